/*
 * Serializable bean holding the order_sn and program_id strings, a commodity_id list of longs, an
 * int report_type and path_list, a list of string-keyed maps with arbitrary values. It has no
 * logic. The setters store the references they are given, so later changes to a passed list show
 * through the getters.
 */
package com.talrira.log.statistic.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PahtStatisticModel implements Serializable{
	private String order_sn;
	private String program_id;
	private List<Long> commodity_id;
	private int report_type;
	private List<Map<String, Object>> path_list;
	public List<Long> getCommodity_id() {
		return commodity_id;
	}
	public String getOrder_sn() {
		return order_sn;
	}
	public List<Map<String, Object>> getPath_list() {
		return path_list;
	}
	public String getProgram_id() {
		return program_id;
	}
	public int getReport_type() {
		return report_type;
	}
	public void setCommodity_id(List<Long> commodity_id) {
		this.commodity_id = commodity_id;
	}
	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public void setPath_list(List<Map<String, Object>> path_list) {
		this.path_list = path_list;
	}
	public void setProgram_id(String program_id) {
		this.program_id = program_id;
	}
	public void setReport_type(int report_type) {
		this.report_type = report_type;
	}
	
	
}

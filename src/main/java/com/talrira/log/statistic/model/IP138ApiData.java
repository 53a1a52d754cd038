/*
 * Bean with a ret string, an ip string and a list of data strings, all behind plain accessors;
 * main only prints a fixed line and reads no field.
 */
package com.talrira.log.statistic.model;

import java.util.List;

public class IP138ApiData {

	private String ret;
	private String ip;
	private List<String> data;

	public List<String> getData() {
		return data;
	}
	public String getIp() {
		return ip;
	}
	public String getRet() {
		return ret;
	}
	public void setData(List<String> data) {
		this.data = data;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setRet(String ret) {
		this.ret = ret;
	}

	public static void main(String[] args){
		System.out.println("-====");
	}
}

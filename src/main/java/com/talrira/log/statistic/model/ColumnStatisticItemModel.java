/*
 * Serializable record of one list item's position: an id, item_position and idx, plus column_id,
 * card_position, column_index and column_name. Constructors of growing length fill these fields in
 * order, and any field not passed keeps its Java default of 0 or null. equals and hashCode key on
 * id, item_position, card_position and column_id. Hash-based collections therefore treat items
 * that match on those four as the same.
 */
package com.talrira.log.statistic.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ColumnStatisticItemModel implements Serializable{
	private String id;
	private int item_position;
	private int idx;
    /**
     * Only id, item_position and idx reach fastjson output; serialize = false excludes the fields
     * from here on.
     */
    @JSONField(serialize = false)
    private long column_id;
    @JSONField(serialize = false)
    private int card_position;
    @JSONField(serialize = false)
    private int column_index;
    @JSONField(serialize = false)
    private String column_name = null;

    public ColumnStatisticItemModel(String id, int item_position, int idx, long column_id, int card_position) {
        this.id = id;
        this.item_position = item_position;
        this.idx = idx;
        this.column_id = column_id;
        this.card_position = card_position;
    }

    public ColumnStatisticItemModel(String id, int item_position, int idx, long column_id, int card_position, int column_index) {
        this.id = id;
        this.item_position = item_position;
        this.idx = idx;
        this.column_id = column_id;
        this.card_position = card_position;
        this.column_index = column_index;
    }

    public ColumnStatisticItemModel(String id, int item_position, int idx, long column_id, int card_position, int column_index, String column_name) {
        this.id = id;
        this.item_position = item_position;
        this.idx = idx;
        this.column_id = column_id;
        this.card_position = card_position;
        this.column_index = column_index;
        this.column_name = column_name;
    }


    /**
     * In this short form column_id, card_position and column_index stay 0, and column_name stays
     * null.
     */
    public ColumnStatisticItemModel(String id, int item_position, int idx) {
        this.id = id;
        this.item_position = item_position;
        this.idx = idx;
    }

    public ColumnStatisticItemModel(String id, int item_position, int idx, long column_id) {
        this.id = id;
        this.item_position = item_position;
        this.idx = idx;
        this.column_id = column_id;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof  ColumnStatisticItemModel){
            ColumnStatisticItemModel model = (ColumnStatisticItemModel)obj;
            // idx, column_index and column_name are not compared, so two items that differ only in
            // those are equal.
            if(model.card_position==this.card_position&&model.column_id==this.column_id&&model.item_position==this.item_position&&model.id.equals(this.id)){
                return true;
            }
        }
        return false;
    }

    public int getCard_position() {
        return card_position;
    }

    public long getColumn_id() {
        return column_id;
    }

    public int getColumn_index() {
        return column_index;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getId() {
        return id;
    }

    public int getIdx() {
        return idx;
    }

    public int getItem_position() {
        return item_position;
    }

    @Override
    public int hashCode() {
        // Each step adds h*21 plus the value to h, so h becomes h*22+value. Take card_position 0,
        // column_id 5 and item_position 2: h is 22, then 484 (5>>>32 is 0), then 10650, before
        // id's hash is added. Only the upper 32 bits of column_id count, so every id below 2^32
        // adds 0. Equal objects still get equal hashes.
        int i=21;
        int h =1;
        h+=(h*i+card_position);
        h+=(h*i+(int)(this.column_id>>>32));
        h+=(h*i+item_position);
        h+=(h*i+id.hashCode());
        return h;
    }

    public void setCard_position(int card_position) {
        this.card_position = card_position;
    }

    public void setColumn_id(long column_id) {
        this.column_id = column_id;
    }

    public void setColumn_index(int column_index) {
        this.column_index = column_index;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public void setItem_position(int item_position) {
        this.item_position = item_position;
    }

    @Override
    public String toString() {
        // column_id, card_position and column_name print under es_ prefixed labels, and a null id
        // or name prints as the word null.
        return "ColumnStatisticItemModel{"
                + "id=" + (id==null?"null":id)
                + ", item_position=" + item_position
                + ", idx=" + idx
                + ", es_column_id=" + column_id
                + ", es_card_position=" + card_position
                +", column_index="+column_index
                +", es_column_name='" + (column_name==null?"null":column_name)
                + '}';
    }


}

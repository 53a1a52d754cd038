/*
 * Middle level between VodMsgSeekModel and VodMsgsInnerModel: a list of inner records with a long
 * ts. The getter returns the stored list itself, which is null until set.
 */
package com.talrira.mxbaking.mvp.model.entity;

import java.util.List;

public class VodMsgsOuterModel {
    private List<VodMsgsInnerModel> msges;
    private long ts;

    public List<VodMsgsInnerModel> getMsges() {
        return msges;
    }

    public long getTs() {
        return ts;
    }

    public void setMsges(List<VodMsgsInnerModel> msges) {
        this.msges = msges;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }
}

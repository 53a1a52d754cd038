/*
 * Pairs a list of VodMsgsOuterModel groups with a long tw. The setter keeps the caller's list
 * reference, so later changes to that list show here.
 */
package com.talrira.mxbaking.mvp.model.entity;

import java.util.List;

/**
 * 回放内容 导播 输出 ui消息实体模型
 */

public class VodMsgSeekModel {
    private List<VodMsgsOuterModel> msges;
    private long tw;

    public List<VodMsgsOuterModel> getMsges() {
        return msges;
    }

    public long getTw() {
        return tw;
    }

    public void setMsges(List<VodMsgsOuterModel> msges) {
        this.msges = msges;
    }

    public void setTw(long tw) {
        this.tw = tw;
    }
}

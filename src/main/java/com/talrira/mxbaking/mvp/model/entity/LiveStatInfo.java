/*
 * Carries live-broadcast statistics as plain counters: heat, total and online viewers, likes,
 * bonus count, message count and money. Each field has only a getter and setter, with no derived
 * values and no checks.
 */
package com.talrira.mxbaking.mvp.model.entity;

@SuppressWarnings("unused")
public class LiveStatInfo {

    /**
     * 热度值
     */
    private int hot_count;
    /**
     * 累计观众
     */
    private int view_count;
    /**
     * 在线观众
     */
    private int viewer_num;
    /**
     * 心动值
     */
    private int praise_count;
    /**
     * 彩蛋值
     */
    private int fantuan_count;
    /**
     * 弹幕数量
     */
    private int msg_count;


    /**
     * The only long counter, so it can exceed the int range of 2,147,483,647 that limits the other
     * counts.
     */
    private long money;

    public int getFantuan_count() {
        return fantuan_count;
    }

    public int getHot_count() {
        return hot_count;
    }

    public long getMoney() {
        return money;
    }

    public int getMsg_count() {
        return msg_count;
    }

    public int getPraise_count() {
        return praise_count;
    }

    public int getView_count() {
        return view_count;
    }

    public int getViewer_num() {
        return viewer_num;
    }

    public void setFantuan_count(int fantuan_count) {
        this.fantuan_count = fantuan_count;
    }

    public void setHot_count(int hot_count) {
        this.hot_count = hot_count;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public void setMsg_count(int msg_count) {
        this.msg_count = msg_count;
    }

    public void setPraise_count(int praise_count) {
        this.praise_count = praise_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void setViewer_num(int viewer_num) {
        this.viewer_num = viewer_num;
    }
}

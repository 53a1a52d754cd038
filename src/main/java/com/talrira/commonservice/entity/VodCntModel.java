/*
 * Plain data holder with fields c, ext and tp, each exposed through a getter and setter with no
 * validation or derived values.
 */
package com.talrira.commonservice.entity;

public class VodCntModel {

    private String c;
    private String ext;
    private int tp;

    public String getC() {
        return c;
    }

    public String getExt() {
        return ext;
    }

    public int getTp() {
        return tp;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setTp(int tp) {
        this.tp = tp;
    }

}

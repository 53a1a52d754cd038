/*
 * Holds two strings, c and ext, and an int tp behind plain getters and setters with no checks.
 * Unset strings stay null and tp stays 0.
 */
package com.talrira.mxbaking.mvp.model.entity;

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

/*
 * Maps integer codes to the four ShareType constants. getInstance scans values() in order and
 * returns UNKNOWN for any code that matches none, so 99 gives OPENMINIPRO and 3 gives UNKNOWN.
 */
package com.talrira.commonservice.entity;

public enum ShareType {

    UNKNOWN(0), WEIXIN(1), WEIXIN_FRIEND(2), OPENMINIPRO(99);

    public int index;

    private ShareType(int index) {
        this.index = index;
    }

    public static ShareType getInstance(int value) {
        for (ShareType header : values()) {
            if (header.index == value) {
                return header;
            }
        }
        return UNKNOWN;
    }

}

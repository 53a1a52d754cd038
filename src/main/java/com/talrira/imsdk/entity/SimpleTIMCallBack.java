/*
 * A TIMCallBack whose success and error handlers do nothing, for calls whose outcome can be
 * ignored or where only one handler is overridden.
 */
package com.talrira.imsdk.entity;

import com.tencent.imsdk.TIMCallBack;

public class SimpleTIMCallBack implements TIMCallBack {
    @Override
    public void onError(int code, String msg) {
    }

    @Override
    public void onSuccess() {

    }
}

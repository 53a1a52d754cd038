/*
 * Holds the fee code from an SMS response. isAuthCodeSendSucc is true only when the fee equals 1.
 */
package com.talrira.commonservice.entity;

import androidx.annotation.Keep;

/**
 * 短信响应类型
 */
@Keep
public class MsgResModel {

    /**
     * 短信响应费用 : 1.成功发送
     */

    public static final int SMS_RESPONSE_FEE_SUCCESS = 1;
    public int fee;

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }


    public boolean isAuthCodeSendSucc() {
        return fee == SMS_RESPONSE_FEE_SUCCESS;
    }
}

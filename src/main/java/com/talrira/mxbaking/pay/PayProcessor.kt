/*
 * Common base for payment processors. Each subclass implements both pay entry points, does nothing
 * in the other provider's one, and reports outcomes through the shared callback.
 */
package com.talrira.mxbaking.pay

import android.app.Activity
import com.tencent.mm.opensdk.modelpay.PayReq

abstract class PayProcessor(payProcessorType: PayProcessorType) {

    /**
     * 支付成功、失败、取消回调接口
     */
    interface PayCallback {
        fun onSuccess()

        fun onFailure()

        fun onNetworkError()

        fun onNotSupported()

        fun onDealing()

        fun onCancel()
    }


    abstract fun destroy()

    abstract fun onResume()

    abstract fun payWechat(orderInfo: PayReq, activity: Activity)

    abstract fun payAlipay(orderInfo: String, activity: Activity)


    /**
     * Set by the caller before paying; both processors check it for null, and destroy clears it.
     */
    var callback: PayCallback? = null
}

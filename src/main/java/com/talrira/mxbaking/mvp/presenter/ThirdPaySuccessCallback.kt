/*
 * Converts a payment-result callback into payOrder's (success, error) form. A successful call with
 * a non-null PayResult hides loading and reports true; any other outcome reports false with the
 * error.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonservice.entity.pay.PayResult

internal class ThirdPaySuccessCallback(private val hideLoading: (() -> Unit)?, private val callback: ((Boolean, Throwable?) -> Unit)?) : (Boolean, PayResult?, Throwable?) -> Unit {
    override fun invoke(isSuccess: Boolean, payResult: PayResult?, throwable: Throwable?) {
        if (isSuccess && payResult != null) {//最终返回成功
            hideLoading?.invoke()
            callback?.invoke(true, null)
        } else {//最终返回失败
            callback?.invoke(false, throwable)
        }
    }
}

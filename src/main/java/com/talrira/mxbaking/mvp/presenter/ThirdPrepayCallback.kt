/*
 * Handles the prepay response as a standalone callback. It always hides loading first. On success
 * with data, it stores the PrepayInfo in the shared holder and starts the payment SDK through the
 * presenter's current payHandler; otherwise it reports false with the error.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonservice.entity.pay.PrepayInfo
import kotlin.jvm.internal.Ref

internal class ThirdPrepayCallback(private val hideLoading: (() -> Unit)?, private val prepayInfo: Ref.ObjectRef<PrepayInfo>, private val payType: Int, private val presenter: PayPresenter, private val callback: ((Boolean, Throwable?) -> Unit)?) : (Boolean, PrepayInfo?, Throwable?) -> Unit {
    override fun invoke(isSuccess: Boolean, result: PrepayInfo?, throwable: Throwable?) {
        hideLoading?.invoke()
        if (isSuccess && result != null) {//预处理订单成功
            prepayInfo.element = result
            PayPresenter.launchThirdPaySdk(prepayInfo, payType, presenter.payHandler)
        } else {//直接报错预处理失败订单
            callback?.invoke(false, throwable)
        }
    }
}

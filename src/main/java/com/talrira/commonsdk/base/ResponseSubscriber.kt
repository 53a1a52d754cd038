/*
 * Routes each response to either a status message or onSuccess, leaving error events to the parent
 * class's RxErrorHandler-based handling.
 */
package com.talrira.commonsdk.base

import com.talrira.commonsdk.base.entity.BaseCommonDataModel
import com.talrira.commonsdk.extend.booleanOrDefault
import com.orhanobut.logger.Logger
import com.talrira.commonsdk.utils.ToastUtils
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber

/**
 * <pre>
 *     desc   : 封装请求结果监听类
 * </pre>
 */
open class ResponseSubscriber<T>(rxErrorHandler: RxErrorHandler, private var showError: Boolean = true, private var specialCheck: ((dataModel: BaseCommonDataModel) -> Boolean)? = null) : ErrorHandleSubscriber<T>(rxErrorHandler) {

    open fun showStatusMessage(result: T) {
        // Toasts only when errors are shown and the model carries a non-null statusText.
        if (showError && result is com.talrira.commonsdk.base.entity.BaseCommonDataModel) {
            result.statusText?.let {
                ToastUtils.showNormal(it)
            }
        }
    }

    // Meant to be overridden; the base implementation fails.
    open fun onSuccess(result: T) {
        throw NullPointerException()
    }

    override fun onComplete() {
        super.onComplete()
        Logger.t("ResponseSuccListenerImpl").d("onComplete")
    }

    override fun onNext(value: T) {
        Logger.t("ResponseSuccListenerImpl").d("onNext")

        if (value is BaseCommonDataModel) {
            // A true special check turns off toasting for this subscriber for good and sends the
            // value down the message path; with no check, booleanOrDefault supplies the value.
            val specialResult = specialCheck?.invoke(value).booleanOrDefault()
            if (specialResult) {
                showError = false
            }
            if (specialResult || !value.isSucc200) {
                showStatusMessage(value)
                return
            }
        }
        // Values that are not BaseCommonDataModel always reach onSuccess, as do models that pass
        // both checks.
        onSuccess(value)
    }
}

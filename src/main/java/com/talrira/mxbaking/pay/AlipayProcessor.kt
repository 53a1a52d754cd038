/*
 * Runs an Alipay payment on a background AsyncTask and routes the SDK result back through a
 * Handler, which turns it into a call on the shared PayCallback. payAlipay starts AlipayPayTask,
 * whose doInBackground calls PayTask.payV2 and sends the result map as message 1. AlipayHandler
 * turns message 1 into an AlipayResult for handlePayResult, and message 2 into an AlipayAuthResult
 * for handleAuthResult. Both the task and the handler hold weak references, so work ends quietly
 * once the activity or processor has been collected.
 */
package com.talrira.mxbaking.pay

import android.app.Activity
import android.os.AsyncTask
import android.os.Handler
import android.os.Message
import com.alipay.sdk.app.PayTask
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.pay.AlipayAuthResult
import com.talrira.commonservice.entity.pay.AlipayResult
import com.talrira.commonservice.entity.pay.IPayResult
import com.talrira.commonservice.entity.pay.PayLibResult
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.presenter.PayPresenter
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelpay.PayReq
import java.lang.ref.WeakReference

open class AlipayProcessor : PayProcessor(AlipayType) {
    /**
     * Created on first access; destroy reads payPresenter, so destroy creates a presenter even if
     * payment never used one.
     */
    private val payPresenterLazy = lazy { PayPresenter() }

    /**
     * The no-argument Handler binds to the Looper of the thread that first touches this value, so
     * that first access must be on a thread with a Looper, normally the main thread.
     */
    private val handlerLazy = lazy {
        AlipayHandler(this)
    }

    private val handler get() = handlerLazy.value

    private val payPresenter get() = payPresenterLazy.value

    /**
     * Only the latest task is kept; a second payAlipay replaces the reference without cancelling
     * the first.
     */
    private var payTask: AlipayPayTask? = null
    /**
     * Read by handleAuthResult; while it is null, auth results are dropped.
     */
    private var authCallback: AuthCallback? = null
    override fun destroy() {
        if (callback != null) {
            callback = null
        }

        // After the presenter is torn down, a null token removes every queued message, so a pay
        // result posted but not yet handled never reaches handlePayResult.
        payPresenter.onDestroy()

        //移除所有的handler消息
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
    }

    override fun payWechat(orderInfo: PayReq, activity: Activity) {
        //目前什么都不做
    }

    override fun payAlipay(orderInfo: String, activity: Activity) {

        // A blank order stops before any background work, and shows only a toast; the callback is
        // not told.
        if (orderInfo.isBlank()) {
            ToastUtils.showErrorById(R.string.wxpay_not_support)
            return
        }

        // execute runs doInBackground off the main thread and passes orderInfo as its first
        // argument.
        payTask = AlipayPayTask(activity, handler)
        payTask?.execute(orderInfo)
    }


    fun handleAuthResult(result: AlipayAuthResult?) {

        if (result == null) {
            return
        }

        Logger.t("AlipayProcessor").d("handleAuthResult  result is : ====== $result")
        authCallback?.onAuthResult(result.isAuthSuccess(), result.getAuthCode(), result.getUserId())
    }


    /**
     * Maps the result status onto one PayCallback method; parameter errors, network errors and any
     * unrecognised status all end in onNetworkError. Nothing happens when no callback is set, as
     * after destroy.
     */
    open fun handlePayResult(result: IPayResult) {
        if (callback == null) {
            return
        }

        when (result.getResultStatus()) {
            PayLibResult.ALIPAY_SUCCESS -> callback!!.onSuccess()

            PayLibResult.ALIPAY_DEALING -> callback!!.onDealing()

            PayLibResult.ALIPAY_FAILURE -> callback!!.onFailure()

            PayLibResult.ALIPAY_CANCLE -> callback!!.onCancel()

            PayLibResult.ALIPAY_NETWORK_ERROR, PayLibResult.ALIPAY_PARAM_ERROR -> {
                callback!!.onNetworkError()
            }

            else -> callback!!.onNetworkError()
        }
    }


    /**
     * what=1 carries the payV2 result map and what=2 an auth result map; other codes are ignored.
     * A collected processor makes queued messages drop silently.
     */
    internal class AlipayHandler(alipayProcesserNew: AlipayProcessor) : Handler() {
        private val processorRef = WeakReference(alipayProcesserNew)
        override fun handleMessage(msg: Message) {
            val processor = processorRef.get() ?: return
            // 1：支付结果，2：授权结果
            when (msg.what) {
                1 -> {
                    // The unchecked cast relies on msg.obj being the Map that AlipayPayTask stores
                    // from payV2.
                    val result = AlipayResult(msg.obj as Map<String, String>)
                    processor.handlePayResult(result)
                }

                2 -> {
                    val result = AlipayAuthResult(msg.obj as Map<String, String>, true)
                    processor.handleAuthResult(result)
                }
            }
        }
    }

    internal class AlipayPayTask(activity: Activity, handler: AlipayHandler) : AsyncTask<String?, Void?, Void?>() {
        private val activityRef = WeakReference(activity)
        private val handlerRef = WeakReference(handler)
        /**
         * Runs in the background because payV2 blocks until the payment flow ends; if the activity
         * or handler is gone, nothing is paid or posted.
         */
        override fun doInBackground(vararg strs: String?): Void? {
            val activity = activityRef.get()
            val handler = handlerRef.get()
            if (activity == null || handler == null) {
                return null
            }
            /**
             * 构造PayTask 对象
             */
            val alipay = PayTask(activity)
            /**
             * 调用支付接口，获取支付结果
             */
            val result = alipay.payV2(strs.getOrNull(0), true)
            // Sent as message 1, so AlipayHandler handles it on its own Looper thread.
            val msg = Message()
            msg.what = 1
            msg.obj = result
            LogHelper.logDebugWithTag("http", result.toString())
            handler.sendMessage(msg)
            return null
        }
    }
}

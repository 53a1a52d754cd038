/*
 * Fans WeChat SDK requests and responses out to registered listeners. Delivery is deferred by
 * posting to a Handler, so listeners run on that Handler's Looper thread and not in the caller's
 * stack. Dispatch posts nothing when no listener is registered at that moment. The listener list
 * is read later, when the posted block runs.
 */
package com.talrira.mxbaking.pay

import android.os.Handler
import com.talrira.commonsdk.utils.LogHelper
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import kotlin.jvm.JvmStatic

/**
 * 微信支付结果回调分发
 */
object WxPayCallbackManager {


    private var listeners = arrayListOf<WxPayListener>()

    /**
     * Created when the object is first initialized, so it binds to that thread's Looper; first use
     * must be on a thread with one, normally the main thread.
     */
    private val handler: Handler = Handler()


    /**
     * 分发Req回调
     */
    @JvmStatic
    fun dispatchReq(req: BaseReq) {
        if (listeners.isEmpty()) {
            return
        }
        handler.post {
            notifyReq(req)
        }
    }

    private fun notifyReq(req: BaseReq) {
        for (listener in listeners) {
            listener.onReq(req)
        }
    }

    /**
     * 分发Resp回调
     */
    @JvmStatic
    fun dispatchResp(resp: BaseResp) {

        Logger.t("WxPayCallbackManager").d("dispatchWxResp")
        if (listeners.isEmpty()) {

            Logger.t("WxPayCallbackManager").d("dispatchWxResp mOnWxListenerList is null")
            return
        }
        handler.post {
            notifyResp(resp)
        }
    }

    /**
     * The explicit iterator lets a listener that asks to unregister be removed inside the loop
     * without a ConcurrentModificationException.
     */
    private fun notifyResp(resp: BaseResp) {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val listener = iterator.next()
            listener.onResp(resp)
            if (listener.shouldUnRegisterAfterResp()) {
                iterator.remove()
            }
        }
    }

    @Synchronized
    fun addListener(listener: WxPayListener) {

        LogHelper.logDebug(this, "mOnWxListenerList size is : ${listeners.size}")
        // Duplicates are found by equality, so registering the same listener object again keeps
        // one entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    @Synchronized
    fun removeListener(listener: WxPayListener) {

        Logger.t("WxPayCallbackManager").d("mOnWxListenerList size is : ${listeners.size}")

        if (listeners.isEmpty()) {
            return
        }
        listeners.remove(listener)
    }

    interface WxPayListener {

        fun shouldUnRegisterAfterResp(): Boolean

        fun onResp(resp: BaseResp)

        fun onReq(req: BaseReq)

    }
}

/*
 * Sends a WeChat pay request through the WeChat SDK, gets the response through
 * WxPayCallbackManager, and turns its status into a call on the shared PayCallback. The listener
 * is registered at construction and again on onResume, and it stays registered after each response
 * because shouldUnRegisterAfterResp returns false. destroy unregisters it, clears the callback and
 * detaches the API object. payWechat builds a new IWXAPI for the order's appId on every call, and
 * sends only when WeChat is installed and new enough.
 */
package com.talrira.mxbaking.pay

import android.app.Activity
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.entity.pay.IPayResult
import com.talrira.commonservice.entity.pay.PayLibResult
import com.talrira.commonservice.entity.pay.WechatPayresult
import com.talrira.mxbaking.MXAPP
import com.talrira.mxbaking.R
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

open class WechatPayProcessor : PayProcessor(WechatType) {
    /**
     * Replaced on every payWechat call; until the first call it is null, which makes
     * isWechatSupported false.
     */
    private var wxApi: IWXAPI? = null

    /**
     * 微信消息接收回调
     */
    private val wxListener: WxPayCallbackManager.WxPayListener = object : WxPayCallbackManager.WxPayListener {
        override fun onResp(resp: BaseResp) {
            Logger.t("WechatPayProcessor").d("onResp for wxpay manager in processor")
            try {
                val wechatPayresult = WechatPayresult(resp as PayResp)
                handlePayResult(wechatPayresult)
            } catch (e: Exception) {
                Logger.t("WechatPayProcessor").e("处理微信回调失败", e)
                if (callback != null) {
                    callback!!.onNetworkError()
                }
            }
        }

        override fun onReq(req: BaseReq) {}

        override fun shouldUnRegisterAfterResp(): Boolean {
            return false
        }
    }

    /**
     * Because it registers here, a processor returned by the factory listens before onResume is
     * ever called.
     */
    init {
        registerWxListener()
    }

    override fun destroy() {
        unregisterWxListener()
        if (callback != null) {
            callback = null
        }
        if (wxApi != null) {
            wxApi!!.detach()
        }
    }

    override fun onResume() {
        registerWxListener()
    }

    override fun payWechat(orderInfo: PayReq, activity: Activity) {
        LogHelper.logDebug(this, "orderInfo is: $orderInfo")
        // A missing appId fails at once, before any API object is created, with both onFailure and
        // a toast.
        if (orderInfo.appId.isNullOrBlank()) {
            callback?.onFailure()
            ToastUtils.showErrorById(R.string.wxpay_not_support)
            return
        }
        // Built with the application context rather than the activity, and registered under the
        // order's own appId.
        wxApi = WXAPIFactory.createWXAPI(MXAPP.getContext(), orderInfo.appId, true).apply {
            registerApp(orderInfo.appId)
        }

        LogHelper.logDebug(this, " isSupport is : ${isWechatSupported}")
        if (isWechatSupported) {
            wxApi!!.sendReq(orderInfo)
        } else {
            callback?.onNotSupported()
            ToastUtils.showErrorById(R.string.wxpay_not_install)
        }
    }


    /**
     * Unknown statuses end in onFailure, unlike the Alipay processor, which reports
     * onNetworkError; with no callback the result is dropped.
     */
    open fun handlePayResult(result: IPayResult) {

        Logger.t("WechatPayProcessor").d("handlePayResult")
        if (callback == null) {
            return
        }
        val resultStatus = result.getResultStatus()
        Logger.t("WechatPayProcessor").d("handlePayResult status is : $resultStatus")
        when (resultStatus) {
            PayLibResult.WECHATPAY_SUCCESS -> {
                callback?.onSuccess()
            }
            PayLibResult.WECHATPAY_FAILURE -> {
                callback?.onFailure()
            }

            PayLibResult.WECHATPAY_CANCLE -> {
                callback?.onCancel()
            }

            PayLibResult.WECHATPAY_NETWORK_ERROR -> {
                callback?.onNetworkError()
            }

            else -> callback?.onFailure()
        }
    }


    // 570425345：微信支持支付功能的最低SDK版本
    protected open val isWechatSupported: Boolean
        /**
         * Short-circuit order means the install and version checks run only once an API object
         * exists.
         */
        protected get() = wxApi != null && wxApi!!.isWXAppInstalled() && wxApi!!.getWXAppSupportAPI() >= 570425345

    /**
     * Repeated calls keep a single entry, since addListener skips a listener already present.
     */
    fun registerWxListener() {
        WxPayCallbackManager.addListener(wxListener)
    }

    fun unregisterWxListener() {
        WxPayCallbackManager.removeListener(wxListener)
    }

    override fun payAlipay(orderInfo: String, activity: Activity) {
        //do nothing
    }
}

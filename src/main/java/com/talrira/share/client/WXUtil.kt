/*
 * Lazily created singletons around one IWXAPI built from the application context. WXUtil owns the
 * API and reports whether WeChat is installed, WXSSOUtil sends requests through that same API, and
 * WXScope names the userinfo scope.
 */
package com.talrira.share.client

import com.talrira.commonsdk.base.AppConfig
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** 微信 SDK 入口（与 WeiXinShare 同一 app id） */
class WXUtil private constructor() {
    /**
     * The third argument false turns off signature checking.
     */
    val api: IWXAPI = WXAPIFactory.createWXAPI(AppConfig.application, "YOUR_WECHAT_APP_ID", false)

    val isWXAppInstalled: Boolean
        get() = api.isWXAppInstalled

    companion object {
        /**
         * by lazy is synchronized by default, so concurrent first calls still create one instance.
         */
        val instance: WXUtil by lazy { WXUtil() }
    }
}

/** 发起微信授权请求 */
class WXSSOUtil private constructor() {
    fun sendReq(req: BaseReq): Boolean = WXUtil.instance.api.sendReq(req)

    companion object {
        val instance: WXSSOUtil by lazy { WXSSOUtil() }
    }
}

/** 微信授权范围 */
object WXScope {
    @JvmStatic
    fun getScope(): String = "snsapi_userinfo"
}

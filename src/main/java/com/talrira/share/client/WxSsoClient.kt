/*
 * Runs WeChat sign-in as a ShareClient. login or getAccessToken sends a SendAuth request through
 * WXSSOUtil, and the reply comes back later through onWXEntryResp. The returned code is exchanged
 * for an access token via ShareService, and that token plus openId then fetch the user profile.
 * The three listener fields are shared state: each public entry point stores its listener, and the
 * asynchronous callbacks report to whichever listeners are set when they run. Token and profile
 * values stay cached on the instance, so a later login with a stored token skips the authorization
 * step.
 */
package com.talrira.share.client

import com.talrira.commonsdk.base.NET
import android.app.Activity
import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.base.subscribeWithCallback
import com.talrira.mxbaking.wxapi.WXEntryActivity
import com.talrira.share.R
import com.talrira.share.base.ShareClient
import com.talrira.share.base.ShareClient.AccessTokenListener
import com.talrira.share.base.ShareClient.AuthListener
import com.talrira.share.base.ShareClient.UserInfoListener
import com.talrira.share.http.service.ShareService
import com.talrira.share.model.AccessTokenResp
import com.talrira.share.model.UserInfoResp
import com.orhanobut.logger.Logger
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth

class WxSsoClient : ShareClient {
    private val TAG: String = WxSsoClient::class.java.simpleName

    private var userInfoListener: UserInfoListener? = null
    private var accessTokenListener: AccessTokenListener? = null
    private var authListener: AuthListener? = null


    /**access_token接口调用凭证 */
    private var accessToken: String? = null
    /** access_token接口调用凭证超时时间 */
    private var expiresIn = 0L
    /** 用户刷新access_token  */
    private var refreshToken: String? = null
    /** 授权用户唯一标识  */
    private var openId: String? = null
    /** 用户授权的作用域  */
    private var scope: String? = null
    /**用户昵称 */
    private var nickname: String? = null
    private var gender = 0
    /** 用户头像*/
    private var avatar: String? = null
    private var unionId: String? = null

    /**
     * With no WeChat app installed, only onAuthFinished(false) is reported. Otherwise the final
     * result arrives later: onWXEntryResp calls getAccessTokenByWxCode, which calls fetchUserInfo,
     * which calls authListener.onAuthResult. With a cached token, the flow goes straight to
     * fetchUserInfo.
     */
    override fun login(activity: Activity, authListener: AuthListener?) {
        this.authListener = authListener
        if (!WXUtil.instance.isWXAppInstalled) {
            authListener?.let {
                it.onAuthFinished(false)
                return
            }
            return
        }

        // The listener already stored is passed back in, so getAccessToken leaves
        // accessTokenListener unchanged.
        if (accessToken == null) getAccessToken(activity, accessTokenListener) else fetchUserInfo()
    }

    override fun logout() {
    }

    override fun getUserInfo(activity: Activity, listener: UserInfoListener?) {
        this.userInfoListener = listener
        fetchUserInfo()
    }

    /**
     * Only sends the authorization request. The token is reported later through onWXEntryResp and
     * getAccessTokenByWxCode.
     */
    override fun getAccessToken(activity: Activity?, listener: AccessTokenListener?) {
        this.accessTokenListener = listener
        val request = SendAuth.Req()
        request.scope = WXScope.getScope()
        request.transaction = WXEntryActivity::class.java.simpleName
        WXSSOUtil.instance.sendReq(request)
    }

    /**
     * A code exists only for a SendAuth.Resp. ERR_OK with a code starts the token exchange. ERR_OK
     * without a code reports the auth-fail message, and any other errCode reports the cancel
     * message.
     */
    override fun onWXEntryResp(resp: BaseResp) {
        val code = if (resp is SendAuth.Resp) resp.code else null
        Logger.t(TAG).d(String.format("onResp() :%s $code", resp.toString()))
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            code?.let {
                getAccessTokenByWxCode(it)
                return
            }
            notifyFailure(R.string.baselib_weixin_auth_fail)
        } else {
            notifyFailure(R.string.baselib_weixin_auth_cancle)
        }
    }

    /**
     * If the service or the request is null, nothing is called back and no listener hears
     * anything.
     */
    private fun getAccessTokenByWxCode(wxCode: String) {
        Logger.t(TAG).d("handleResult")
        Logger.t(TAG).d(String.format("获取到微信wxCode:%s", wxCode))
        val service = NET.getService(ShareService::class.java)
        service?.let {
            it.getAccessToken(wxCode)?.let {
                it.subscribeWithCallback { success: Boolean, resp: AccessTokenResp?, _ ->
                    if (success && resp != null) {
                        Logger.t(TAG).d("请求微信accessToken-----------onSuccess():==$resp")
                        accessToken = resp.accessToken
                        expiresIn = resp.expiresIn
                        refreshToken = resp.refreshToken
                        openId = resp.openId
                        scope = resp.scope

                        // The token listener receives openId here. On failure, notifyFailure sends
                        // the error message in this same argument.
                        accessTokenListener?.onAccessTokenResult(true, openId)

                        // User info is fetched only when a login or profile caller is waiting, so
                        // a token-only request stops here.
                        if (userInfoListener != null || authListener != null) {
                            Logger.t(TAG).d("getAccessTokenByWxCode pre fetch user info")
                            fetchUserInfo()
                        } else {
                            Logger.t(TAG).d("getAccessTokenByWxCode no need fetch user info")
                        }
                    } else {
                        Logger.t(TAG).d("请求微信accessToken-----------onFailure()")
                        notifyFailure(R.string.baselib_weixin_auth_fail)
                    }
                }
            }
        }
    }

    /**
     * Needs accessToken and openId from an earlier token exchange.
     */
    private fun fetchUserInfo() {
        val service = NET.getService(ShareService::class.java)
        service?.let {
            // accessToken and openId are null until getAccessTokenByWxCode has succeeded, so a
            // call from getUserInfo before that sends null credentials.
            it.getUserInfo(accessToken, openId)?.let {
                it.subscribeWithCallback { success: Boolean, resp: UserInfoResp?, _ ->
                    if (success && resp != null) {
                        Logger.t(TAG).d("请求微信fetchUserInfo-----------onSucc():===$resp")

                        nickname = resp.nickname
                        gender = resp.gender
                        avatar = resp.avatar
                        // The openId from the profile response overwrites the one stored from the
                        // token response.
                        openId = resp.openId
                        unionId = resp.unionId

                        authListener?.onAuthResult(true, openId, nickname)
                        // expiresIn goes out as text, so 7200 becomes "7200". The last four
                        // arguments are always empty strings.
                        userInfoListener?.onSuccess(nickname,
                                openId,
                                expiresIn.toString(),
                                accessToken,
                                avatar,
                                unionId,
                                "",
                                "",
                                "",
                                "")
                    } else {
                        Logger.t(TAG).d("请求微信fetchUserInfo-----------onFailure()")
                        notifyFailure(R.string.baselib_weixin_auth_fail)
                    }
                }
            }
        }
    }

    /**
     * A resId above zero is turned into a message, and any other value gives null. Every listener
     * still set is told of the failure, including ones stored by earlier calls, because the fields
     * are never cleared.
     */
    internal fun notifyFailure(resId: Int = R.string.baselib_weixin_auth_fail) {
        val msg = if (resId > 0) StringUtils.getString(resId) else null
        userInfoListener?.onFailure(msg)

        authListener?.onAuthFinished(false)

        accessTokenListener?.onAccessTokenResult(false, msg)
    }

}

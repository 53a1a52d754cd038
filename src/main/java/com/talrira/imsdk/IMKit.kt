package com.talrira.imsdk

import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.event.IMEvt
import com.talrira.commonservice.entity.event.IMStickyEvt
import com.talrira.commonservice.router.jumpMainActivity
import com.talrira.imsdk.entity.constant.IMConstants
import com.tencent.imsdk.TIMManager
import org.greenrobot.eventbus.EventBus

/**
 * IM 登录状态: 用户登录后以 passport 和服务端下发的 im_sign 登录 IM, 被踢下线时退出登录
 */
object IMKit {

    /** 特殊的单聊账号, 下标决定其通知 id */
    val specialC2CS = listOf(IMConstants.PEER_PUSHER, IMConstants.PEER_ADMIN, "notifier")

    /**
     * Written from SDK callbacks and read from callers on other threads.
     */
    @Volatile
    var imLoginSucc = false
        private set

    /**
     * IM 已以当前用户登录时直接回调 true; 否则用户已登录时登录 IM, 回调登录结果; 未登录回调 false
     */
    fun checkLogin(block: (Boolean) -> Unit) {
        // The user check keeps an IM login made under a previous passport from counting as logged
        // in.
        if (imLoginSucc && TIMManager.getInstance().loginUser == User.passport) {
            block(true)
            return
        }
        // With no user or a blank im_sign, this fails at once and the SDK is never called.
        if (!User.isLogin() || User.imSign.isBlank()) {
            block(false)
            return
        }
        MXUIKitImpl.login(User.passport, User.imSign, object : IUIKitCallBack {
            override fun onSuccess(module: Any?) {
                // The flag is set before the events go out, so a subscriber that calls checkLogin
                // gets true without logging in again.
                imLoginSucc = true
                EventBusManager.getInstance().post(IMEvt(true))
                // A sticky post lets subscribers that register later still see the login.
                EventBus.getDefault().postSticky(IMStickyEvt(true))
                block(true)
            }

            override fun onError(module: String?, errCode: Int, errMsg: String?) {
                LogUtil.log(this, "im login error $module $errCode $errMsg")
                block(false)
            }
        })
    }

    /**
     * 被踢下线或票据过期: 清空会话, 退出登录并回到首页提示
     */
    fun processForceOffline() {
        // The flag is cleared first, so the next checkLogin logs in again instead of trusting the
        // old session.
        imLoginSucc = false
        IMConversationKit.clear()
        EventBusManager.getInstance().post(IMEvt(false))
        // Only a logged-in user is cleared and sent to the home page; otherwise only the IM state
        // is reset.
        if (User.isLogin()) {
            User.clearUserInfo
            AppContextProvider.context().jumpMainActivity(offline = true)
        }
    }
}

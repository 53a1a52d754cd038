/*
 * Holds the signed-in user in memory and mirrors it to SP.User.info, and runs the network flows
 * that change that user: WeChat, phone-code and visitor login, profile update, refresh, logout,
 * and checking membership after payment. onCreate must run before any request method, because they
 * all use the lateinit mUserLoginInfoModel, which nothing here assigns directly, and it also loads
 * the saved user. Each request callback is tied to the most recently registered root view, if
 * there is one. Results go out as UserEvt events on EventBus. WeChat binding keeps a pending
 * bind_ticket with its issue time between postWechatLogin and a later phone login.
 */
package com.talrira.mxbaking.manage

import com.talrira.commonsdk.base.NET
import android.app.Application
import com.blankj.utilcode.util.NotificationUtils
import com.jess.arms.integration.EventBusManager
import com.jess.arms.mvp.IView
import com.jess.arms.utils.ArmsUtils
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.subscribeWithLoading
import com.talrira.commonsdk.base.subscribeWithResult
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.utils.ToastUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.User
import com.talrira.commonservice.base.requestResp
import com.talrira.commonservice.entity.MsgResModel
import com.talrira.commonservice.entity.Privilege
import com.talrira.commonservice.entity.UserInfo
import com.talrira.commonservice.entity.UserLoginInfo
import com.talrira.commonservice.entity.event.UserEvt
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.router.VipPurchaseGuard
import com.talrira.imsdk.IMKit
import com.talrira.log.statistic.util.BehaviorEventUtil
import com.talrira.mxbaking.di.DaggerUserManagerComponent
import com.talrira.mxbaking.di.component.UserManagerComponent
import com.talrira.mxbaking.mvp.model.UserLoginInfoModel
import com.talrira.mxbaking.mvp.model.api.UserApi
import com.tencent.bugly.crashreport.CrashReport
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import org.greenrobot.eventbus.EventBus

/**
 * @title 用户信息管理类
 *
 */
object UserManager {

    private val TAG = "UserManager"
    lateinit var mErrorHandler: RxErrorHandler // 用于处理 Rx 请求错误
    @JvmField
    var user: UserLoginInfo? = null // 全局用户信息实例
    lateinit var mUserLoginInfoModel: UserLoginInfoModel
    private var mUserInfoComponent: UserManagerComponent? = null // 依赖注入器
    /**
     * Views are kept in registration order, and the last one receives request loading and error
     * UI; addRootView keeps duplicates out.
     */
    private val mRootViews: MutableList<IView> = mutableListOf()
    /**
     * Zero means no refresh has happened yet, which lets a non-forced postUserRefresh through;
     * clear resets it to zero.
     */
    private var mLastUserRefreshTime: Long = 0

    /**
     * Set only when WeChat login reports an unbound account; while it is non-null, inBindFlow is
     * true even after the ticket's 10-minute window has passed.
     */
    private var pendingBindTicket: String? = null
    private var pendingBindTicketAt: Long = 0

    /** 返回待保存的 bind_ticket 及其记录时间 */
    fun bindTicketForSave(): Pair<String, Long>? =
        pendingBindTicket?.let { it to pendingBindTicketAt }

    /** 恢复 bind_ticket（仅在当前没有 bind_ticket 时） */
    fun restoreBindTicket(ticket: String, at: Long) {
        // A ticket already in memory is never overwritten by a restored one.
        if (pendingBindTicket == null) {
            pendingBindTicket = ticket
            pendingBindTicketAt = at
        }
    }

    /** 当前是否处于微信绑定中间态 */
    fun inBindFlow(): Boolean = pendingBindTicket != null

    /** 绑定中间态下当前可用的 bind_ticket（超过 10 分钟时返回 null） */
    fun currentBindTicket(): String? =
        pendingBindTicket?.takeIf {
            // For a ticket stored at time t, a call at t+599999 ms returns it and a call at
            // t+600000 ms returns null; the ticket itself stays stored until clearBindTicket.
            System.currentTimeMillis() - pendingBindTicketAt < 10 * 60 * 1000L // 10 分钟
        }

    /** 清除绑定流程中间态 */
    fun clearBindTicket() {
        pendingBindTicket = null
        pendingBindTicketAt = 0
    }

    /**
     * 微信登录通过 wx_code
     */
    fun postWechatLogin(wxCode: String, onNeedBindPhone: (String) -> Unit) {
        // If no service is returned, nothing is sent and no callback runs.
        NET.getService(UserApi::class.java)?.loginWechat(wxCode)?.let { observable ->
            observable.requestResp(lastRootView()) { verified, data, _ ->
                val info = data?.data ?: return@requestResp
                if (!verified) return@requestResp
                val ticket = info.bind_ticket
                // bound must be exactly false; a response with bound = null and a ticket takes the
                // normal login path through onLoginResult.
                if (info.bound == false && !ticket.isNullOrBlank()) {
                    // 未绑定：保存 bind_ticket 及记录时间，并回调
                    pendingBindTicket = ticket
                    pendingBindTicketAt = System.currentTimeMillis()
                    onNeedBindPhone(ticket)
                    // 通知 bind_ticket 已下发
                    EventBusManager.getInstance().post(WechatBindTicketEvt(ticket))
                } else {
                    onLoginResult(info)
                }
            }
        }
    }

    /**
     * 绑定微信
     */
    fun bindWechat(code: String) {
        NET.getService(UserApi::class.java)?.bindWechat(code)?.let { observable ->
            observable.requestResp(lastRootView()) { verified, data, _ ->
                if (verified) {
                    ToastUtils.showSuccess("绑定成功")
                }
                // 绑定请求结束后通知绑定状态变化（无论成功与否）
                EventBusManager.getInstance().post(WechatBindChangedEvt())
            }
        }
    }

    class WechatBindTicketEvt(val ticket: String)
    class WechatBindChangedEvt

    /**
     * 应用已校验的登录信息：写入当前用户并保存
     */
    fun applyVerifiedLogin(u: UserLoginInfo) {
        // This only stores the user; unlike onLoginResult, it clears no bind ticket, checks no IM
        // login and posts no login event.
        onUserLoginSucc(u)
    }

    /** 登录成功结果处理 */
    private fun onLoginResult(info: UserLoginInfo) {
        // Ending the bind flow and blanking bound/bind_ticket before saving keeps the stored
        // record free of bind state.
        clearBindTicket()
        // 清空登录返回中的绑定状态字段
        info.bound = null
        info.bind_ticket = null
        onUserLoginSucc(info)
        IMKit.checkLogin {}

        BehaviorEventUtil.report1004()

        // 触发登录成功事件
        EventBusManager.getInstance().post(UserEvt(user).login())
        // 登录前有待跳转的会员购买页时，延迟 500ms 后跳转
        if (VipPurchaseGuard.isVipRedirectPending()) {
            runDelayed(500L) {
                VipPurchaseGuard.redirectToVipPurchase(AppConfig.application)
            }
        }
    }

    /**
     * Five minutes, which is 300000 ms, used by postUserRefresh when force is false.
     */
    private val USER_REFRESH_INTERVAL = 5 * 60 * 1000L

    /**
     * 手机号验证码登录
     */
    fun postUserLogin(
        auth_code: String?,
        mobile: String?,
        bind_ticket: String? = null,
        nation: String? = null,
        showError: Boolean = true,
        block: ((Boolean, CommonDataModel<UserLoginInfo>?) -> Unit)? = null
    ) {
        mUserLoginInfoModel.loginByPhone(auth_code, mobile, bind_ticket, nation)
            .apply {
                subscribeWithResult(lastRootView(), showError, null) { verified, data, code ->
                    if (verified) {
                        // A verified response with no data leaves the current user unchanged, but
                        // block is still called.
                        data?.data?.let { info -> onLoginResult(info) }
                    }

                    // block runs after every response, successful or failed, and on success only
                    // after onLoginResult has stored the user.
                    block?.invoke(verified, data)
                }
            }
    }

    /**
     * 更新用户信息
     *
     * 返回的用户信息通过 updateFromNet 合并到当前用户。
     */
    fun postUserUpdate(
        userInfo: UserInfo,
        block: ((CommonDataModel<UserInfo>) -> Unit)? = null
    ) {
        mUserLoginInfoModel.updateUserInfo(userInfo)
            .apply {
                subscribeWithLoading(lastRootView(), true, null) {
                    it.data?.also { newUser ->
                        var nicknameUpdated = false
                        var avatarUpdated = false
                        // The change flags are worked out before the merge, because after
                        // updateFromNet the values would match; only a non-blank value that
                        // differs counts as a change.
                        user?.also { userLoginInfo ->
                            nicknameUpdated = newUser.nickname?.isNotBlank() == true &&
                                newUser.nickname != userLoginInfo.user?.nickname
                            avatarUpdated = newUser.avatar?.isNotBlank() == true &&
                                newUser.avatar != userLoginInfo.user?.avatar

                            // 合并用户信息
                            userLoginInfo.user?.updateFromNet(newUser)
                            // 重新设置CrashReport用户
                            CrashReport.setUserId(userInfo.passport)
                            // 保存用户信息
                            SP.User.info = userLoginInfo
                        }

                        // block and the update event run only when the response has data, even
                        // when no local user exists.
                        block?.invoke(it)

                        // 触发更新事件
                        EventBusManager.getInstance().post(
                            UserEvt(user).update().also { evt ->
                                evt.nameUpdated = nicknameUpdated
                                evt.avatarUpdated = avatarUpdated
                            }
                        )
                    }
                }
            }
    }

    /**
     * 用户信息更新
     */
    fun postUserRefresh(force: Boolean = true, block: ((CommonDataModel<UserLoginInfo>) -> Unit)? = null) {
        // When no one is logged in, no request is sent and block is not called.
        if (!User.isLogin()) return
        // With force false, a refresh 200000 ms after the last one is skipped, while one after
        // 400000 ms goes ahead; the time is stamped before the request, so a failed refresh still
        // throttles later ones.
        if (!force && mLastUserRefreshTime != 0L && (System.currentTimeMillis() - mLastUserRefreshTime) <= USER_REFRESH_INTERVAL) return
        mLastUserRefreshTime = System.currentTimeMillis()
        mUserLoginInfoModel.loadLoginInfo().apply {
            // 会员核验中：刷新结果的 member_end_time 未超过付费前记录值时，丢弃其中的 privilege
            subscribeWithLoading(null, true, null) {
                it.data?.also { newUser ->
                    vipPayOldEndTime?.let { old ->
                        if ((newUser.privilege?.member_end_time ?: 0L) <= old) {
                            newUser.privilege = null
                        }
                    }
                    user?.also { userLoginInfo ->
                        userLoginInfo.updateFromNet(newUser)
                    } ?: run {
                        // 本地没有用户信息时直接使用刷新结果
                        user = newUser
                    }
                    user?.also { info ->
                        SP.User.info = info
                        EventBusManager.getInstance().post(UserEvt(info).update())
                    }
                }
                // block runs even when the response carries no data.
                block?.invoke(it)
            }
        }
    }

    /**
     * True from updateVipInfo until a refresh shows a later member_end_time; clear resets it.
     */
    var vipEndTimePending: Boolean = false
        private set
    private var vipPayOldEndTime: Long? = null
    /**
     * All runs are scheduled at once, so refreshes happen about 1, 3, 6, 10, 20 and 40 s after the
     * call.
     */
    private val VIP_REFRESH_DELAYS = longArrayOf(1000, 3000, 6000, 10000, 20000, 40000)

    /**
     * 付费完成后标记会员待核验，并按延迟多次刷新用户信息，直到 member_end_time 更新
     */
    fun updateVipInfo() {
        // With no user in memory or in storage, nothing is marked or refreshed.
        val info = user ?: SP.User.info ?: return
        val privilege = info.privilege ?: Privilege()
        // 记录付费前的 member_end_time，刷新到更大的值后结束核验
        val oldEndTime = privilege.member_end_time
        // 标记 member_status=2（待核验）
        privilege.member_status = 2
        info.privilege = privilege
        // A user read from storage becomes the in-memory user here, but the status-2 change is not
        // written back to SP.
        user = info
        vipEndTimePending = true
        vipPayOldEndTime = oldEndTime
        // 发送用户更新事件
        EventBus.getDefault().post(UserEvt().update())
        VIP_REFRESH_DELAYS.forEach { delay ->
            runDelayed(delay) {
                // The last run drops the pre-payment value before refreshing, so its result is not
                // filtered; if the end time never grew, vipEndTimePending stays true.
                if (delay == VIP_REFRESH_DELAYS.last()) {
                    vipPayOldEndTime = null
                }
                // Once one refresh confirms the new end time, the remaining scheduled runs do
                // nothing.
                if (vipEndTimePending) {
                    postUserRefresh(force = true) {
                        // Compared with oldEndTime captured at payment time, not with
                        // vipPayOldEndTime, which may already be null.
                        if ((user?.privilege?.member_end_time ?: 0L) > oldEndTime) {
                            vipEndTimePending = false
                            vipPayOldEndTime = null
                            // 会员到期时间已更新，结束核验
                            EventBus.getDefault().post(UserEvt().update())
                        }
                    }
                }
            }
        }
    }

    /**
     * 保存登录信息及 token
     */
    internal fun onUserLoginSucc(data: UserLoginInfo?) {
        // Passing null clears only the in-memory user; SP.User.info keeps its old value.
        user = data
        data?.run {
            token = data.token
            SP.User.info = this
        }
    }

    /**
     * The logout report is sent before user data is cleared.
     */
    fun clear() {
        vipEndTimePending = false
        vipPayOldEndTime = null
        // 发送退出登录属性上报
        BehaviorEventUtil.report1005()
        // 如果用户退出登录，则取消已显示的通知
        NotificationUtils.cancelAll()
        // 重置学习卡不显示标记
        SP.Guide.studyCardNotShow = false
        // 清空语种数据
        SP.Common.languages = null
        // 清空各种缓存数据
        SP.Common.historys = null
        SP.Common.categories = null
        SP.Common.inspirationCategories = null
        // 清除用户信息实例
        SP.User.info = null
        user = null
        // 重置最新一次用户信息刷新时间
        mLastUserRefreshTime = 0
        // 触发登出事件
        EventBusManager.getInstance().post(UserEvt(user).logout())
    }

    /**
     * app启动时, 注入依赖并从本地读取用户信息
     */
    fun onCreate(application: Application) {
        DaggerUserManagerComponent
            .builder()
            .appComponent(ArmsUtils.obtainAppComponentFromContext(application))
            .build().apply {
                mUserInfoComponent = this
                // 注入用户信息管理者
                injectUserManager(this@UserManager)
            }

        // 从本地获取初始化用户信息
        user = SP.User.info
    }

    /**
     * app销毁时, 释放相关资源
     */
    fun onTerminate() {
        mUserInfoComponent = null
        mRootViews.clear()
    }

    /**
     * 线程安全，同时只有一个线程能访问此方法
     */
    @Synchronized
    fun addRootView(view: IView) {
        if (!mRootViews.contains(view)) {
            mRootViews.add(view)
        }
    }

    /**
     * 线程安全，同时只有一个线程能访问此方法
     */
    @Synchronized
    fun removeRootView(view: IView) {
        if (mRootViews.contains(view)) {
            mRootViews.remove(view)
        }
    }

    // 获取最新栈顶逻辑上的上下文对象
    private fun lastRootView(): IView? {
        // This read is not synchronized, unlike addRootView and removeRootView; with no views it
        // returns null.
        return if (mRootViews.isNotEmpty()) mRootViews[mRootViews.size - 1] else null
    }

    /**
     * 退出登录
     */
    fun postUserLogout(result: ((Boolean) -> Unit)? = null) {
        mUserLoginInfoModel.logout()
            .apply {
                // Local data is cleared and the main page opened whether or not the server
                // confirmed the logout.
                requestResp(lastRootView()) { verified, data, code ->
                    clear()
                    result?.invoke(verified)
                    // 跳转主页
                    ArouterUtils.jumpMainActivity(AppConfig.application)
                }
            }
    }

    /**
     * 获取游客登录信息
     * @param block
     */
    fun getVisitorInfoByLogin(block: ((Boolean, CommonDataModel<UserLoginInfo>?) -> Unit)? = null) {
        mUserLoginInfoModel.loadCurrentLoginInfo().apply {
            requestResp(lastRootView()) { verified, data, i ->
                if (verified) {
                    data?.data?.apply {
                        // Visitor info is stored like a normal login; a login event is posted only
                        // when the user type is 1.
                        onUserLoginSucc(this)
                        // 设置异常上报时的用户标识为通行证
                        this.user?.passport?.run { CrashReport.setUserId(this) }
                        // type 为 1 时发送登录事件
                        if (user?.type == 1) {
                            EventBusManager.getInstance().post(UserEvt(this@UserManager.user).login())
                        }
                    }
                    block?.invoke(true, data)
                } else {
                    // A failed request gives the caller false with no data.
                    block?.invoke(false, null)
                }
            }
        }
    }

    /**
     * 发送验证码
     */
    fun postAuthcodeSend(mobile: String?,
                         nation: String? = "86",
                         operation_type: Int = 2,
                         type: Int = 0,
                         block: ((CommonDataModel<MsgResModel>) -> Unit)? = null) {
        // nation defaults to 86; operation_type and type are passed to the model unchanged, and
        // block receives the response.
        mUserLoginInfoModel.sendVerifyMsg(mobile, nation, operation_type, type).subscribeWithLoading(lastRootView(), true, null) {
            block?.invoke(it)
        }
    }
}

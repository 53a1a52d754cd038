/*
 * Wraps the Tencent IM SDK as a process-wide singleton that initializes it, binds a user config
 * full of listeners and fans SDK callbacks out to registered app listeners. Call init first: it
 * fills in missing configs, then initIM initializes the SDK and attaches the user config and
 * message listener. Incoming messages are filtered and converted on an IO coroutine; some types
 * are turned into event-bus posts, user refreshes or a forced logout. The messages that pass are
 * delivered on the main thread to the new-message listeners. Four listener lists are shared state,
 * changed through the add/remove methods and read during dispatch.
 */
package com.talrira.imsdk

import android.content.Context
import com.jess.arms.integration.EventBusManager
import com.talrira.commonsdk.extend.parseUrl
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.LiveStreamInfo
import com.talrira.commonservice.entity.event.LiveEvt
import com.talrira.commonservice.entity.event.StudyEvt
import com.talrira.imsdk.config.GeneralConfig
import com.talrira.imsdk.config.TUIKitConfigs
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.msg.ChatCusMsg20008
import com.talrira.imsdk.entity.msg.ChatCusMsg20011
import com.talrira.imsdk.entity.msg.ChatCusMsg30000
import com.talrira.imsdk.entity.msg.ChatCusMsg30001
import com.talrira.imsdk.entity.msg.CourseScoreMessage
import com.talrira.imsdk.entity.msg.TIMGroupSystemMessage
import com.talrira.imsdk.utils.convert2ChatMsg
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConnListener
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMRefreshListener
import com.tencent.imsdk.TIMSNSChangeInfo
import com.tencent.imsdk.TIMSdkConfig
import com.tencent.imsdk.TIMUserConfig
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.friendship.TIMFriendPendencyInfo
import com.tencent.imsdk.friendship.TIMFriendshipListener
import com.talrira.imsdk.utils.IMNetWorkUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MXUIKitImpl {

    internal val TAG = MXUIKitImpl::class.java.simpleName
    /**
     * Uses the lazy getter below, so reading configs before init fills it from
     * TUIKitConfigs.getConfigs(); init replaces it with the caller's instance.
     */
    var configs: TUIKitConfigs? = null
        get() {
            if (field == null) {
                field = TUIKitConfigs.getConfigs()
            }
            return field
        }
    /**
     * These lists are read by SDK callbacks and by the message coroutine; the add/remove methods
     * below are the intended way to change them.
     */
    internal val sIMEventListeners = ArrayList<IMEventListener>()
    internal val sNewMsgListeners = ArrayList<IMNewMsgListener>()
    private val sMsgRevokeListeners = ArrayList<IMMsgRevokeListener>()
    internal val sIMConnectListeners = ArrayList<IMConnectedListener>()

    /**
     * 初始化IM
     *
     * @param context 上下文
     * @param sdkAppID IM的SDKAppID
     */
    private fun initIM(context: Context, sdkAppID: Int) {
        //sdk配置
        var sdkConfig = configs?.sdkConfig
        // Reuses an SDK config already held by configs; otherwise it builds one from sdkAppID. If
        // configs is null, the new config is still used for init here but is not stored.
        if (sdkConfig == null) {
            sdkConfig = TIMSdkConfig(sdkAppID)
            configs?.setSdkConfig(sdkConfig)
        }

        //通用配置
        val generalConfig = configs?.generalConfig

        //日志等级设置
        sdkConfig.setLogLevel(generalConfig?.logLevel ?: 4)
        // Without a GeneralConfig, logging falls back to level 4 with printing on.
        sdkConfig.enableLogPrint(generalConfig?.isLogPrint ?: true)
        // The SDK is initialized before the user config is built; that config is only bound at the
        // end of this method through setUserConfig.
        TIMManager.getInstance().init(context, sdkConfig)

        //IM相关监听的设置
        val userConfig = TIMUserConfig()
        userConfig.setReadReceiptEnabled(true)
        userConfig.setMessageReceiptListener { }
        //用户状态的监听: 被踢下线或签名过期
        userConfig.setUserStatusListener(object : TIMUserStatusListener {
            override fun onForceOffline() {
                LogUtil.log(this, "onForceOffline")
                for (listener in sIMEventListeners) {
                    listener.onForceOffline()
                }
                // Listeners hear about the forced offline before unInit tears down the session.
                unInit()
            }

            override fun onUserSigExpired() {
                LogUtil.log(this, "onUserSigExpired")
                for (listener in sIMEventListeners) {
                    listener.onUserSigExpired()
                }
                unInit()
            }
        })

        //连接状态的监听
        userConfig.setConnectionListener(object : TIMConnListener {
            override fun onConnected() {
                LogUtil.log(this, "connectionListener onConnected sIMSDKConnected:===${IMNetWorkUtils.sIMSDKConnected}")
                // The flag is updated before listeners run, so any listener reading
                // sIMSDKConnected sees the new state; the log line above prints the previous
                // value.
                IMNetWorkUtils.sIMSDKConnected = true
                for (listener in sIMEventListeners) {
                    listener.onConnected()
                }
                for (listener in sIMConnectListeners) {
                    listener.onIMConnected(true)
                }
            }

            override fun onDisconnected(code: Int, desc: String) {
                LogUtil.log(this, "connectionListener onDisconnected sIMSDKConnected:===${IMNetWorkUtils.sIMSDKConnected}" + "==code:==" + code + "==desc:==" + desc)
                IMNetWorkUtils.sIMSDKConnected = false
                for (listener in sIMEventListeners) {
                    listener.onDisconnected(code, desc)
                }
                for (listener in sIMConnectListeners) {
                    listener.onIMConnected(false)
                }
            }

            override fun onWifiNeedAuth(name: String) {
                for (listener in sIMEventListeners) {
                    listener.onWifiNeedAuth(name)
                }
            }
        })

        //会话刷新的监听
        userConfig.setRefreshListener(object : TIMRefreshListener {
            override fun onRefresh() {
                LogUtil.log(this, "onRefresh")
            }

            // Example: peers ["caav01", "u2"] leave ["u2"]. If every peer is filtered out, neither
            // IMConversationKit nor the listeners are called.
            override fun onRefreshConversation(conversations: List<TIMConversation>) {
                //过滤掉以 caav 开头的会话
                val result = ArrayList<TIMConversation>()
                for (conv in conversations) {
                    if (!conv.peer.startsWith("caav")) {
                        result.add(conv)
                    }
                }
                LogUtil.log(this, "onRefreshConversation but filter reulst size:==${result.size}===isTeacher:===${User.isTeacher()}")
                if (result.isNotEmpty()) {
                    // IMConversationKit gets the filtered list before the app-level event
                    // listeners do.
                    IMConversationKit.onRefreshConversation(result)
                    for (listener in sIMEventListeners) {
                        listener.onRefreshConversation(result)
                    }
                }
            }
        })

        //群事件的监听
        userConfig.setGroupEventListener { elem ->
            for (listener in sIMEventListeners) {
                listener.onGroupTipsEvent(elem);
            }
        }

        //好友关系链监听
        userConfig.setFriendshipListener(object : TIMFriendshipListener {
            override fun onAddFriendReqs(list: List<TIMFriendPendencyInfo>) {
                Logger.i(TAG, "onAddFriendReqs: " + list.size)
            }

            override fun onAddFriends(list: List<String>) {
                Logger.i(TAG, "onAddFriends: " + list.size)
            }

            override fun onDelFriends(list: List<String>) {
                Logger.i(TAG,"onDelFriends: " + list.size)
            }

            override fun onFriendProfileUpdate(list: List<TIMSNSChangeInfo>) {
                Logger.i(TAG,"onFriendProfileUpdate: " + list.size)
            }
        })

        //消息监听
        TIMManager.getInstance().addMessageListener { msgs ->
            for (listener in sIMEventListeners) {
                // Event listeners get the raw, unfiltered batch synchronously, including caav
                // conversations and message types that are dropped below.
                listener.onNewMessages(msgs)
            }

            Logger.t(TAG).d("onNewMessages :===msgs size:=== ${msgs.size}")

            // Filtering runs in a background coroutine; the listener returns false right away,
            // before this work finishes.
            GlobalScope.launch(context = Dispatchers.IO) {
                val showMessage = ArrayList<TIMMessage>()
                val chatMessages = ArrayList<ChatMessage>()
                for (item in msgs) {
                    //屏蔽以 caav 开头的会话
                    if (item.conversation?.peer?.startsWith("caav") == true) {
                        // Filters run in order: caav conversations, messages convert2ChatMsg
                        // cannot convert (null), score messages, then userAction 40000.
                        continue
                    }
                    val chatMsg = item.convert2ChatMsg() ?: continue
                    //评分消息
                    if (chatMsg is CourseScoreMessage) {
                        continue
                    }
                    //屏蔽 userAction 为 40000 的消息
                    if (chatMsg.cus?.userAction == 40000) {
                        continue
                    }
                    //强制下线, 不再处理后续消息
                    if (chatMsg is ChatCusMsg30001) {
                        // This aborts the whole batch, not just this message. Example: with a
                        // batch of [A, 30001, B], A is already collected but never delivered,
                        // because delivery happens after the loop, and B is never examined.
                        unInit()
                        return@launch
                    }

                    //学习进度更新
                    if (chatMsg is ChatCusMsg20008) {
                        // Unlike the dropped types, 20008, 20011, 30000 and group system messages
                        // are also added to the delivered lists below.
                        processStudyMsg()
                    }

                    //直播开始通知
                    if (chatMsg is ChatCusMsg20011) {
                        processLiveStartMsg(chatMsg)
                    }

                    //转发到事件总线
                    if (chatMsg is ChatCusMsg30000) {
                        EventBusManager.getInstance().post(chatMsg)
                    }

                    //被邀请加入或被踢出 vip 群时刷新用户信息
                    if (chatMsg is TIMGroupSystemMessage)
                        // The `if` has no braces, so it governs only this nested check. A refresh
                        // happens only for invite or kick-off subtypes whose group ID starts with
                        // "vip"; a null group ID does nothing.
                        if (chatMsg.elem.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_INVITED_TO_GROUP_TYPE || chatMsg.elem.subtype == TIMGroupSystemElemType.TIM_GROUP_SYSTEM_KICK_OFF_FROM_GROUP_TYPE) {
                            chatMsg.elem.groupId?.takeIf { it.startsWith("vip") }?.let { User.refreshUserInfo(true) }
                        }

                    // showMessage and chatMessages are filled together, so index i of one matches
                    // index i of the other for listeners.
                    showMessage.add(item)
                    // The item is appended right after its converted message, so the two lists
                    // stay the same length.
                    chatMessages.add(chatMsg)

                    if (chatMsg.message?.sender == "pusher") {
                        // Messages from "pusher" are marked read at once in the C2C conversation
                        // with that peer; the null argument means no callback.
                        TIMManager.getInstance().getConversation(TIMConversationType.C2C, "pusher")?.setReadMessage(item, null)
                    }
                }

                // Listeners are called on the main thread and only when at least one message
                // survived the filters.
                if (chatMessages.isNotEmpty()) {
                    withContext(Dispatchers.Main) {
                        for (listener in sNewMsgListeners) {
                            listener.onNewMessages(showMessage, chatMessages)
                        }
                    }
                }
            }
            //返回 false, 继续交给其他消息监听处理
            false
        }

        // Revocation notices go to the revoke listeners without any filtering.
        userConfig.setMessageRevokedListener { locator ->
            for (listener in sMsgRevokeListeners) {
                listener.onMsgRevoked(locator)
            }
        }

        //将用户配置与通讯管理器进行绑定
        TIMManager.getInstance().setUserConfig(userConfig)
    }

    /**
     * Every live-start message posts a StudyEvt. A LiveEvt follows only when actionParam is a
     * LiveStreamInfo, and it carries actionUrl as passed through parseUrl.
     */
    private fun processLiveStartMsg(msg: ChatCusMsg20011) {
        //直播开始
        EventBusManager.getInstance().post(StudyEvt())

        val streamInfo = msg.cus?.actionParam as? LiveStreamInfo
        if (streamInfo != null) {
            EventBusManager.getInstance().post(LiveEvt(streamInfo, msg.cus?.actionUrl.parseUrl()))
        }
    }

    private fun processStudyMsg() {
        EventBusManager.getInstance().post(StudyEvt())
    }

    fun addIMConnectListener(listener: IMConnectedListener?) {
        // Null and already-registered listeners are ignored; contains compares with equals, so a
        // listener equal to a registered one is not added twice.
        if (listener != null && !sIMConnectListeners.contains(listener)) {
            sIMConnectListeners.add(listener)
        }
    }

    fun addIMEventListener(listener: IMEventListener?) {
        if (listener != null && !sIMEventListeners.contains(listener)) {
            sIMEventListeners.add(listener)
        }
    }

    fun addMsgRevokeListener(listener: IMMsgRevokeListener?) {
        if (listener != null && !sMsgRevokeListeners.contains(listener)) {
            sMsgRevokeListeners.add(listener)
        }
    }

    fun addNewMsgListener(listener: IMNewMsgListener?) {
        if (listener != null && !sNewMsgListeners.contains(listener)) {
            sNewMsgListeners.add(listener)
        }
    }

    /**
     * 登录TUIKit
     *
     * @param userid   用户ID
     * @param usersig  用户签名
     * @param callback 登录的回调
     */
    fun login(userid: String, usersig: String, callback: IUIKitCallBack) {
        // Adapts the SDK callback to IUIKitCallBack: errors are reported with TAG as the module
        // argument, and success passes null.
        TIMManager.getInstance().login(userid, usersig, object : TIMCallBack {
            override fun onError(code: Int, desc: String) {
                callback.onError(TAG, code, desc)

            }

            override fun onSuccess() {
                callback.onSuccess(null)
            }
        })
    }

    fun removeIMConnectListener(listener: IMConnectedListener?) {
        // Passing null clears every connection listener rather than removing nothing.
        when (listener) {
            null -> sIMConnectListeners.clear()
            else -> sIMConnectListeners.remove(listener)
        }
    }

    fun removeIMEventListener(listener: IMEventListener?) {
        // Same null-clears-all rule as the other remove methods; removing a listener that is not
        // registered has no effect.
        when (listener) {
            null -> sIMEventListeners.clear()
            else -> sIMEventListeners.remove(listener)
        }
    }

    fun removeMsgRevokeListener(listener: IMMsgRevokeListener?) {
        // A null argument empties the revoke list.
        when (listener) {
            null -> sMsgRevokeListeners.clear()
            else -> sMsgRevokeListeners.remove(listener)
        }
    }

    fun removeNewMsgListener(listener: IMNewMsgListener?) {
        // A null argument empties the new-message list, so the coroutine above then delivers
        // nothing.
        when (listener) {
            null -> sNewMsgListeners.clear()
            else -> sNewMsgListeners.remove(listener)
        }
    }

    /**
     * 初始化TUIKit
     *
     * @param context 上下文
     * @param sdkAppID IM的SDKAppID
     * @param configs 全局配置
     */
    fun init(context: Context, sdkAppID: Int, configs: TUIKitConfigs) {
        // Order matters: the GeneralConfig must exist and carry the cache dir before initIM reads
        // it for log settings.
        this.configs = configs
        if (this.configs?.generalConfig == null) {
            this.configs?.setGeneralConfig(GeneralConfig())
        }
        // The cache dir is set to the app's internal files directory on every init.
        this.configs?.generalConfig?.let { it.setAppCacheDir(context.filesDir.path) }
        initIM(context, sdkAppID)
    }

    /**
     * Shared teardown for forced offline, user signature expiry and a 30001 message; all three
     * delegate to IMKit.processForceOffline.
     */
    fun unInit() {
        IMKit.processForceOffline()
    }
}

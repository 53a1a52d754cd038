/*
 * Connects one live room's group chat to the screens and listeners that show it. Incoming message
 * batches from the IM SDK are handed to a background thread by onNewMessages. There parseIMMessage
 * keeps the ones for this room or this user, and handleMessage resolves the sender and routes each
 * message by element type. Custom messages are routed further by their userAction code, and every
 * result is posted to the registered listener lists through mPostMainThreadHandler. initGroupId
 * must run before history loading or network sends do anything, since both need mC2GConversation;
 * outgoing messages are first shown locally, then sent. onDestroy unregisters from the SDK and
 * stops the background thread.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonsdk.extend.orDefault
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.alibaba.fastjson.JSON
import com.badoo.mobile.util.WeakHandler
import com.blankj.utilcode.util.CollectionUtils
import com.talrira.commonsdk.utils.LogUtil
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.LiveCommodityLink
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.CusMsgParam
import com.talrira.imsdk.entity.msg.AvChatImageMsg
import com.talrira.imsdk.entity.msg.AvChatTextMsg
import com.talrira.imsdk.entity.msg.AvSystemMessage
import com.talrira.imsdk.entity.msg.GroupInfoChangeMessage
import com.talrira.imsdk.entity.msg.GroupMemberInfoChangeChatMessage
import com.talrira.imsdk.entity.msg.IAvChatMsg
import com.talrira.imsdk.utils.convert2LiveMsg
import com.talrira.imsdk.utils.IMNetWorkUtils
import com.talrira.mxbaking.mvp.model.entity.LiveStatInfo
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupSystemElemType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener

/**
 * The constructor registers the instance with TIMManager, so each presenter receives every
 * incoming message batch until onDestroy removes it.
 */
class AVChatPresenter : TIMMessageListener {

    /**
     * Set only by initGroupId. While null, history loads return early, incoming batches are
     * dropped in the handler callback, and sends show the message locally but skip the network
     * call.
     */
    private var mC2GConversation: TIMConversation? = null
    /**
     * Reading this before initGroupId throws UninitializedPropertyAccessException.
     */
    lateinit var groupId: String

    /**
     * CopyOnWriteArrayList lets the posted delivery loops walk a snapshot, so views may add or
     * remove themselves during a callback without a ConcurrentModificationException.
     */
    private val mIChatViews = CopyOnWriteArrayList<ILiveInteractMsgView>()
    private val mIChatTutorViews = CopyOnWriteArrayList<ILiveTutorMsgView>()
    private val mIChatStatusViews = CopyOnWriteArrayList<ILiveMsgStatusView>()
    private val mILiveCommodityLinkPushViews = CopyOnWriteArrayList<ILiveCommodityLinkPushView>()
    /**
     * Becomes true after the first history page is handled successfully.
     */
    var mIsLoaded = false
    /**
     * Every listener and view callback goes out through this handler, never straight from the IM
     * callback thread or mHandlerThread.
     */
    private val mPostMainThreadHandler = WeakHandler()

    /**
     * Blocks a second history request while one is in flight.
     */
    private var mIsLoading = false

    /**
     * The background thread where parseIMMessage and the per-message routing run for incoming
     * batches.
     */
    private val mHandlerThread = HandlerThread(AVChatPresenter::class.java.simpleName)
    /**
     * Page size for history requests. A page with fewer than 20 messages marks the end of history.
     */
    private val MSG_PAGE_COUNT = 20
    /**
     * Only ever set to false in this class. Once the end of history is reached, later loads report
     * success with null lists.
     */
    private var hasMore = true
    /**
     * Paging cursor: the last raw message of the most recent page, passed as lastMessage so the
     * next request continues after it.
     */
    private var mLastMsg: TIMMessage? = null

    private val mIMReceiverListenerList = CopyOnWriteArrayList<IMReceiverListener>()
    /**
     * Assigned in initHandlerThread during init. It wraps mHandlerThread's looper.
     */
    private lateinit var mWeakReferenceHandler: WeakHandler

    companion object {
        val TAG: String = AVChatPresenter::class.java.simpleName
    }

    /**
     * The handler thread is started before the SDK listener is added, because onNewMessages uses
     * mWeakReferenceHandler. In the reverse order, an early batch could touch the uninitialized
     * lateinit.
     */
    init {
        initHandlerThread()
        addTIMMessageListener()
    }

    @Synchronized
    fun addILiveMsgView(listener: ILiveInteractMsgView) {
        if (!this.mIChatViews.contains(listener)) {
            this.mIChatViews.add(listener)
        }
    }

    @Synchronized
    fun removeILiveMsgView(listener: ILiveInteractMsgView) {
        this.mIChatViews.remove(listener)
    }

    /**
     * An overload chosen by parameter type. It has the same name as the interact version but fills
     * the tutor list.
     */
    @Synchronized
    fun addILiveMsgView(listener: ILiveTutorMsgView) {
        if (!this.mIChatTutorViews.contains(listener)) {
            this.mIChatTutorViews.add(listener)
        }
    }

    @Synchronized
    fun removeILiveMsgView(listener: ILiveTutorMsgView) {
        this.mIChatTutorViews.remove(listener)
    }

    @Synchronized
    fun addILiveStatusView(listener: ILiveMsgStatusView) {
        if (!mIChatStatusViews.contains(listener)) {
            mIChatStatusViews.add(listener)
        }
    }

    @Synchronized
    fun removeILiveStatusView(listener: ILiveMsgStatusView) {
        mIChatStatusViews.remove(listener)
    }

    @Synchronized
    fun addIMReceiverListener(listener: IMReceiverListener) {
        if (!mIMReceiverListenerList.contains(listener)) {
            mIMReceiverListenerList.add(listener)
        }
    }

    @Synchronized
    fun removeIMReceiverListener(listener: IMReceiverListener) {
        mIMReceiverListenerList.remove(listener)
    }

    /**
     * Unlike the other add methods this one has no contains check, so a view added twice receives
     * each push twice.
     */
    @Synchronized
    fun addLiveCommodityLinkPushView(v: ILiveCommodityLinkPushView) {
        mILiveCommodityLinkPushViews.add(v)
    }

    @Synchronized
    fun removeLiveCommodityLinkPushView(v: ILiveCommodityLinkPushView) {
        mILiveCommodityLinkPushViews.remove(v)
    }

    /**
     * Called once from init. The matching removal happens in onDestroy.
     */
    private fun addTIMMessageListener() {
        TIMManager.getInstance().addMessageListener(this)
    }

    /**
     * Returns early when nobody is registered, so no runnable is posted. All views receive the
     * same list instance.
     */
    private fun deliverInteractMsgReceiver(msgs: MutableList<ChatMessage>) {
        if (CollectionUtils.isEmpty(mIChatViews)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIChatViews) {
                l.onLiveInteractMessageReceive(msgs)
            }
        }
    }

    /**
     * Same pattern as deliverInteractMsgReceiver, but for the tutor view list.
     */
    private fun deliverTutorMsgReceiver(msgs: MutableList<ChatMessage>) {
        if (CollectionUtils.isEmpty(mIChatTutorViews)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIChatTutorViews) {
                l.onLiveTutorMessageReceive(msgs)
            }
        }
    }


    /**
     * 获取发送者信息，资料到达后交给 callBack
     */
    private fun getSender(currMsg: TIMMessage, callBack: (UserInfo) -> Unit) {
        // Calls callBack exactly once on each path. For the user's own messages it calls it
        // synchronously with data from User. For others it calls it later from the SDK profile
        // callback, on success or on error.
        val sendId = currMsg.sender
        var isTeacher = false
        var identifier: String? = null
        var nickname: String? = null
        var avatar: String? = null
        var vipStatus = 0
        val info = UserInfo()
        //如果是自己发送的
        if (currMsg.isSelf) {
            // In the self path the role comes straight from User.role, and the local isTeacher
            // value is not used.
            isTeacher = User.isTeacher()
            identifier = User.passport
            nickname = User.nickname
            avatar = User.avatar

            info.passport = identifier
            info.nickname = nickname
            info.avatar = avatar
            info.role = User.role
            callBack(info)
        } else {
            //拿到发送者
            currMsg.getSenderProfile(object : TIMValueCallBack<TIMUserProfile> {
                // Falls back to the raw sender id for both passport and nickname, with an empty
                // avatar. isTeacher is still false here, so the role is always 0.
                override fun onError(i: Int, s: String?) {
                    //可以使用发送者的identifier
                    identifier = sendId
                    nickname = sendId
                    avatar = ""
                    info.passport = identifier
                    info.nickname = nickname
                    info.avatar = avatar
                    info.role = if (isTeacher) 1 else 0
                    callBack(info)
                }

                override fun onSuccess(timUserProfile: TIMUserProfile) {
                    //发送者个人资料
                    identifier = timUserProfile.identifier
                    nickname = timUserProfile.nickName
                    avatar = timUserProfile.faceUrl

                    // Custom profile values arrive as byte arrays. Only the exact text "1" under
                    // Tag_Profile_Custom_Teacher gives role 1; for example "0", an empty value or
                    // a missing key leaves role 0.
                    val map = timUserProfile.customInfo
                    if (null != map) {
                        if (map.containsKey("Tag_Profile_Custom_MS")) {
                            val bs = map["Tag_Profile_Custom_MS"]
                            bs?.let {
                                if (it.isNotEmpty()) {
                                    try {
                                        // String(ByteArray) decodes with the platform default
                                        // charset.
                                        val s = String(it)
                                        if ("1" == s || "2" == s) {
                                            vipStatus = 2
                                        }
                                    } catch (e: Exception) {
                                        Logger.t(TAG).d("parseInt Tag_Profile_Custom_MS exception, e=" + e.message)
                                    }
                                }
                            }
                        }
                        if (map.containsKey("Tag_Profile_Custom_Teacher")) {
                            val bs = map["Tag_Profile_Custom_Teacher"]
                            bs?.let {
                                if (it.isNotEmpty()) {
                                    try {
                                        val s = String(it)
                                        if ("1" == s) {
                                            isTeacher = true
                                        }
                                    } catch (e: Exception) {
                                        Logger.t(TAG).d("parseInt Tag_Profile_Custom_Teacher exception, e=" + e.message)
                                    }
                                }
                            }
                        }
                    }
                    info.passport = identifier
                    info.nickname = nickname
                    info.avatar = avatar
                    info.role = if (isTeacher) 1 else 0
                    callBack(info)
                }
            })
        }
    }

    /**
     * Parses the custom element's bytes as a JSON object and routes on the integer userAction. For
     * example, {"userAction":3,"actionParam":"5"} reaches onIMPraiseReceiver(sender, "5"). Unknown
     * codes are ignored. A JSON or decoding error stops processing and is logged.
     */
    private fun handleCustomMsg(sender: UserInfo, currMsg: TIMMessage, elem: TIMElem) {
        Logger.t(TAG).d("handleCustomMsg start time" + System.currentTimeMillis())
        try {
            val data = (elem as TIMCustomElem).data
            val json = JSONTokener(String(data, Charset.defaultCharset()))
            val obj = json.nextValue() as JSONObject
            // A payload without userAction is logged and skipped. No listener is told about it.
            if (!obj.has("userAction")) {
                Logger.t(TAG).e("handleCustomMsg === MSG消息体未含有 userAction 关键key")
                Logger.t(TAG).d("handleCustomMsg end time" + System.currentTimeMillis())
                return
            }
            // optInt gives 0 for a value it cannot read as a number, and 0 matches no case below.
            val action = obj.optInt("userAction")
            var actionParam = ""
            if (obj.has("actionParam")) {
                actionParam = obj.getString("actionParam")
            }
            Logger.t(TAG).d("action ===========  " + action + "  \n  actionParam =====  " + actionParam)
            //userAction:
            //1:进入直播间
            //2:退出直播间
            //3:点赞
            when (action) {
                // Entering notifies the receiver listeners and also adds a system entry to the
                // interact views. Exiting (2) only notifies the listeners.
                1 -> {
                    Logger.t(TAG).d("AVIMCMD_EnterLive =========== 1")
                    onIMJoinReceiver(sender, true)
                    val msg = AvSystemMessage(currMsg, action, null)
                    deliverInteractMsgReceiver(mutableListOf(msg))
                }
                2 -> {
                    Logger.t(TAG).d("AVIMCMD_ExitLive =========== 2")
                    onIMJoinReceiver(sender, false)
                }
                3 -> {
                    onIMPraiseReceiver(sender, actionParam)
                }
                // Here actionParam is URL-encoded JSON holding "text" and "passport". The decoded
                // text becomes both the listener argument and the system message content.
                10004,
                10009 -> {
                    Logger.t(TAG).d("10004/1009   ===action:==" + action + "======param==" + actionParam)
                    // Malformed JSON throws a JSONException here, which the outer catch logs, so
                    // no system message is delivered.
                    val param = JSONObject(URLDecoder.decode(actionParam, "utf-8"))
                    val content = param.optString("text")
                    onIMGagReceiver(sender, action, content, param.optString("passport"))
                    val msg = AvSystemMessage(currMsg, action, content)
                    deliverInteractMsgReceiver(mutableListOf(msg))
                }
                10010 -> {
                    Logger.t(TAG).d("IM 10010 AVIMCMD_TT_DIY_MSG_10010 " + actionParam)
                    if (actionParam.isNotBlank()) {
                        try {
                            // Decoded and parsed with fastjson. Any failure is caught locally and
                            // only logged, so the stat update is simply skipped.
                            val statInfo = JSON.parseObject(URLDecoder.decode(actionParam, "utf-8"), LiveStatInfo::class.java)
                            if (statInfo != null) {
                                onIMStatCountMessageReceiver(sender, statInfo)
                            }
                        } catch (e: Exception) {
                            Logger.t(TAG).d("IM 10010 AVIMCMD_TT_DIY_MSG_10010 Exception e=" + e.message)
                        }
                    }
                }
                20018 -> {
                    Logger.t(TAG).d("IM AVIMCMD_COMMODITY_LINK_PUSH 20018 " + actionParam)
                    if (actionParam.isNotBlank()) {
                        try {
                            // The result goes only to the commodity-link views. The sender is
                            // passed along but those views never receive it.
                            val link = JSON.parseObject(URLDecoder.decode(actionParam, "utf-8"), LiveCommodityLink::class.java)
                            if (link != null) {
                                onIMLiveCommodityLinkReceiver(sender, link)
                            }
                        } catch (e: Exception) {
                            Logger.t(TAG).d("IM 10010 AVIMCMD_TT_DIY_MSG_10010 Exception e=" + e.message)
                        }
                    }
                }
                // Live state codes are passed on with the raw actionParam, without URL decoding.
                10000,
                10001,
                10002,
                10003 -> {
                    // 更新直播状态
                    onIMLiveStateReceiver(sender, action, actionParam)
                }
                else -> {
                }
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            Logger.t(TAG).e("json发生异常 =======  $e")
        }

        Logger.t(TAG).d("handleCustomMsg end time" + System.currentTimeMillis())

    }

    /**
     * Image listeners get only the sender. The image content itself reaches views through the
     * AvChatImageMsg delivered afterwards.
     */
    private fun handleImageMsg(sender: UserInfo) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMImageReceiver(sender)
            }
        }
    }

    /**
     * 处理收到的消息
     */
    private fun handleMessage(currMsg: TIMMessage) {
        // Only the first element decides how a message is routed. Any later elements are ignored.
        val elem = currMsg.getElement(0)
        val chatMessageTypeText = elem.type
        //获取到消息的发送者
        getSender(currMsg) { sender ->
            if (chatMessageTypeText == TIMElemType.GroupSystem) {
                val tmm = elem as TIMGroupSystemElem
                // Of the group system elements, only group deletion has an effect. It is treated
                // as the live room closing.
                if (TIMGroupSystemElemType.TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE == tmm.subtype) {
                    //解散群
                    onIMLiveCloseReceiver(sender)
                }
            } else if (chatMessageTypeText == TIMElemType.Custom) {
                //处理自定义消息
                handleCustomMsg(sender, currMsg, elem)
            } else if (TIMElemType.Face == chatMessageTypeText || TIMElemType.Text == chatMessageTypeText) {
                //处理文本消息
                handleTextMsg(sender, (elem as? TIMTextElem)?.text)
                // A text message goes both to the receiver listeners (as plain text) and, as a
                // chat item, to either the tutor views or the interact views, depending on
                // isTutorMsg.
                val msg = AvChatTextMsg(currMsg)
                if (msg.isTutorMsg()) {
                    deliverTutorMsgReceiver(mutableListOf(msg))
                } else {
                    deliverInteractMsgReceiver(mutableListOf(msg))
                }
            } else if (TIMElemType.Image == chatMessageTypeText) {
                //处理图片消息
                handleImageMsg(sender)
                val msg = AvChatImageMsg(currMsg)
                if (msg.isTutorMsg()) {
                    deliverTutorMsgReceiver(mutableListOf(msg))
                } else {
                    deliverInteractMsgReceiver(mutableListOf(msg))
                }
            }
        }


    }

    private fun handleTextMsg(sender: UserInfo, text: String?) {
        onIMTextReceiver(sender, text)
    }

    /**
     * The callback drops batches while no conversation is bound. It returns true to mark every
     * message as handled.
     */
    private fun initHandlerThread() {
        mHandlerThread.start()

        mWeakReferenceHandler = WeakHandler(mHandlerThread.looper, Handler.Callback {
            if (mC2GConversation != null) {
                // filterIsInstance discards anything in obj that is not a TIMMessage. A non-list
                // obj yields null and is skipped.
                val list = (it.obj as? List<*>)?.filterIsInstance<TIMMessage>()
                if (list != null) {
                    parseIMMessage(list)
                }
            }
            true
        })
    }

    /**
     * Binds the group conversation and can load the first history page. Calling it again switches
     * the conversation but keeps hasMore and mLastMsg from earlier loads.
     */
    fun initGroupId(groupId: String?, needLoadMsg: Boolean = false) {
        this.groupId = groupId.orDefault()
        mC2GConversation = TIMManager.getInstance().getConversation(TIMConversationType.Group, this.groupId)
        if (needLoadMsg) {
            loadChatMsgs()
        }
    }

    /**
     * 加载历史消息
     */
    private fun loadIMMessages(localMsg: Boolean = false, lastMessage: TIMMessage? = null, callBack: ((Boolean, MutableList<ChatMessage>?, MutableList<ChatMessage>?) -> Unit)? = null) {
        // Without a bound conversation nothing is requested and the callback is not invoked.
        if (!safetyCall()) {
            Logger.w(TAG, "unSafetyCall")
            return
        }
        if (mIsLoading) {
            return
        }
        mIsLoading = true
        // With no more history, it reports success with null lists instead of making a request.
        if (!hasMore) {
            callBack?.invoke(true, null, null)
            mIsLoading = false
            return
        }

        val listener = object : TIMValueCallBack<List<TIMMessage>> {
            override fun onError(code: Int, desc: String) {
                mIsLoading = false
                callBack?.invoke(false, null, null)
                Logger.e(TAG, "loadIMMessages() getMessage failed, code = $code, desc = $desc")
            }

            override fun onSuccess(timMessages: List<TIMMessage>) {
                if (!safetyCall()) {
                    Logger.w(TAG, "unSafetyCall")
                    return
                }
                // Example: 20 messages keeps hasMore true; 7 messages sets it false, so the next
                // load ends at the !hasMore branch.
                if (timMessages.size < MSG_PAGE_COUNT) {
                    hasMore = false
                }


                val msgs = mutableListOf<ChatMessage>()
                val tutorMsgs = mutableListOf<ChatMessage>()

                // add(0, …) reverses the page's order in both lists. mLastMsg moves on for every
                // raw message, including filtered ones, so the cursor always ends at the page's
                // last element.
                timMessages.forEach {
                    val msg = it.convert2LiveMsg
                    msg?.let {
                        if (it !is GroupMemberInfoChangeChatMessage && it !is GroupInfoChangeMessage) {
                            it.isGroupMsg = true

                            if ((it is AvChatTextMsg && it.isTutorMsg()) || (it is AvChatImageMsg && it.isTutorMsg())) {
                                tutorMsgs.add(0, it)
                            } else {
                                msgs.add(0, it)
                            }
                        }
                    }
                    mLastMsg = it
                }
                mIsLoaded = true
                mIsLoading = false
                // A non-empty page where every message was filtered out triggers an automatic
                // fetch of the next page from mLastMsg. mIsLoading is cleared first so that call
                // is not blocked. The chain ends at an empty page, a page with visible messages,
                // or hasMore turning false.
                if (timMessages.isNotEmpty() && tutorMsgs.isEmpty() && msgs.isEmpty()) {
                    Logger.t(TAG).d("loadIMMessages 已加载一页无效消息 继续深入加载")
                    loadIMMessages(localMsg, mLastMsg, callBack)
                } else {
                    callBack?.invoke(true, msgs, tutorMsgs)
                }
            }
        }
        // Picks the device's local store or the server. Both use the same page size, cursor and
        // listener.
        if (localMsg) {
            mC2GConversation?.getLocalMessage(MSG_PAGE_COUNT, lastMessage, listener)
        } else {
            mC2GConversation?.getMessage(MSG_PAGE_COUNT, lastMessage, listener)
        }
    }

    /**
     * Reads from local storage while the IM SDK is disconnected. It continues from mLastMsg, so
     * repeated calls page further back. On failure no view is notified.
     */
    fun loadChatMsgs() {
        loadIMMessages(!IMNetWorkUtils.sIMSDKConnected, mLastMsg) { isSucess, msgs, tutorMsgs ->
            if (isSucess) {
                mPostMainThreadHandler.post {
                    for (l in mIChatViews) {
                        l.onLiveInteractMsgsLoaded(msgs, hasMore)
                    }
                    for (l in mIChatTutorViews) {
                        l.onLiveTutorMsgsLoaded(tutorMsgs, hasMore)
                    }
                }
            }
        }
    }

    /**
     * Called after a successful send so status views can update the message's state.
     */
    internal fun notifyMessageStatus(tm: TIMMessage) {
        if (CollectionUtils.isEmpty(mIChatStatusViews)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIChatStatusViews) {
                l.onLiveMessageStatusChange(tm)
            }
        }
    }

    /**
     * Listeners get the decoded text and the affected passport along with the action code.
     */
    private fun onIMGagReceiver(sender: UserInfo, action: Int, actionParam: String, passport: String) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMGagReceiver(sender, action, actionParam, passport)
            }
        }
    }

    private fun onIMJoinReceiver(sender: UserInfo, b: Boolean = true) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMJoinReceiver(sender, b)
            }
        }
    }

    private fun onIMLiveCommodityLinkReceiver(sender: UserInfo, link: LiveCommodityLink) {
        if (CollectionUtils.isEmpty(mILiveCommodityLinkPushViews)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mILiveCommodityLinkPushViews) {
                l.onLiveCommodityLinkPush(link)
            }
        }
    }

    /**
     * Public, so a close can also be signalled from outside the message path. The sender may be
     * null here.
     */
    fun onIMLiveCloseReceiver(sender: UserInfo?) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMLiveCloseReceiver(sender)
            }
        }
    }

    fun onIMLiveStateReceiver(sender: UserInfo, action: Int, actionParam: String) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMLiveStateReceiver(sender, action, actionParam)
            }
        }
    }

    private fun onIMPraiseReceiver(sender: UserInfo, actionParam: String) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMPraiseReceiver(sender, actionParam)
            }
        }
    }

    private fun onIMStatCountMessageReceiver(sender: UserInfo, statInfo: LiveStatInfo) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMStatCountMessageReceiver(sender, statInfo)
            }
        }
    }

    private fun onIMTextReceiver(sender: UserInfo, text: String?) {
        if (CollectionUtils.isEmpty(mIMReceiverListenerList)) {
            return
        }
        mPostMainThreadHandler.post {
            for (l in mIMReceiverListenerList) {
                l.onIMTextReceiver(sender, text)
            }
        }
    }

    /**
     * 处理最近的消息
     */
    override fun onNewMessages(list: List<TIMMessage>): Boolean {
        // Only hands the batch to mHandlerThread, keeping parsing off the SDK callback thread.
        // Returning false leaves the batch for other registered SDK listeners too.
        LogUtil.debug(this, "onNewMessages list size :==" + list.size)
        val msg = Message()
        msg.what = 0
        msg.obj = list
        mWeakReferenceHandler.sendMessage(msg)
        return false
    }

    /**
     * Walks the batch from last to first. Group messages pass only when their peer matches the
     * bound conversation. C2C messages pass when the peer is blank or equals User.passport. Other
     * conversation types, and messages without a conversation, always pass.
     */
    private fun parseIMMessage(tlist: List<TIMMessage>) {
        val start = System.currentTimeMillis()
        Logger.t(TAG).d("parseIMMessage start $start")
        var i = tlist.size - 1
        while (i >= 0) {
            val message = tlist[i--]
            if (null != message.conversation) {
                if (message.conversation.type == TIMConversationType.Group) {
                    if (mC2GConversation?.peer == message.conversation.peer) {
                        handleMessage(message)
                    }
                } else {
                    if (message.conversation.type == TIMConversationType.C2C) {
                        if (message.conversation.peer.isNullOrBlank()) {
                            handleMessage(message)
                        } else {
                            if (User.passport == message.conversation.peer) {
                                handleMessage(message)
                            }
                        }
                    } else {
                        handleMessage(message)
                    }
                }
            } else {
                handleMessage(message)
            }
        }
        val end = System.currentTimeMillis()
        Logger.t(TAG).d("parseIMMessage end count time" + (end - start) + " ms")
    }

    private fun removeTIMMessageListener() {
        TIMManager.getInstance().removeMessageListener(this)
    }

    // 加载历史记录前判断 conversation是否为空
    private fun safetyCall(): Boolean {
        return mC2GConversation != null
    }

    /**
     * Stops SDK delivery first, then drops pending posts and quits the thread. Only the receiver
     * and interact lists are cleared; the tutor, status and commodity lists keep their entries.
     */
    fun onDestroy() {
        removeTIMMessageListener()
        mIMReceiverListenerList.clear()
        mIChatViews.clear()
        mPostMainThreadHandler.removeCallbacksAndMessages(null)
        mHandlerThread.quit()
        mWeakReferenceHandler.removeCallbacksAndMessages(null)
    }

    /**
     * The message is shown locally before sending. isSelfSender decides whether status views hear
     * about a successful send.
     */
    fun sendTextMessage(content: String, role: Int, type: Int) {
        val msg = AvChatTextMsg(content, role, type)
        Logger.t(TAG).d("sendTextMessage === role is :" + role + " == type is: =" + type + " ====== isSelf is : == " + msg.isSelfSender)
        sendC2GMessage(msg.message, msg.isSelfSender)
    }

    fun sendImageMessage(path: String, w: Int, h: Int, isOri: Boolean, role: Int, type: Int) {
        val msg = AvChatImageMsg(path, w, h, isOri, role, type)
        Logger.t(TAG).d("sendImageMessage === isOri is :==" + isOri + "=====role is :" + role + " == type is: =" + type + " ====== isSelf is : == " + msg.isSelfSender)
        sendC2GMessage(msg.message, msg.isSelfSender, msg)
    }

    /**
     * Exit and join use userAction 2 and 1, matching handleCustomMsg, with the user's avatar as
     * actionParam.
     */
    fun sendExitRoomMsg() {
        sendC2GMessage(2, User.avatar)
    }

    fun sendJoinRoomMsg() {
        sendC2GMessage(1, User.avatar)
    }

    /**
     * No chat message is passed, so the local echo goes through handleMessage, the same path as
     * incoming messages.
     */
    fun sendMessage(msg: ChatMessage) {
        Logger.t(TAG).d("sendMessage  with TIMMessage")
        sendC2GMessage(msg.message)
    }

    /**
     * Wraps the link as URL-encoded JSON under action 20018, which handleCustomMsg URL-decodes on
     * receipt. The one-argument URLEncoder.encode uses the platform default charset.
     */
    fun sendCommodityLinkMessage(link: LiveCommodityLink?) {
        if (link == null) {
            return
        }
        val param = CusMsgParam(20018, URLEncoder.encode(JSON.toJSONString(link)), link.action)
        val text = JSON.toJSONString(param)
        //构造一条消息
        val tmms = TIMMessage()

        //自定义文本类型的elem，用来承载实际的媒体数据，添加到message中
        val custom = TIMCustomElem()
        custom.setData(text.toByteArray())
        custom.setDesc("")
        tmms.addElement(custom)

        sendC2GMessage(tmms, false)
    }

    /**
     * Builds a custom element holding the JSON form of CusMsgParam. It is echoed locally through
     * handleMessage and sent without a status refresh.
     */
    fun sendC2GMessage(action: Int, actionParam: String, isSendSelf: Boolean = false) {
        Logger.t(TAG).d("sendC2GMessage action=" + action + ", actionParam=" + actionParam)
        val param = CusMsgParam(action, actionParam)
        val text = JSON.toJSONString(param)
        //构造一条消息
        val tmms = TIMMessage()

        //自定义文本类型的elem，用来承载实际的媒体数据，添加到message中
        val custom = TIMCustomElem()
        custom.setData(text.toByteArray())
        custom.setDesc("")
        tmms.addElement(custom)

        sendC2GMessage(tmms, false)
    }

    /**
     * Local delivery always happens before the network send. An IAvChatMsg goes straight to the
     * tutor or interact views; anything else runs through handleMessage. Send errors are only
     * logged, so the local item stays visible.
     */
    private fun sendC2GMessage(timMessage: TIMMessage?, needRefrehStatus: Boolean = true, chatMsg: ChatMessage? = null) {
        Logger.t(TAG).d("sendC2GMessage  with TIMMessage")
        timMessage?.let {
            if (chatMsg !is IAvChatMsg) {
                handleMessage(it)
            } else if (chatMsg.isTutorMsg()) {
                deliverTutorMsgReceiver(mutableListOf(chatMsg))
            } else {
                deliverInteractMsgReceiver(mutableListOf(chatMsg))
            }

            mC2GConversation?.sendMessage(it, object : TIMValueCallBack<TIMMessage> {
                //发送消息回调
                override fun onError(code: Int, desc: String) {
                    Logger.t(TAG).e("enter error" + code + ": " + desc)
                }

                override fun onSuccess(timMessage: TIMMessage) {
                    Logger.t(TAG).i("send succ !")
                    if (needRefrehStatus) {
                        notifyMessageStatus(timMessage)
                    }
                }
            })
        }


    }
}

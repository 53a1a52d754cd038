/*
 * Wraps a Tencent IM TIMMessage with the sender identity, role, timing and display text that the
 * chat UI needs, and serves as the base for concrete message kinds. Sender details are resolved by
 * initSenderInfo in a fixed order: the logged-in user, the shared IMConversationKit.senderMap
 * cache, the IM SDK's local profile, and finally an async server fetch that fills the cache.
 * initSenderInfoFromJson then overlays role, degree and vip values parsed from the message's
 * action param. For outgoing group messages, a custom element carrying a URL-encoded JSON
 * actionParam is appended. The remaining methods derive labels, timestamps and notification
 * strings from these fields.
 */
package com.talrira.imsdk.entity

import com.talrira.commonsdk.extend.orDefault
import com.alibaba.fastjson.JSON
import com.talrira.commonsdk.utils.logError
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.ChatCusMsg20000
import com.talrira.imsdk.entity.msg.ChatCusMsg20003
import com.talrira.imsdk.entity.msg.ChatCusMsg20004
import com.talrira.imsdk.entity.msg.ChatCusMsg20012
import com.talrira.imsdk.entity.msg.CourseScoreMessage
import com.talrira.imsdk.entity.msg.GroupLivingTipsMessage
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.utils.parseActionParam
import com.talrira.imsdk.utils.parseRoleAndAtListFromActionParam
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMValueCallBack
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Calendar
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import kotlin.text.Charsets

/*
 * 消息类型
 *
 * @see #TextMessage 文本消息
 *
 */
abstract class ChatMessage {
    /**
     * Log tag used by initSenderInfo and getUsersProfile.
     */
    companion object {
        protected val TAG = "ChatMessage"
    }

    var messageInfo: MessageInfo? = null
    /**
     * Filled by initSenderInfo; it stays null until then, which makes invalidSender true.
     */
    var cus: BaseMessageInfo? = null;
    var sender: MessageSender? = null
    var message: TIMMessage? = null
    var showTime: Boolean = false;
    var isSelfSend: Boolean = false;

    var isOnline: Boolean = false;
    /**
     * Set from the third entry of the parsed action param in initSenderInfoFromJson.
     */
    var degree = 0;

    var isGroupMsg: Boolean = false;
    var isAtMe: Boolean = false;
    var isAtAllMsg: Boolean = false;
    /**
     * canShowUnread also requires a C2C chat sent by self.
     */
    var isShowReadedNum: Boolean = false;
    var sending: Boolean = false;
    /**
     * In milliseconds; when positive it overrides the server timestamp in messageTime.
     */
    var msgSendTime = 0L;
    var hasOffline = true;

    /**
     * The server timestamp is in seconds and is scaled to milliseconds. For example, msgSendTime 0
     * and a timestamp of 1600 give 1600000, while msgSendTime 5000 gives 5000.
     */
    val messageTime: Long
        get() {
            val msgTime = if (msgSendTime <= 0)
                message?.timestamp().orDefault() * 1000
            else msgSendTime
            return msgTime
        }

    val invalidSender: Boolean
        get() = sender == null || sender?.isInvalid() == true

    /**
     * getNotifyContent reads this, and getUsersProfile resets it to null once a profile arrives.
     */
    abstract var summary: String?

    val peer: String?
        get() = message?.conversation?.peer

    val isC2CChat: Boolean
        get() = message?.conversation?.type == TIMConversationType.C2C

    /**
     * A peer with this prefix counts as a group chat even when the conversation type is not Group.
     */
    fun isClassGroupChat() = peer?.startsWith("mx_group").orDefault()

    val isGroupChat: Boolean
        get() = isClassGroupChat() || message?.conversation?.type == TIMConversationType.Group

    /**
     * Checks only the Group conversation type, not the class-group prefix, and adds a trailing
     * space for joining with text.
     */
    fun getCheckedName() : String {
        return if (message?.conversation?.type == TIMConversationType.Group && !StringUtils.isBlank(name)) {
            name + " "
        } else {
            ""
        }
    }

    fun canShowUnread() : Boolean {
        return isShowReadedNum && isC2CChat && isSelfSender
    }

    /**
     * The first matching branch wins. Text messages get the blackboard label only when isAtAllMsg
     * is set, and living-tips messages get the live label only when their isOpenLiving is true;
     * every other case falls back to chat_msg.
     */
    fun getFlagStr(): String {
        val msgRes = when {
            this is ChatCusMsg20000 || this is ChatCusMsg20003 -> R.string.chat_hw
            this is ChatCusMsg20004 -> R.string.chat_qa
            this is ChatCusMsg20012 -> R.string.chat_lesson
            this is TextMessage && isAtAllMsg -> R.string.chat_blackboard
            this is GroupLivingTipsMessage && isOpenLiving -> R.string.chat_live
            this is CourseScoreMessage -> R.string.chat_score
            else -> R.string.chat_msg
        }
        return com.blankj.utilcode.util.StringUtils.getString(msgRes);
    }

    open val isSelfSender: Boolean
        get() = message?.isSelf ?: false || isSelfSend || User.passport == sender?.info?.passport || User.passport == message?.sender

    /**
     * Self messages use User.nickname, others use the sender's nickname; a blank result falls back
     * to the sender's passport.
     */
    open val name: String
        get() {
            val name = if (isSelfSender) User.nickname else sender?.info?.nickname
            return if (name.isNullOrBlank()) sender?.info?.passport.orDefault() else name
        }

    /**
     * getRole returns 4 when there is no sender, so an unresolved sender is never a manager or
     * tutor.
     */
    val isManagerOrTutor: Boolean
        get() = getRole() in 1..2

    open fun save() {
    }

    /**
     * Returns true for the first message (null previous) or for a gap strictly over five minutes.
     * For example, 1000000 minus 600000 is 400000, which is over 300000, so true; exactly 300000
     * gives false.
     */
    fun hasTime(msg: ChatMessage?): Boolean {
        if (msg == null) {
            return true
        }
        return messageTime - msg.messageTime > 5 * 60 * 1000
    }

    fun remove() : Boolean {
        return message?.remove() ?: false
    }

    fun initSenderInfo() {
        // sender is always replaced with a fresh object before lookup, so earlier profile data is
        // dropped.
        sender = MessageSender()
        if (isSelfSender) {
            Logger.t(TAG).d("initSenderInfo message is self, self from TalriRaUserManager")
            // 自己一定可以获取到， 从 "个人信息模块获取"
            val selfUserInfo = UserInfo()
            with(selfUserInfo) {
                passport = User.passport
                nickname = User.nickname
                avatar = User.avatar
            }
            sender?.info = selfUserInfo
            // Stored as 1 or 0 from the current user's active VIP state.
            sender?.info?.is_vip = if (User.isActiveVip()) 1 else 0
        } else {
            // 不是自己的消息, 首选从senderMap中获取
            val cachedProfile = IMConversationKit.senderMap[message?.sender]
            if (cachedProfile != null) {
                sender?.copyFrom(cachedProfile)
            } else {
                // 不是自己的消息， 从 "IM模块获取"
                val timProfile = TIMFriendshipManager.getInstance().queryUserProfile(message?.sender)
                if (timProfile != null) {
                    sender?.copyFrom(timProfile)
                } else {
                    // In this branch sender stays empty until the async callback copies the
                    // fetched profile in.
                    getUsersProfile()
                }
            }

        }


    }

    /**
     * initSenderInfo runs first so that sender exists before role and vip are written onto it.
     * Parsed entries are read by position: 0 is role, 2 is degree, 3 is an optional vip flag
     * defaulting to 0, and entry 1 is returned to the caller. Entries 0 and 2 use toInt, which
     * throws on non-numeric text.
     */
    open fun initSenderInfoFromJson(): String? {

        initSenderInfo()
        val params = parseRoleAndAtListFromActionParam(parseActionParam(message))
        sender?.role = params[0].toInt()
        if (params.size > 3) sender?.info?.is_vip = params[3].toIntOrNull() ?: 0
        degree = params[2].toInt();
        return params[1]
    }

    fun getUsersProfile(cb: ((success: Boolean) -> Unit)? = null) {
        val time = System.currentTimeMillis()
        TIMFriendshipManager.getInstance().getUsersProfile(mutableListOf(message?.sender), true, object: TIMValueCallBack<List<TIMUserProfile>> {
            override fun onError(p0: Int, p1: String?) {
                logError(msg = "getUsersProfile onError code:===$p0==msg :===$p1")
                cb?.invoke(false)
            }

            // The first profile is cached under its identifier so later initSenderInfo calls hit
            // senderMap. summary is cleared so it is rebuilt with the new name, and cb receives
            // true even when the list is empty.
            override fun onSuccess(p0: List<TIMUserProfile>?) {
                Logger.t(TAG).d("getUsersProfile cost time:===${System.currentTimeMillis() - time}ms")
                p0?.firstOrNull()?.let {
                    IMConversationKit.senderMap.put(it.identifier, it)
                    sender?.copyFrom(it)
                    summary = null
                }
                cb?.invoke(true)
            }
        })
    }


    /**
     * Appends nothing unless role is positive and the encoded param is non-blank. The element data
     * is {"userAction":999,"actionParam":<URL-encoded JSON>}, and with a null message the call
     * does nothing.
     */
    fun addGroupCustomElem(role: Int, atList: List<Conversation>?) {
        if (role > 0) {
            val actionParam = getActionParam(role, atList)
            if (StringUtils.isNotBlank(actionParam)) {
                val userAction = JSONObject()
                try {
                    userAction.put("userAction", 999)
                    userAction.put("actionParam", actionParam)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
                val data = userAction.toString()
                val elem = TIMCustomElem()
                elem.data = data.toByteArray()
                elem.desc = ""
                message?.addElement(elem)
            }
        }
    }

    /**
     * Unlike the atList overload, this one does not check for a blank param, so a failed encoding
     * still appends an element with an empty actionParam.
     */
    fun addGroupCustomElem(role: Int, type: Int = 0, degree: Int = 0) {
        if (role > 0) {
            val userAction = JSONObject()
            try {
                userAction.put("userAction", 999)
                userAction.put("actionParam", getActionParam(role, type, degree))
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val data = userAction.toString()
            val elem = TIMCustomElem()
            elem.data = data.toByteArray()
            elem.desc = ""
            message?.addElement(elem)
        }
    }


    /**
     * role is included only when positive. atList is stored as a JSON-array string, so an empty
     * list still yields "[]" and is added. For example, role 2, an active VIP and passports a and
     * b give {"role":2,"vip":1,"atList":"[\"a\",\"b\"]"} before URL encoding. Any exception yields
     * "".
     */
    fun getActionParam(role: Int, atList: List<Conversation>?): String {
        try {
            val actionParam = JSONObject()
            if (role > 0) {
                actionParam.put("role", role)
            }

            actionParam.put("vip", if (User.isActiveVip()) 1 else 0)
            atList?.let {
                val atUseList = getAtListString(it)
                if (!atUseList.isNullOrBlank()) {
                    actionParam.put("atList", atUseList)
                }
            }
            return URLEncoder.encode(actionParam.toString(), Charsets.UTF_8.name())
        } catch (e: Exception) {
            return ""
        }
    }

    /**
     * role is always written; type and degree are written only when positive, so the defaults of 0
     * leave them out.
     */
    private fun getActionParam(role: Int, type: Int = 0, degree: Int = 0): String {
        try {
            val actionParam = JSONObject()
            actionParam.put("role", role)
            actionParam.put("vip", if (User.isActiveVip()) 1 else 0)
            if (type > 0) {
                actionParam.put("type", type)
            }
            if (degree > 0) {
                actionParam.put("degree", degree)
            }
            return URLEncoder.encode(actionParam.toString(), Charsets.UTF_8.name())
        } catch (e: Exception) {
            return ""
        }
    }

    fun getMessageTimeFormat(millions: Long): String {
        if (millions <= 0) {
            return ""
        }
        // The current year and day are read before timeInMillis is overwritten, because one
        // Calendar instance serves both.
        val calendar = Calendar.getInstance()
        val currentYear = calendar.get(Calendar.YEAR)
        val currentDay = calendar.get(Calendar.DAY_OF_YEAR) + 1
        calendar.timeInMillis = millions
        val msgYear = calendar.get(Calendar.YEAR)
        val msgDay = calendar.get(Calendar.DAY_OF_YEAR) + 1
        // Day-of-year within the same year, so only a message from today counts as today.
        val between = msgDay - currentDay
        return when {
            msgYear == currentYear && between == 0 -> {
                val df: SimpleDateFormat = SimpleDateFormat("HH:mm")
                df.format(calendar.time)
            }
            // Any other day of the current year lands here; messages from other years use the
            // year format.
            msgYear == currentYear -> {
                val df: SimpleDateFormat = SimpleDateFormat("MM月dd日 HH:mm")
                df.format(calendar.time)
            }
            else -> {
                val df: SimpleDateFormat = SimpleDateFormat("yyyy年MM月dd日 HH:mm")
                df.format(calendar.time)
            }
        }
    }

    /**
     * Returns null for a null list. Passports that are null are mapped through orDefault before
     * serialization.
     */
    fun getAtListString(atList: List<Conversation>?): String? {
        return atList?.map { it.passport.orDefault() }?.run {
            JSON.toJSONString(this)
        }
    }

    fun getRole() : Int {
        return sender?.role ?: 4
    }

    fun isSendFail(): Boolean {
        return message?.status() == TIMMessageStatus.SendFail
    }

    /**
     * For C2C the result is "nickname:summary", or just summary without a nickname. For Group, a
     * nickname replaces the "(groupName)" prefix; for example, groupName G with no nickname gives
     * "(G):text". Other types return summary unchanged.
     */
    fun getNotifyContent(type: TIMConversationType, groupName: String): String? {
        val messageText = summary
        return when {
            type == TIMConversationType.C2C -> {
                return StringBuilder().apply {
                    sender?.info?.nickname?.let { append("$it:") }
                }.append(
                        messageText
                ).toString()
            }
            type == TIMConversationType.Group -> {
                return StringBuilder().apply {
                    // 有发送者昵称时用昵称，否则用群名
                    var prefix = if (StringUtils.isBlank(groupName)) "" else "($groupName)"
                    sender?.info?.nickname?.let { prefix = it }
                    append(prefix)

                    append(":")
                }.append(
                        messageText
                ).toString()
            }
            else -> {
                return messageText
            }
        }
    }

}

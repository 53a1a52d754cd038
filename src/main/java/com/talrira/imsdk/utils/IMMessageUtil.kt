/*
 * Turns Tencent IM SDK messages into the app's ChatMessage subclasses and provides helpers for
 * finding message elements, building notification ids, URL encoding and decoding, and reading
 * custom-message JSON. convert2ChatMsg is the main chat entry point. It checks the message status,
 * looks up and fills the shared msgConvertMaps cache by msgId, and switches on the type of the
 * first element. Custom elements go to parseCustomMessage, which reads the payload's userAction
 * and actionParam and builds a typed message. convert2LiveMsg is the live-room path, sending
 * custom elements to parseLiveCustomMessage. The two custom parsers split the action ids between
 * them with IMConstants.isAVRoomActionId, so a given id is accepted by at most one path.
 * lastChatMsg builds on convert2ChatMsg, and the isCurChat checks compare against the current ids
 * held in IMConversationKit.
 */
package com.talrira.imsdk.utils

import com.talrira.commonsdk.extend.orDefault
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.parser.Feature
import com.talrira.commonsdk.utils.buildFilePathForName
import com.talrira.commonsdk.utils.isFileExisting
import com.talrira.commonservice.entity.ChatBean
import com.talrira.commonservice.entity.ChatReplyInfo
import com.talrira.commonservice.entity.LiveStreamInfo
import com.talrira.commonservice.entity.MediaModel
import com.talrira.commonservice.entity.MsgNotification
import com.talrira.commonservice.entity.ScoreForm
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.IMConversationKit
import com.talrira.imsdk.IMKit
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatActionParamCommon
import com.talrira.imsdk.entity.ChatActionParamShare
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.ClassGroup
import com.talrira.imsdk.entity.Conversation
import com.talrira.imsdk.entity.RevokeTipMsg
import com.talrira.imsdk.entity.constant.IMConstants
import com.talrira.imsdk.entity.msg.AvChatImageMsg
import com.talrira.imsdk.entity.msg.AvChatTextMsg
import com.talrira.imsdk.entity.msg.AvSystemMessage
import com.talrira.imsdk.entity.msg.ChatCommonCard
import com.talrira.imsdk.entity.msg.ChatCusMsg20000
import com.talrira.imsdk.entity.msg.ChatCusMsg20003
import com.talrira.imsdk.entity.msg.ChatCusMsg20004
import com.talrira.imsdk.entity.msg.ChatCusMsg20005
import com.talrira.imsdk.entity.msg.ChatCusMsg20008
import com.talrira.imsdk.entity.msg.ChatCusMsg20010
import com.talrira.imsdk.entity.msg.ChatCusMsg20011
import com.talrira.imsdk.entity.msg.ChatCusMsg20012
import com.talrira.imsdk.entity.msg.ChatCusMsg20013
import com.talrira.imsdk.entity.msg.ChatCusMsg20014
import com.talrira.imsdk.entity.msg.ChatCusMsg20015
import com.talrira.imsdk.entity.msg.ChatCusMsg20016
import com.talrira.imsdk.entity.msg.ChatCusMsg20017
import com.talrira.imsdk.entity.msg.ChatCusMsg30000
import com.talrira.imsdk.entity.msg.ChatCusMsg30001
import com.talrira.imsdk.entity.msg.ChatGroupChange
import com.talrira.imsdk.entity.msg.ChatGroupMemberInfoChangeInfo
import com.talrira.imsdk.entity.msg.ChatPushInfo
import com.talrira.imsdk.entity.msg.CourseScoreMessage
import com.talrira.imsdk.entity.msg.CustomImageMessage
import com.talrira.imsdk.entity.msg.GroupInfoChangeMessage
import com.talrira.imsdk.entity.msg.GroupLivingTipsMessage
import com.talrira.imsdk.entity.msg.GroupMemberInfoChangeChatMessage
import com.talrira.imsdk.entity.msg.GroupParamStatus
import com.talrira.imsdk.entity.msg.GroupTipMessage
import com.talrira.imsdk.entity.msg.GroupTmpShutup
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.entity.msg.ReplyMessage
import com.talrira.imsdk.entity.msg.TIMGroupSystemMessage
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.entity.msg.UnknownChatMessage
import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.imsdk.entity.msg.VoiceMessage
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMElem
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMGroupSystemElem
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMGroupTipsType
import com.tencent.imsdk.TIMImage
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMSoundElem
import com.tencent.imsdk.TIMVideoElem
import com.tencent.imsdk.conversation.ProgressInfo
import org.apache.commons.lang3.StringUtils
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

private val TAG: String = "IMMessageUtil"

/**
 * Cache of converted messages keyed by TIMMessage.msgId, so repeat conversions return the same
 * instance along with any state set on it. Entries are added only when a conversion gives a
 * non-null result. Nothing in this file removes entries.
 */
val msgConvertMaps = mutableMapOf<String, ChatMessage>()

@Synchronized
fun TIMMessage?.convert2ChatMsg(): ChatMessage? {
    this@convert2ChatMsg?.let { message ->
        if (message.status() == TIMMessageStatus.HasDeleted || message.status() == TIMMessageStatus.Invalid) {
            return msgConvertMaps[message.msgId]
        }
        if (message.elementCount == 0) {
            return msgConvertMaps[message.msgId]
        }
        // A missing or Invalid first element gives null and caches nothing. Later calls for the
        // same message repeat these checks.
        val elem0 = message.getElement(0) ?: return null
        if (TIMElemType.Invalid == elem0.type) {
            return null
        }
        var chatMessage: ChatMessage? = null
        // The revoke check comes before the cache lookup, so a revoked message yields a new
        // RevokeTipMsg on every call, even when an earlier non-revoked conversion is cached. That
        // RevokeTipMsg is not stored, and the old cache entry is left in place.
        if (TIMMessageStatus.HasRevoked == message.status()) {
            chatMessage = RevokeTipMsg(message)
            return chatMessage
        }
        // From here on, a cache hit skips all parsing. A message whose content changes under the
        // same msgId keeps its first converted form.
        chatMessage = msgConvertMaps[message.msgId]
        if (chatMessage != null) return chatMessage
        when (elem0.type) {
            TIMElemType.Face, TIMElemType.Text -> chatMessage = TextMessage(message)
            TIMElemType.Image -> chatMessage = ImageMessage(message)
            TIMElemType.Video -> chatMessage = VideoMessage(message)
            TIMElemType.Sound -> chatMessage = VoiceMessage(message)
            // A custom first element is treated as voice when any element of the message is a
            // TIMSoundElem, found by the soundElem scan. Otherwise its JSON payload decides the
            // type.
            TIMElemType.Custom -> chatMessage = if (message.soundElem != null) {
                VoiceMessage(message)
            } else {
                parseCustomMessage(elem0 = elem0, message = message)
            }
            TIMElemType.GroupTips -> if (elem0 is TIMGroupTipsElem) {
                var welcome: String? = null
                // Only Join tips look up a welcome text, taken from the cached class group's info.
                // It stays null when the group or its info is not known.
                if (elem0.tipsType == TIMGroupTipsType.Join) {
                    //查看欢迎语
                    val classGroup: ClassGroup? = IMConversationKit.classGroupWithId(elem0.groupId)
                    classGroup?.info?.let {
                        welcome = it.welcome
                    }
                }
                Logger.t(TAG).d("TIMGroupTipsElem welcome is  :=== $welcome")
                chatMessage = GroupTipMessage(message, elem0, welcome)
            }
            TIMElemType.GroupSystem -> {
                if (elem0 is TIMGroupSystemElem) {
                    Logger.t(TAG).d("TIMGroupSystemElem 被邀请入群 group  :=== " + elem0.groupId)
                    chatMessage = TIMGroupSystemMessage(message, elem0)
                }
            }
            else -> {
            }
        }
        // Null results are never cached. Live-room actions, non-self score messages and payloads
        // that fail to parse are reparsed on every call.
        if (chatMessage != null) {
            msgConvertMaps[message.msgId] = chatMessage
        }
        return chatMessage
    }
    return null
}

/**
 * 获取语音消息的本地文件路径：
 * 1.本地文件已存在则直接回调路径
 * 2.本地文件不存在则先下载，下载结果通过回调返回
 *
 * @param callBack 回调（是否成功，文件路径）
 */
fun VoiceMessage?.getAudioFilePath(
    callBack: ((Boolean, String?) -> Unit)? = null
) {
    // A null receiver returns at once without invoking the callback.
    val voiceMessage = this ?: return
    // The flag is set before the null check on soundElem, so a message without a sound element is
    // left with isLoadingAudioFile still true and the callback is never called.
    voiceMessage.isLoadingAudioFile = true
    val soundElem = voiceMessage.message.soundElem
    ?: return
    // The sound uuid names the local file, so every message carrying the same sound resolves to
    // the same path and downloads it only once.
    val uuid: String = soundElem.uuid
    //[存储路径]作为本地音频文件存储路径
    val audioPath: String? = buildFilePathForName(uuid, 2)
    // When the file is already on disk, the callback runs right away on the calling thread. When
    // it is not, the callback runs from the SDK's TIMCallBack. In both cases isLoadingAudioFile is
    // cleared before the callback is called.
    if (isFileExisting(audioPath)) {
        //已下载文件则直接播放
        voiceMessage.isLoadingAudioFile = false
        callBack?.invoke(true, audioPath)
    } else {
        //未下载文件则下载
        soundElem.getSoundToFile(audioPath,
            null, object : TIMCallBack {
                override fun onError(i: Int, s: String) {
                    Logger.t(TAG).d("playAudio getSoundToFile onVoiceError s=$s")
                    voiceMessage.isLoadingAudioFile = false
                    callBack?.invoke(false, null)
                }

                override fun onSuccess() {
                    Logger.t(TAG).d("playAudio getSoundToFile onSuccess")
                    voiceMessage.isLoadingAudioFile = false
                    callBack?.invoke(true, audioPath)
                }
            })
    }
}

/**
 * Scans from the last element down to the first, so it returns the last custom element. For
 * elements [Text, Custom A, Custom B] the result is B. imgElem, soundElem and videoElem instead
 * return the first match.
 */
val TIMMessage?.commonCustomElem: TIMCustomElem?
    get() {
        if (this == null) {
            return null
        }
        val count = elementCount
        if (count > 0) {
            var i = count - 1
            while (i >= 0) {
                val elem = getElement(i)
                if (elem is TIMCustomElem) {
                    return elem
                }
                i--
            }
        }
        return null
    }

/**
 * Copies only the contact id and contact type. The two mute fields are written through safe calls,
 * so they take effect only when the new Conversation already has a group with info.
 */
val ChatBean?.convert2Conversation: Conversation?
    get() {
        if (this == null) return null
        return Conversation().also {
            it.contact = this@convert2Conversation.contact
            it.contact_type = this@convert2Conversation.contact_type
            it.group?.info?.group_shutup = this@convert2Conversation.group_shutup
            it.group?.info?.tmp_shutup = this@convert2Conversation.tmp_shutup
        }
    }

//现在IM支持边看边聊，聊天信息会显示在直播间里面，所以在直播间接收的IM消息为特定的AvChatMessage子类
val TIMMessage?.convert2LiveMsg: ChatMessage?
    get() {
        var chatMessage: AvChatTextMsg? = null
        this?.let { message ->
            if (null != message.conversation) {
                if (message.status() == TIMMessageStatus.HasDeleted || message.status() == TIMMessageStatus.Invalid) {
                    return chatMessage
                }
                if (message.elementCount == 0) {
                    return chatMessage
                }
                val elem = message.getElement(0) ?: return null
                if (TIMElemType.Invalid == elem.type) {
                    return null
                }
                // Only text, face, image and the custom live-room actions produce a message here.
                // Video, sound, group tips and group system elements all fall through to null.
                when (elem.type) {
                    TIMElemType.Face, TIMElemType.Text -> return AvChatTextMsg(message)
                    TIMElemType.Image -> return AvChatImageMsg(message)
                    TIMElemType.Video -> {
                    }// 不处理视频消息
                    TIMElemType.Custom -> //  特定通知直播间系统消息
                        return parseLiveCustomMessage(elem, message)
                    TIMElemType.Sound -> {
                    }// 不处理语音消息
                    TIMElemType.GroupTips -> {
                    }
                    TIMElemType.GroupSystem -> {
                    }
                    else -> {
                    }
                }
            }
        }
        return chatMessage
    }

/**
 * Takes the conversation's peer id and does not check the conversation type. The check is true for
 * the exact ids "pusher", "admin" and "notifier" or any id starting with "caav", the same prefix
 * liveRoomIdToGroupId adds. A null conversation or a null peer gives false.
 */
fun TIMConversation?.isSpecialC2C(): Boolean {
    return this?.peer.notNeedContactDetail
}

/**
 * 是否为不需要获取联系人详情的特殊账号
 */
val String?.notNeedContactDetail: Boolean
    get() = this == "pusher" || this == "admin" || this == "notifier" || (this != null && startsWith("caav"))


/**
 * 解码
 */
val String?.decode: String?
    get() {
        var decode: String? = this
        if (this == null) return this
        try {
            // Uses form decoding, so "a%20b" and "a+b" both become "a b". A malformed escape such
            // as "%zz" throws, is caught, and the input is returned unchanged.
            decode = URLDecoder.decode(this, "UTF-8")
        } catch (e1: Exception) {
            e1.printStackTrace()
        }

        return decode
    }

/**
 * 编码
 */
val String?.encode: String?
    get() {
        var encode: String? = this
        if (this == null) return this
        try {
            // Uses form encoding, so "a b" becomes "a+b" and "&" becomes "%26". On an exception
            // the input is returned unchanged.
            encode = URLEncoder.encode(this, "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return encode
    }

/**
 * Only IMConstants.Contact.GROUP maps to a group conversation. Every other contact_type is opened
 * as C2C with the contact as peer.
 */
val ChatBean?.imConversation: TIMConversation?
    get() {
        this?.let {
            val type = if (it.contact_type == IMConstants.Contact.GROUP) TIMConversationType.Group else TIMConversationType.C2C
            return TIMManager.getInstance().getConversation(type, it.contact)
        }
        return null
    }

/**
 * Forward scan that returns the first image element.
 */
val TIMMessage?.imgElem: TIMImageElem?
    get() {
        if (this == null) {
            return null
        }
        val count = elementCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                val elem = getElement(i++)
                if (elem is TIMImageElem) {
                    return elem
                }
            }
        }
        return null
    }

/**
 * 获得会话的消息
 */
val TIMConversation.lastChatMsg: ChatMessage?
    get() {
        // Makes up to five attempts. Each time it reads lastMsg and converts it. If the result is
        // null or its summary is blank, it calls remove() on that message and reads lastMsg again,
        // so an earlier message can be tried. It stops when lastMsg is null, and returns null
        // after five removals. Removed messages keep any entry they already had in msgConvertMaps.
        var i = 0
        while (i < 5) {
            val msg: TIMMessage? = lastMsg
            val message = msg.convert2ChatMsg()
            if (message == null || StringUtils.isBlank(message.summary)) {
                if (msg == null) break
                msg.remove()
                i++
            } else {
                return message
            }
        }
        return null
    }

/**
 * Special accounts get 100000000 + index * 10000, so index 2 in IMKit.specialC2CS gives 100020000.
 * Any other peer must be numeric and its negation is used: "12345" gives -12345. A non-numeric
 * peer, or one outside Int range, throws in toInt, which is caught, so the result is 0.
 */
fun notificationIdC2C(peer: String): Int {
    for ((i, special) in IMKit.specialC2CS.withIndex()) {
        if (special == peer) {
            return 100000000 + i * 10000
        }
    }
    var nff = 0
    try {
        nff = peer.toInt()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return -nff
}

/**
 * Removes every non-digit and adds the result to 10000, so "g123" gives 10123 and "caav42" gives
 * 10042. With no digits left, or digits too large for Int, toInt throws, the error is ignored and
 * the result is 10000.
 */
fun notificationIdC2G(peer: String): Int {
    var nff = 10000
    try {
        val tid = peer.replace("\\D+".toRegex(), "").toInt()
        nff += tid
    } catch (e: Exception) {
    }
    return nff
}

/**
 * 获取消息通知 ID
 */
val Conversation.notificationId: Int
    get() {
        // Chooses the C2C or group id scheme from isC2C(). A null contact is replaced by
        // orDefault() first, so neither helper gets null.
        return if (isC2C()) notificationIdC2C(contact.orDefault()) else notificationIdC2G(
            contact.orDefault()
        )
    }

/**
 * Returns the first image of type Original in the element's image list. It gives null for a null
 * element, a null list or no such image.
 */
val TIMImageElem?.original: TIMImage?
    get() {
        val elem = this ?: return null
        val imageList = elem.imageList ?: return null
        for (image in imageList) {
            if (image.type == TIMImageType.Original) {
                return image
            }
        }
        return null
    }


val ProgressInfo?.progress: Int
    get() {
        if (this == null) return 0
        // Integer percentage, truncated: 512 of 2048 gives 25, and 2047 of 2048 gives 99. With
        // totalSize 0 the float division gives NaN for 0/0, which becomes 0, or Infinity
        // otherwise, which becomes Int.MAX_VALUE.
        return (currentSize * 100f / totalSize).toInt()
    }

/**
 * 获取thumb图片宽高等比的大小
 */
val ImageMessage?.ratioSize: IntArray
    get() {
        // Starts with the message's own with and height fields, using orDefault when they are null
        // or the receiver is null.
        val size = intArrayOf(
            this?.with.orDefault(),
            this?.height.orDefault()
        )
        // If either dimension is not positive, both are replaced by those of the first image in
        // the list whose type is not Original. If there is no image element, the original values
        // stay.
        if (size[0] <= 0 || size[1] <= 0) {
            val imgElem = this?.message?.imgElem
            if (imgElem != null) {
                val thumb = imgElem.imageList?.firstOrNull {
                    it.type != TIMImageType.Original
                }
                size[0] = thumb?.width.orDefault().toInt()
                size[1] = thumb?.height.orDefault().toInt()
            }
        }
        val deg = this?.degree.orDefault()
        // Swaps width and height for odd multiples of 90 degrees. 90 gives 1 and 270 gives 3, so
        // both swap. 180 gives 2 and keeps the order. 45 gives 0 and does not swap. -90 gives -1 %
        // 2 = -1 and also does not swap.
        if (deg / 90 % 2 == 1) {
            val tmp = size[0]
            size[0] = size[1]
            size[1] = tmp
        }
        return size
    }


/**
 * Forward scan that returns the first sound element. convert2ChatMsg and getAudioFilePath both
 * depend on it.
 */
val TIMMessage?.soundElem: TIMSoundElem?
    get() {
        if (this == null) {
            return null
        }
        val count: Int = elementCount
        if (count > 0) {
            var i = 0
            while (i < count) {
                val elem: TIMElem? = getElement(i++)
                if (elem is TIMSoundElem) {
                    return elem
                }
            }
        }
        return null
    }

/**
 * Returns the first image of type Thumb, or null if the element, its list or such an image is
 * missing.
 */
val TIMImageElem?.thumb: TIMImage?
    get() {
        val elem = this
        if (elem == null) return null
        val imageList = elem.imageList ?: return null
        for (image in imageList) {
            if (image.type == TIMImageType.Thumb) {
                return image
            }
        }
        return null
    }

/**
 * Fills only passport, name (from nickname) and avatar. The contact and contact type are left as
 * the new Conversation sets them.
 */
val UserInfo.toConversation: Conversation
    get() = Conversation().apply {
        passport = this@toConversation.passport
        name = this@toConversation.nickname
        avatar = this@toConversation.avatar
    }

/**
 * Forward scan that returns the first video element.
 */
val TIMMessage?.videoElem: TIMVideoElem?
    get() {
        this?.let {
            val count = it.elementCount
            if (count > 0) {
                var i = 0
                while (i < count) {
                    val elem = it.getElement(i++)
                    if (elem is TIMVideoElem) {
                        return elem
                    }
                }
            }
        }
        return null
    }

/**是否在当前聊天对话*/
fun TIMConversation?.isCurChat(): Boolean {
    // True only when the conversation's type and peer match the current group id or current C2C id
    // held in IMConversationKit. Any other conversation type gives false.
    return if (this == null) {
        false
    } else {
        (type == TIMConversationType.Group && peer == IMConversationKit.curGroupImId
                || type == TIMConversationType.C2C && peer == IMConversationKit.curC2CImId)
    }
}

/**是否在当前群聊天对话*/
fun TIMConversation?.isCurGroupChat(): Boolean {
    // Same as isCurChat, but only the group id is compared.
    return if (this == null) {
        false
    } else {
        type == TIMConversationType.Group && peer == IMConversationKit.curGroupImId
    }
}

//roomId 转换成 groupId
fun liveRoomIdToGroupId(roomId: String): String? {
    // Takes the second "_"-separated segment and prefixes it with "caav". "x_123_y" gives
    // "caav123", "x" gives null, and "x_" splits into ["x", ""], giving just "caav".
    val list = roomId.split("_")
    return if (list.size > 1) "caav" + list[1] else null
}


/**
 * 解析 actionParam
 */
fun parseActionParam(message: TIMMessage?): String? {
    // Reads the payload of the last custom element. It returns a value only for userAction 999 or
    // 30000. A missing userAction, any other action, a message without a custom element and the
    // caught exceptions all give null.
    message?.let { msg ->
        msg.commonCustomElem?.let { elem ->
            try {
                Logger.t(TAG).d("handleCustomMsg start time" + System.currentTimeMillis())

                val jsonTokener = JSONTokener(String(elem.data, StandardCharsets.UTF_8))
                val json: JSONObject = jsonTokener.nextValue() as JSONObject
                if (!json.has("userAction")) {
                    Logger.t(TAG).e("handleCustomMsg === MSG消息体未含有 userAction 关键key")
                    Logger.t(TAG).d("handleCustomMsg end time" + System.currentTimeMillis())
                    return null
                }
                val userAction = json.optInt("userAction", 0)

                // A missing actionParam stays an empty string and is returned as "". A non-numeric
                // userAction reads as 0 through optInt.
                if (userAction == 999 || userAction == 30000) {
                    var actionParam = ""
                    if (json.has("actionParam")) {
                        actionParam = json.getString("actionParam")
                    }
                    Logger.t(TAG).d("action ===========  " + userAction + " " + "\n" + "  actionParam =====  " + actionParam)
                    // As in parseCustomMessage, a value that already looks like a JSON object is
                    // used as is; anything else is URL-decoded, and a malformed escape ends in the
                    // catch below.
                    if (!actionParam.startsWith("{")) {
                        actionParam = URLDecoder.decode(actionParam, "UTF-8")
                    }
                    return actionParam
                }
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            } catch (e: JSONException) {
                Logger.t(TAG).e("json发生异常 =======  $e")
            } catch (e: NullPointerException) {
                Logger.t(TAG).e("POINTER 发生异常 =======  $e")
            } catch (e: IllegalArgumentException) {
                Logger.t(TAG).e("decode 发生异常 =======  $e")
            }
        }
    }
    return null
}

/**
 * Parses the payload of the first custom element as a JSON object with userAction and actionParam
 * and builds the matching typed message. A payload with no userAction becomes an
 * UnknownChatMessage with action 0 and the raw JSON text. Known ids map to typed messages, and
 * unlisted ids become an UnknownChatMessage with the decoded param. Any exception gives null. This
 * includes a top-level value that is not an object, a non-numeric userAction under getInt, a bad
 * URL escape and a fastjson failure.
 */
private fun parseCustomMessage(elem0: TIMElem, message: TIMMessage): ChatMessage? {
    if (elem0.type == TIMElemType.Invalid) {
        return null
    }
    try {
        Logger.t(TAG).d("parseCustomMessage start time" + System.currentTimeMillis())
        val elem = elem0 as TIMCustomElem
        val data = elem.data
        var dataJson = String(data, StandardCharsets.UTF_8)

        val jsonTokener = JSONTokener(dataJson)
        val json: JSONObject = jsonTokener.nextValue() as JSONObject

        if (!json.has("userAction")) {
            Logger.t(TAG).e("handleCustomMsg === MSG消息体未含有 userAction 关键key")
            Logger.t(TAG).d("handleCustomMsg end time" + System.currentTimeMillis())
            return UnknownChatMessage(message = message, action = 0, param = dataJson)
        }

        val userAction = json.getInt("userAction")
        Logger.t(TAG).d("action ===========  $userAction")
        //针对直播间消息，不在此处理
        if (IMConstants.isAVRoomActionId(userAction)) {
            Logger.t(TAG).d("action isAVRoomActionId return null, action=$userAction")
            return null
        }

        //非本人发送的评分消息不处理
        if (userAction == 40000) {
            // Action 40000 is kept only when the current user sent the message. For other senders
            // it returns null and is parsed again on every conversion.
            if (!message.isSelf) {
                Logger.t(TAG).d("action isCourseScore return null, action=$userAction")
                return null
            }
        }

        var actionParam = ""
        if (json.has("actionParam")) {
            actionParam = json.getString("actionParam")
        }


        // An encoded value such as "%7B%22a%22%3A1%7D" is decoded to {"a":1}. A value already
        // starting with "{" is left as is, so percent signs inside raw JSON are not treated as
        // escapes.
        if (!actionParam.startsWith("{")) {
            actionParam = URLDecoder.decode(actionParam, "UTF-8")
        }

        Logger.t(TAG).d("actionParam ===========  $actionParam")
        val messageInfo = BaseMessageInfo()
        messageInfo.userAction = userAction
        messageInfo.actionUrl = json.optString("actionUrl")

        // Each id parses actionParam with fastjson into the listed entity type, filling non-public
        // fields too, and stores it in messageInfo. The message object takes both the TIMMessage
        // and messageInfo.
        return when (userAction) {
            20000 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatActionParamCommon::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20000(
                    message,
                    messageInfo
                )
            }
            20001 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        LiveStreamInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                GroupLivingTipsMessage(
                    message,
                    messageInfo
                )
            }
            20002 -> {
                // Unlike the other branches, 20002 passes the parsed ChatReplyInfo straight to
                // ReplyMessage, and messageInfo is not used.
                val replyInfo =
                    JSON.parseObject(
                        actionParam,
                        ChatReplyInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                ReplyMessage(
                    message,
                    replyInfo
                )
            }
            20003 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatActionParamCommon::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20003(
                    message,
                    messageInfo
                )
            }
            20004 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatActionParamCommon::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20004(
                    message,
                    messageInfo
                )
            }
            20005 -> {
                var msgInfo =
                    JSON.parseObject(
                        actionParam,
                        MsgNotification::class.java,
                        Feature.SupportNonPublicField
                    )
                // Copies the payload's actionUrl into the parsed notification. The safe call
                // leaves actionParam null when fastjson returns null.
                msgInfo?.action_url = messageInfo.actionUrl
                messageInfo.actionParam = msgInfo
                ChatCusMsg20005(
                    message,
                    messageInfo
                )
            }
            20006 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatGroupChange::class.java,
                        Feature.SupportNonPublicField
                    )
                GroupInfoChangeMessage(
                    message,
                    messageInfo
                )
            }
            20007 -> {
                //图片
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        MediaModel::class.java,
                        Feature.SupportNonPublicField
                    )
                CustomImageMessage(
                    message,
                    messageInfo
                )
            }
            20008 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        MsgNotification::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20008(
                    message,
                    messageInfo
                )
            }
            20009 -> {
                //群成员信息变更
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatGroupMemberInfoChangeInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                GroupMemberInfoChangeChatMessage(
                    message,
                    messageInfo
                )
            }
            20010 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        MsgNotification::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20010(
                    message,
                    messageInfo
                )
            }
            20011 -> {
                //直播间消息通知
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        LiveStreamInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20011(
                    message,
                    messageInfo
                )
            }
            20012 -> {
                //分享
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatActionParamShare::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20012(
                    message,
                    messageInfo
                )
            }
            20013 -> {
                //群临时禁言
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        GroupTmpShutup::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20013(
                    message,
                    messageInfo
                )
            }
            20014 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        GroupParamStatus::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20014(
                    message,
                    messageInfo
                )
            }
            20015 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        UserInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20015(
                    message,
                    messageInfo
                )
            }
            20016 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatCommonCard::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20016(
                    message,
                    messageInfo
                )
            }
            20017 -> {
                //直播间消息通知
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        LiveStreamInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg20017(
                    message,
                    messageInfo
                )
            }
            30000 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ChatPushInfo::class.java,
                        Feature.SupportNonPublicField
                    )
                ChatCusMsg30000(
                    message,
                    messageInfo
                )
            }
            30001 -> {
                // 30001 is built from the TIMMessage alone, and its actionParam is ignored.
                ChatCusMsg30001(
                    message
                )
            }
            40000 -> {
                messageInfo.actionParam =
                    JSON.parseObject(
                        actionParam,
                        ScoreForm::class.java,
                        Feature.SupportNonPublicField
                    )
                CourseScoreMessage(message, messageInfo)
            }
            else -> {
                UnknownChatMessage(message = message, action = userAction, param = actionParam)
            }
        }
    } catch (e: Exception) {
        Logger.t(TAG).e("发生异常 =======  " + e)
    }
    return null
}

//  过滤直播间系统消息
private fun parseLiveCustomMessage(elem0: TIMElem, message: TIMMessage): ChatMessage? {
    // This is the counterpart to parseCustomMessage. It accepts only ids that
    // IMConstants.isAVRoomActionId accepts and returns null for all others. Any exception is
    // caught and gives null.
    if (elem0.type == TIMElemType.Invalid) {
        return null
    }
    try {
        Logger.t(TAG).d("parseLiveCustomMessage start time" + System.currentTimeMillis())
        val elem = elem0 as TIMCustomElem
        val data = elem.data
        var dataJson = String(data, StandardCharsets.UTF_8)

        val jsonTokener = JSONTokener(dataJson)
        val json: JSONObject = jsonTokener.nextValue() as JSONObject

        if (!json.has("userAction")) {
            Logger.t(TAG).e("handleCustomMsg === MSG消息体未含有 userAction 关键key")
            Logger.t(TAG).d("handleCustomMsg end time" + System.currentTimeMillis())
            return UnknownChatMessage(message = message, action = 0, param = dataJson)
        }

        // Here userAction is read with optInt, so a non-numeric value becomes 0 instead of
        // throwing as getInt does in parseCustomMessage.
        val userAction = json.optInt("userAction")
        Logger.t(TAG).d("action ===========  $userAction")
        //非直播间消息，不在此处理
        if (!IMConstants.isAVRoomActionId(userAction)) {
            Logger.t(TAG).d("action isAVRoomActionId return null, action=$userAction")
            return null
        }

        var actionParam = ""
        if (json.has("actionParam")) {
            actionParam = json.getString("actionParam")
        }

        // actionParam is always URL-decoded here, with no check for a leading "{".
        actionParam = URLDecoder.decode(actionParam, "UTF-8")
        Logger.t(TAG).d("actionParam ===========  $actionParam")
        val messageInfo = BaseMessageInfo()
        messageInfo.userAction = userAction

        // Only 1, 10004 and 10009 produce an AvSystemMessage, and each gets null as its third
        // argument. Every other accepted live-room id gives null.
        when (userAction) {
            1,
            10004,
            10009 -> {
                return AvSystemMessage(message, userAction, null)
            }
        }
        return null
    } catch (e: Exception) {
        Logger.t(TAG).e("发生异常 =======  " + e)
    }
    return null
}

/**
 * 解析角色和@人员
 * return [role, atList, degree, vip]
 */
fun parseRoleAndAtListFromActionParam(actionParam: String?): Array<String> {
    // For {"role":1,"atList":"u1,u2","degree":3} the result is ["1", "u1,u2", "3", "0"]. A missing
    // role gives "4", a missing atList gives "", and a missing degree or vip gives "0". Null,
    // blank or unparsable input falls back to role "4", an empty atList and degree "0".
    Logger.t(TAG).d("parseRoleAndAtListFromActionParam actionParam:===" + actionParam.toString())
    if (actionParam != null && actionParam.isNotBlank()) {
        try {
            var result = Array(4) { "" }
            val parseObject = JSONObject(actionParam)
            result[0] = parseObject.optInt("role", 4).toString()
            result[1] = parseObject.optString("atList")
            result[2] = parseObject.optInt("degree").toString()
            result[3] = parseObject.optInt("vip").toString()
            return result
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return arrayOf("4", "", "0")
}


/**
 * 解析角色和多媒体消息类型
 * return [role, type, degree, vip]
 */
fun parseRoleAndTypeFromActionParam(actionParam: String?): IntArray {
    // For {"type":2} the result is [4, 2, 0, 0]. Missing or non-numeric fields take role 4 and 0
    // for the rest. Null, blank or unparsable input returns the same defaults in a four-entry
    // array.
    if (actionParam != null && actionParam.isNotBlank()) {
        try {
            val parseObject = JSONObject(actionParam)
            return intArrayOf(
                parseObject.optInt("role", 4),
                parseObject.optInt("type", 0),
                parseObject.optInt("degree", 0),
                parseObject.optInt("vip")
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    return intArrayOf(
        4,
        0,
        0,
        0
    )
}


/**
 * Matches the TIMConversation version, using contact_type instead of the SDK type: GROUP is
 * compared with the current group id and NORMAL with the current C2C id. Any other contact type
 * gives false.
 */
fun Conversation?.isCurChat(): Boolean {
    return if (this == null) {
        false
    } else (contact_type == IMConstants.Contact.GROUP && contact == IMConversationKit.curGroupImId
            || contact_type == IMConstants.Contact.NORMAL && contact == IMConversationKit.curC2CImId)
}

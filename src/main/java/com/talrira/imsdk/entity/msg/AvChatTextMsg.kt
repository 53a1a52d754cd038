/*
 * Text counterpart of the image chat message: it builds an outgoing text, wraps a received
 * TIMMessage, or rebuilds a stored record from content plus an ext JSON. For stored records, role,
 * input type, degree and VIP type come from the URL-decoded action param, with role 4 as the
 * fallback. Here offlineSeconds starts at -1, and any value of zero or more marks the message as
 * stored.
 */
package com.talrira.imsdk.entity.msg

import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.UserInfo
import com.talrira.imsdk.entity.MessageSender
import com.talrira.imsdk.utils.parseActionParam
import com.talrira.imsdk.utils.parseRoleAndTypeFromActionParam
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import java.net.URLDecoder
import org.json.JSONObject

class AvChatTextMsg : TextMessage, IAvChatMsg {
    /**
     * -1 marks a live message; because isDBMsg accepts zero and above, a stored record with second
     * 0 still counts as stored.
     */
    var offlineSeconds: Long = -1
    var inputType = 0

    constructor(message: TIMMessage) : super(message) {
    }

    constructor(s: String, role: Int, type: Int): super() {
        message = TIMMessage()
        // Outgoing texts are always marked as self-sent.
        isSelfSend = true
        val textElem = TIMTextElem()
        textElem.text = s
        message?.addElement(textElem)

        addGroupCustomElem(role, type)
        initSenderInfo()
        sender?.role = role
        inputType = type
    }

    constructor(content: String, passport: String?, nick: String?, avatar: String?,
                ext: String?, second: Long, startTime: Long) : super() {
        offlineSeconds = second
        // Send time in milliseconds, startTime plus second times 1000.
        msgSendTime = startTime + second * 1000

        var role = 4
        var type_vip = 0
        try {
            val pBody = JSONObject(ext)
            val hexStr = pBody.optString("actionParam", null)
            val actionParam = URLDecoder.decode(hexStr, "UTF-8")
            val roleAndTypeArr = parseRoleAndTypeFromActionParam(actionParam)
            role = roleAndTypeArr[0]
            inputType = roleAndTypeArr[1]
            degree = roleAndTypeArr[2]
            if (roleAndTypeArr.size > 3) {
                type_vip = roleAndTypeArr[3]
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The text element is added before the custom element so it stays element 0.
        message = TIMMessage()
        val textElem = TIMTextElem()
        textElem.text = content
        message?.addElement(textElem)

        addGroupCustomElem(role, inputType)

        val user = User
        // A stored message counts as self-sent only when its passport matches the current User's.
        this.isSelfSend = user.passport == passport
        sender = MessageSender()
        val info = UserInfo()
        info.passport = passport
        info.is_vip = type_vip
        info.nickname = if (this.isSelfSend) user.nickname else nick
        info.avatar = if (this.isSelfSend) user.avatar else avatar
        sender?.info = info
        sender?.role = role
    }

    /**
     * Reads role, input type, degree and optional VIP type from the message's action param; always
     * returns null.
     */
    override fun initSenderInfoFromJson(): String? {
        initSenderInfo()
        val actionParam = parseActionParam(message)
        val roleAndTypeArr = parseRoleAndTypeFromActionParam(actionParam)
        sender?.role = roleAndTypeArr[0]
        inputType = roleAndTypeArr[1]
        degree = roleAndTypeArr[2]
        if (roleAndTypeArr.size > 3) {
            sender?.info?.is_vip = roleAndTypeArr[3]
        }
        return null
    }

    override fun isDBMsg(): Boolean {
        return offlineSeconds >= 0
    }

    override val isSelfSender: Boolean
        get() = if (isDBMsg()) isSelfSend else super.isSelfSender

    override fun isTutorMsg(): Boolean {
        return inputType == 1
    }
}

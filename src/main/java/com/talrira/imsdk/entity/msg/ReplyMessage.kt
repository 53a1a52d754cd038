/*
 * Represents a reply chat message that carries ChatReplyInfo. Incoming messages pair a TIMMessage
 * with reply info that has already been parsed. Outgoing ones serialise the reply with fastjson,
 * encode it through ActionParamUtils and wrap it with userAction 20002 in a custom element, then
 * add group data and sender info. The summary formats the sender name, replied-to nickname and
 * reply text once and caches the result.
 */
package com.talrira.imsdk.entity.msg

import com.alibaba.fastjson.JSON
import com.google.gson.annotations.Expose
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonsdk.utils.ActionParamUtils
import com.talrira.commonservice.entity.ChatReplyInfo
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.Conversation
import com.tencent.imsdk.TIMCustomElem
import com.tencent.imsdk.TIMMessage
import org.json.JSONException
import org.json.JSONObject

class ReplyMessage : ChatMessage {

    var chatReplyInfo: ChatReplyInfo? = null

    constructor(message: TIMMessage, reply: ChatReplyInfo?) : super() {
        this.message = message
        chatReplyInfo = reply
        initSenderInfoFromJson()
    }

    constructor(reply: ChatReplyInfo, role: Int, atList: List<Conversation?>?) {
        this.chatReplyInfo = reply
        this.message = TIMMessage()

        val json = JSONObject()
        // If put throws, the stack trace is printed and construction continues with whatever keys
        // were already added.
        try {
            json.put("userAction", 20002)
            json.put("actionParam", ActionParamUtils.encode(JSON.toJSONString(reply)))
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        val elem = TIMCustomElem()
        val data = json.toString().toByteArray()
        elem.data = data
        elem.desc = ""
        message?.addElement(elem)
        // Null entries in atList are dropped before the list is passed on; a null list stays null.
        addGroupCustomElem(role,atList = atList?.filterNotNull())
        initSenderInfo()
        sender?.role = role

    }

    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                // Both the nickname and the reply text go through orDefault, so a null
                // chatReplyInfo still reaches the format call.
                field = ResFormatUtil.format(R.string.group_reply_summary, name, (chatReplyInfo?.nickname).orDefault(), (chatReplyInfo?.reply_text).orDefault())
            }
            return field
        }
}

/*
 * Wraps a text chat message, built either from a received TIMMessage or from outgoing text with a
 * role and mention list, and flags whether it mentions everyone or the current user. The display
 * text and the summary are built lazily from message and cached in their backing fields, so
 * message must be set before they are first read. Assigning summary replaces the cached value.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonservice.base.User
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatBlackBoardInfo
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.Conversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMElemType
import com.tencent.imsdk.TIMFaceElem
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMTextElem
import org.apache.commons.lang3.StringUtils
import java.nio.charset.Charset

/**
 * 文本消息msg
 */
open class TextMessage : ChatMessage {

    /**
     * Built on a read while the stored value is null or blank. A blackboard in the action params
     * takes priority: it yields the at-all marker followed by the blackboard content, and that
     * result is not cached. Otherwise text elements are appended as they are, face elements as
     * their bytes decoded as UTF-8, and other element types are skipped. The result is cached only
     * when message is non-null.
     */
    var msgText: String? = null
        get() {
            if (field.isNullOrBlank()) {
                val builder = StringBuilder()
                val blackboard: ChatBlackBoardInfo? = messageInfo?.actionParam?.blackboard

                if (blackboard != null) {
                    messageInfo?.actionParam?.blackboard?.let {
                        builder.append("@")
                            .append(ResFormatUtil.getString(R.string.chat_at_all_format))
                            .append(it.content)
                    }
                    return builder.toString()
                }

                if (isAtAllMsg) {
                    builder.append("@")
                        .append(ResFormatUtil.getString(R.string.chat_at_all_format))
                }
                message?.apply {
                    for (i in 0 until elementCount) {
                        val elem = getElement(i)
                        when (elem.type) {
                            TIMElemType.Text -> {
                                val textElem = getElement(i) as TIMTextElem
                                builder.append(textElem.text)
                            }
                            TIMElemType.Face -> {
                                val faceElem = getElement(i) as TIMFaceElem
                                val data = faceElem.data
                                data?.let {
                                    builder.append(String(it, Charset.forName("UTF-8")))
                                }
                            }
                            else -> {

                            }
                        }
                    }

                    field = builder.toString()
                }
            }
            return field
        }


    /**
     * Derived from msgText and kept once non-null, until summary is set. For an at-all message
     * whose text starts with the at-all marker, the marker is removed, so the marker followed by
     * "hello" gives "hello". In a group conversation, a non-blank name from a sender other than
     * the current user is prefixed, so a sender named x gives "x:hello".
     */
    @Expose(deserialize = false, serialize = false)
    private var mSummary: String? = null
        get() {
            if (field == null) {
                var _summary = ""
                val summaryBuilder = StringBuilder()
                summaryBuilder.append(msgText ?: "")
                val atAllMark = StringBuilder().append("@".plus(ResFormatUtil.getString(R.string.chat_at_all_format)))
                //@所有人消息的摘要去掉开头的@所有人标记
                if (isAtAllMsg) {
                    val msgContent = summaryBuilder.toString()
                    val atAllContent = atAllMark.toString()
                    if (msgContent.startsWith(atAllContent)) {
                        // Because the text starts with the marker, indexOf returns 0 and the cut
                        // covers exactly the marker's length.
                        summaryBuilder.replace(msgContent.indexOf(atAllContent), atAllContent.length, "")
                    }
                }
                if (message?.conversation?.type == TIMConversationType.Group && StringUtils.isNotBlank(name) && !isSelfSender) {
                    _summary = "$name:"
                }

                _summary += summaryBuilder
                field = _summary
            }
            return field
        }

    override var summary: String?
        get() = mSummary

        set(summary) {
        mSummary = summary
    }


    constructor() : super()

    constructor(message: TIMMessage) {
        this.message = message
        val atList = initSenderInfoFromJson()
        // The mention list comes back from the sender JSON as one string. A "*" anywhere in it
        // means everyone is mentioned, which also counts as mentioning the current user; otherwise
        // the user is mentioned when that string contains User.passport.
        this.isAtAllMsg = checkIsAtAllMsg(atList)
        this.isAtMe = (this.isAtAllMsg || if (atList != null) {
            atList.contains(User.passport)
        } else false)
    }

    constructor(s: String, role: Int, atList: List<Conversation>?) : super() {
        message = TIMMessage()
        isSelfSend = true
        val elem = TIMTextElem()
        elem.text = s
        message?.addElement(elem) //把文本元素添加到消息实例中
        addGroupCustomElem(role, atList)//添加自定义群组消息属性：角色，atList
        initSenderInfo()
        //添加@群所有人解析逻辑
        val atListStr = getAtListString(atList)
        this.isAtAllMsg = checkIsAtAllMsg(atListStr)
        this.isAtMe = (this.isAtAllMsg || if (atListStr != null) {
            atListStr.contains(User.passport)
        } else false)
        sender?.role = role
    }

    private fun checkIsAtAllMsg(atList: String?): Boolean {
        return atList != null && atList.contains("*")
    }
}

/*
 * Represents a voice chat message, built either from a received TIMMessage or from a recorded file
 * path, duration and sender role. isPlaying and isLoadingAudioFile are plain playback state.
 * customInt on the underlying message carries the value 1 that setReaded writes, and the summary
 * is built lazily and cached.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMSoundElem
import org.apache.commons.lang3.StringUtils

/**
 * 声音消息msg
 */
class VoiceMessage : ChatMessage {
    var isPlaying: Boolean = false
    var isLoadingAudioFile: Boolean = false

    constructor(message: TIMMessage) : super() {
        this.message = message
        initSenderInfoFromJson()
    }

    constructor(duration: Long, filePath: String, role: Int) : super() {
        // Outgoing voice starts with customInt 1, the same value setReaded writes.
        message = TIMMessage().apply { customInt = 1 }
        val elem = TIMSoundElem()
        elem.path = filePath
        elem.duration = duration
        message!!.addElement(elem)
        addGroupCustomElem(role)//添加自定义群组消息属性：角色
        initSenderInfo()
        sender?.role = role
    }

    fun reset() {
        isPlaying = false
    }

    fun setReaded() {
        message?.customInt = 1
    }

    /**
     * Follows the same rule as the video summary: a "name:" prefix appears only in group
     * conversations, for a sender other than the current user with a non-blank name, followed by
     * the fixed voice summary string.
     */
    @Expose(deserialize = false, serialize = false)
    private var mSummary: String? = null
        get() {
            if (field == null) {
                var type: TIMConversationType? = null
                message?.apply {
                    this.conversation?.type?.apply {
                        type = this
                    }
                }
                field = if (type == TIMConversationType.Group && StringUtils.isNotBlank(name) && !isSelfSender) {
                    "$name:"
                } else {
                    ""
                } + ResFormatUtil.getString(R.string.group_chat_summary_voice)
            }
            return field
        }

    override var summary: String?
        get() = mSummary

        set(summary) {
        mSummary = summary
    }


}

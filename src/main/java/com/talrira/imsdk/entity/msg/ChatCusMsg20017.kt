/*
 * Wraps a chat message of custom kind 20017 that carries shared live-stream info. The summary is
 * formatted from the anchor name in that info and cached in the backing field of summaryStr.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.commonservice.entity.LiveStreamInfo
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.tencent.imsdk.TIMMessage

class ChatCusMsg20017(message: TIMMessage, c: BaseMessageInfo? = null) : ChatMessage() {
    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null
        get() {
            // Built once. With no stream info or no anchor name, an empty string is passed to the
            // format.
            if (field == null) {
                var actionDesc = ""
                groupLivingInfo?.run {
                    anchor_name?.let {
                        actionDesc = it
                    }
                }
                field = ResFormatUtil.getFormattedString(R.string.group_living_share_format, actionDesc)
            }
            return field
        }

    override var summary: String?
        get() {
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    val groupLivingInfo: LiveStreamInfo?
        get() = cus?.actionParam.let {
            if (it is LiveStreamInfo) {
                it
            } else null
        }

    val isOpenLiving: Boolean
        get() = (groupLivingInfo?.isLiving()).orDefault()

    var transitFrom20001: Boolean = false


    init {
        this.cus = c
        this.message = message
        initSenderInfoFromJson()
    }
}

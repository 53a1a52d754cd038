/*
 * Wraps a custom image chat message. Its summary is an image label from resources, prefixed with
 * the sender's name in groups, and save() hands the image URL from the MediaModel payload to
 * ImageSaveUtils.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonservice.entity.MediaModel
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.BaseMessageInfo
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.mediagallery.zoompreview.view.ImageSaveUtils
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

class CustomImageMessage(message: TIMMessage, c: BaseMessageInfo?) : ChatMessage() {

    @Expose(serialize = false, deserialize = false)
    private var summaryStr: String? = null

    override var summary: String?
        get() {
        if (summaryStr == null) {
          val str = com.blankj.utilcode.util.StringUtils.getString(R.string.group_chat_summary_image)
          val isGroup = message?.conversation?.type == TIMConversationType.Group
          // Unlike ChatCusMsg20016, the prefix ends in a colon and is dropped when the current
          // user sent the message. From others the result is "Ann:" plus the label; from self it
          // is the bare label.
          summaryStr = (if (isGroup && StringUtils.isNotBlank(name) && !isSelfSender) "$name:" else "") + str
        }
        return summaryStr
    }

        set(summary) {
        this.summaryStr = summary
    }

    init {
        this.message = message
        this.cus = c
        initSenderInfoFromJson()
    }

    override fun save() {
        (cus?.actionParam as? MediaModel)?.run {
            image_url?.let {
                ImageSaveUtils.saveImage(AppContextProvider.getAppContext(), it)
            }
        }
    }
}

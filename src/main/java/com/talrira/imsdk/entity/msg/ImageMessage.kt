/*
 * Represents an image chat message, either wrapping a received TIMMessage or building an outgoing
 * one from a local file path. The outgoing constructor records the rotation and size, then creates
 * an image element with one Thumb-typed TIMImage whose dimensions are written by reflection. It
 * then attaches group custom data and sender info. The summary is built on first read and cached,
 * and save delegates to saveImage.
 */
package com.talrira.imsdk.entity.msg

import android.annotation.SuppressLint
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ReflectUtils
import com.google.gson.annotations.Expose
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.utils.saveImage
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMImage
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMMessage
import org.apache.commons.lang3.StringUtils

open class ImageMessage : ChatMessage {

    constructor()

    constructor(msg: TIMMessage) {
        this.message = msg
        initSenderInfoFromJson()
    }

    @SuppressLint("CheckResult")
    constructor(path: String, w: Int, h: Int, isOri: Boolean, role: Int) {
        val degree = ImageUtils.getRotateDegree(path)
        this.degree = degree
        this.with = w
        this.height = h

        this.message = TIMMessage()
        val elem = TIMImageElem()
        elem.path = path
        // 0: original image, 1: compressed
        elem.level = if (isOri) 0 else 1
        val image = TIMImage()
        // Writes the width, height and type fields of the TIMImage by reflection, so the element
        // carries a thumbnail entry sized w by h.
        ReflectUtils.reflect(image)
                .field("width", w.toLong())
                .field("height", h.toLong())
                .field("type", TIMImageType.Thumb)
        elem.imageList.add(image)
        message?.addElement(elem)
        // The group custom data carries the sender role and the rotation degree read from the
        // file.
        addGroupCustomElem(role, degree = degree)
        initSenderInfo()
        // If sender is still null after initSenderInfo, the role is not recorded.
        sender?.role = role
    }

    /**
     * Width passed to the outgoing constructor; the other two constructors leave it at 0.
     */
    var with = 0

    var height = 0

    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
        get() {
            if (field == null) {
                val convType = this.message?.conversation?.type
                // Only in group conversations, and only for other people's messages with a
                // non-blank name, is "name:" prefixed to the image label, so "Tom" gives "Tom:"
                // followed by the label. One-to-one chats and your own messages show the label
                // alone.
                field = (if (convType == TIMConversationType.Group
                        && StringUtils.isNotBlank(this.name) && !this.isSelfSender) this.name + ":" else "") + ResFormatUtil.getString(R.string.group_chat_summary_image)
            }
            return field
        }

    override fun save() {
        this.saveImage()
    }
}

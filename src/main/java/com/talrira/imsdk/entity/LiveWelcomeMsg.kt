/*
 * A system message built without an underlying message. Its send time defaults to the moment of
 * creation, and its summary is filled lazily with one of two localized welcome texts.
 */
package com.talrira.imsdk.entity

import com.blankj.utilcode.util.StringUtils
import com.google.gson.annotations.Expose
import com.talrira.imsdk.R
import com.talrira.imsdk.entity.msg.SystemMessage

class LiveWelcomeMsg(inputType: Int = 0, time: Long = System.currentTimeMillis()) : SystemMessage(null, null) {

    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
        get() {
            // The text is resolved only while the field is null: inputType 1 selects the tutor
            // welcome, and any other value selects the interact welcome. The result is then kept
            // in the field.
            if (field == null) {
                field = if(inputType == 1) StringUtils.getString(
                    R.string.open_class_tutor_chat_welcome) else  StringUtils.getString(R.string.open_class_interact_chat_welcome)
            }
            return field
        }

    var inputType = 0

    init {
        // Set in init because msgSendTime belongs to the superclass.
        msgSendTime = time
        this.inputType = inputType
    }
}

/*
 * System notice whose summary text is built lazily from the sender name and the action code.
 * Action 1 announces a join, 10004 a mute and 10009 an unmute, while any other action leaves
 * summary null. When the name is blank, a nickname is cut out of param and also written back to
 * the sender.
 */
package com.talrira.imsdk.entity.msg

import com.google.gson.annotations.Expose
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.stringOrDefault
import com.tencent.imsdk.TIMMessage

open class AvSystemMessage(message: TIMMessage?, action: Int, param: String?) : SystemMessage(message, null), IAvChatMsg {
    var inputType = 0
    var action: Int = 0
    var param: String? = null
    var offlineSeconds: Long = -1
    /**
     * Excluded from Gson serialization and deserialization because it is derived on demand.
     */
    @Expose(serialize = false, deserialize = false)
    override var summary: String? = null
        get() {
            // Cached once computed, but a null result for unknown actions is recomputed on every
            // read.
            if (field == null) {
                field = name
                when (action) {
                    1 -> field += " 加入了直播间"
                    10004 -> {
                        if (field.isNullOrBlank() && !param.isNullOrBlank()) {
                            // Takes param without its mute suffix as the nickname.
                            var nick = param?.replace(" 已被禁言", "").stringOrDefault()
                            field = nick
                            if (!nick.isNullOrBlank()) {
                                sender?.info?.nickname = nick
                            }
                        }
                        field += " 被管理员禁言"
                    }
                    10009 -> {
                        if (field.isNullOrBlank() && !param.isNullOrBlank()) {
                            val length = param?.length.intOrDefault()
                            // Drops two leading and seven trailing characters; a 12-character
                            // param gives index 5 and the nickname is characters 2 to 4.
                            val index = length - 7
                            if (index > 2) {
                                var nick = param?.substring(2, index).stringOrDefault()
                                field = nick
                                if (!nick.isNullOrBlank()) {
                                    sender?.info?.nickname = nick
                                }
                            }
                        }
                        field += " 被管理员解除禁言"
                    }
                    else -> field = null
                }
            }
            return field
        }


    init {
        this.message = message
        this.action = action
        this.param = param
        // Runs after the fields above are assigned, so sender info exists before summary can write
        // a nickname into it.
        initSenderInfo()
    }

    override fun isDBMsg(): Boolean {
        return offlineSeconds >= 0
    }

    override fun isTutorMsg(): Boolean {
        return inputType == 1
    }
}

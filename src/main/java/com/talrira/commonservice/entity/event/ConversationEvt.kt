/*
 * Mutable event for a peer and type; the update extensions set action plus, for some actions, one
 * related field.
 */
package com.talrira.commonservice.entity.event

class ConversationEvt(val peer: String, val type: Int) {

    companion object {
        const val ACTION_NOTIFY = 0
        const val ACTION_WELCOME = 1
        const val ACTION_NEW_MSG = 2
        const val ACTION_MEMBER_CHANGE = 3
    }

    var action: Int = 0
    var welcomeTip: String? = null
    var isNotify: Boolean = true
    var memberCount: Int = 1

}

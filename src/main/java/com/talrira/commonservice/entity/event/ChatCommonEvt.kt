/*
 * Event carrying a ChatCommon plus an Int action code, which defaults to ACTION_ADD when omitted.
 */
package com.talrira.commonservice.entity.event

import com.talrira.commonservice.entity.ChatCommon

class ChatCommonEvt(val common: ChatCommon, val action: Int = ACTION_ADD) {

    companion object {
        const val ACTION_ADD = 0
        const val ACTION_UPDATE = 1
        const val ACTION_REMOVE = 2
        const val ACTION_SORT = 3
    }
}

/*
 * Pairs optional text with an id; if the id is omitted, it comes from the shared counter ID,
 * starting at 1.
 */
package com.talrira.commonservice.entity

import kotlin.jvm.JvmOverloads

class ChatCommon@JvmOverloads constructor(var id: Long = ++ID, var text:String? = null) {
    companion object {
        var ID:Long = 0
    }
}

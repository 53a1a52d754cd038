/*
 * Pairs a user action code, default 0, with optional ChatActionParam.
 */
package com.talrira.imsdk.entity

class MessageInfo {
    var userAction = 0
    var actionParam: ChatActionParam? = null

}

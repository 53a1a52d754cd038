/*
 * Holds optional tutor and interact chat message lists and reports their sizes, counting a null
 * list as zero.
 */
package com.talrira.mxbaking.mvp.model.entity

import com.talrira.imsdk.entity.ChatMessage

class VodMsgListModel @JvmOverloads constructor(var tutorMsgs:List<ChatMessage>?=null,var interactMsgs:List<ChatMessage>?=null){
    val interactMsgCount:Int get() = interactMsgs?.size?:0
    val tutorMsgCount:Int get() = tutorMsgs?.size?:0
}

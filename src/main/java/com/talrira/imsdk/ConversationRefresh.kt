/*
 * Checks contacts' last messages against the cached conversations, sends any newly found
 * conversations through the new-contact update, and when a refresh is reported, sorts the list and
 * dispatches it on the main thread.
 */
package com.talrira.imsdk

import com.talrira.imsdk.entity.ContactParam
import com.talrira.imsdk.entity.Conversation
import com.orhanobut.logger.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun checkLastMsgAndRefresh(newContactParams: MutableList<ContactParam>){
    val newList = mutableListOf<Conversation>()
    Logger.t(IMConversationKit.TAG).d("onRefreshConversation size = ${newList.size} newList:==$newList")

    // newList is handed to this check, and only what it holds afterwards decides whether
    // updateNewContacts runs.
    var needRefresh = IMConversationKit.checkLastMsgNeedRefresh(newContactParams, newList)
    Logger.t(IMConversationKit.TAG).d("needRefresh == $needRefresh")
    // 调用新增会话接口
    if(newList.isNotEmpty()){
        Logger.t(IMConversationKit.TAG).d("newContactParams == ${IMConversationKit.newContactParams}")
        Logger.t(IMConversationKit.TAG).d("newList == $newList")
        IMConversationKit.updateNewContacts()
    }

    if(needRefresh) {
        IMConversationKit.conversationsSort()
        withContext(Dispatchers.Main) {
            IMConversationKit.dispatchConversations(true)
        }
    }

}

/*
 * Sorts IMConversationKit's conversations and refreshes its C2C entries on the caller's
 * dispatcher, then runs notifyChanged on the main thread.
 */
package com.talrira.imsdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 排序会话列表，并在主线程通知数据改变
 */
internal suspend fun refreshConversations(notifyChanged: suspend CoroutineScope.() -> Unit) {
    //更新会话列表，排序，通知数据改变
    IMConversationKit.conversationsSort()
    IMConversationKit.refreshC2CConversation()
    withContext(Dispatchers.Main) {
        notifyChanged()
    }
}

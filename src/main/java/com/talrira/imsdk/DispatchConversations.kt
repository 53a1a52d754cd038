/*
 * Suspend wrapper that dispatches conversations with the flag true.
 */
package com.talrira.imsdk

internal suspend fun dispatchConversationsSuspend(){
    IMConversationKit.dispatchConversations(true)
}

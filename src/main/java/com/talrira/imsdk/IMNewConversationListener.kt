/*
 * Callback contract for conversation-list changes, reporting success together with a list that may
 * be null.
 */
package com.talrira.imsdk

import com.talrira.imsdk.entity.Conversation

/**
 * 会话列表变化的监听器
 */
interface IMNewConversationListener {
    fun onConversationsChange(succ: Boolean, list: List<Conversation>?)
}

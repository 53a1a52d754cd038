/*
 * Completion callback for conversation requests that clears the in-flight flag and ignores both
 * the success value and the list.
 */
package com.talrira.imsdk

import com.talrira.imsdk.entity.Conversation

internal object ConversationsDoneCallback: (Boolean, MutableList<Conversation>?) -> Unit {
    override fun invoke(success: Boolean, list: MutableList<Conversation>?) {
        IMConversationKit.imConversationRequesting = false
    }
}

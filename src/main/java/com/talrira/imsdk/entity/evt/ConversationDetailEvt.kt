/*
 * Wraps a single Conversation so it can be passed around as an event.
 */
package com.talrira.imsdk.entity.evt

import com.talrira.imsdk.entity.Conversation

class ConversationDetailEvt(val c: Conversation) {

}

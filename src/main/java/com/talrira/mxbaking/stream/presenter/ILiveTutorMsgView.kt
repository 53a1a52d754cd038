/*
 * Callbacks for tutor messages, both for live arrivals and for loaded pages with a more-available
 * flag.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.imsdk.entity.ChatMessage

/**
 *  助教消息
 */
interface ILiveTutorMsgView {
    fun onLiveTutorMessageReceive(msgs:  MutableList<ChatMessage>)
    fun onLiveTutorMsgsLoaded(msgs:  MutableList<ChatMessage>?, hasMore: Boolean)
}

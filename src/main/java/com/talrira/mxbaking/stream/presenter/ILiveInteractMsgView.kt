/*
 * Callbacks for interact messages, both for live arrivals and for loaded pages with a
 * more-available flag.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.imsdk.entity.ChatMessage

/**
 *  互动消息
 */
interface ILiveInteractMsgView {
    fun onLiveInteractMessageReceive(msgs: MutableList<ChatMessage>)
    fun onLiveInteractMsgsLoaded(msgs: MutableList<ChatMessage>?, hasMore: Boolean)
}

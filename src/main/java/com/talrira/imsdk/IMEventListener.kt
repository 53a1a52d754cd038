/*
 * Base class for IM SDK callbacks whose methods all have empty bodies, so a subclass overrides
 * only the events it handles: forced logout, expired signature, connection changes, conversation
 * refreshes, group tips and new messages.
 */
package com.talrira.imsdk

import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMMessage

/**
 * IM事件监听, 只需覆写关心的事件
 */
abstract class IMEventListener {
    /** 被踢下线 */
    open fun onForceOffline() {}

    /** 用户票据过期 */
    open fun onUserSigExpired() {}

    open fun onConnected() {}

    open fun onDisconnected(code: Int, desc: String) {}

    open fun onWifiNeedAuth(name: String) {}

    /** 会话刷新 */
    open fun onRefreshConversation(conversations: List<TIMConversation>) {}

    /** 群 tips 事件 */
    open fun onGroupTipsEvent(elem: TIMGroupTipsElem) {}

    open fun onNewMessages(msgs: List<TIMMessage>) {}
}

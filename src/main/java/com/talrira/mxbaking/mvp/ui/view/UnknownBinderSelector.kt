/*
 * Selects the binder class for an UnknownChatMessage in a multitype list. Messages sent by the
 * current user use the right-side binder, and all others use the left-side binder.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.UnknownChatMessage
import com.talrira.imsdk.ui.binder.ChatMsgUnknownLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgUnknownRightBinder
import kotlin.reflect.KClass

internal object UnknownBinderSelector : (Int, UnknownChatMessage) -> KClass<out ItemViewDelegate<UnknownChatMessage, *>> {

    /**
     * position plays no part; only the item's isSelfSender flag decides the binder.
     */
    override fun invoke(position: Int, item: UnknownChatMessage): KClass<out ItemViewDelegate<UnknownChatMessage, *>> {
        return if (item.isSelfSender) {
            // 右边
            ChatMsgUnknownRightBinder::class
        } else {
            ChatMsgUnknownLeftBinder::class
        }
    }

}

/*
 * Chooses the binder class for a ReplyMessage in a multitype list. The reply goes to the
 * right-side binder when the current user sent it and to the left-side binder otherwise.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ReplyMessage
import com.talrira.imsdk.ui.binder.ChatMsgReplyLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgReplyRightBinder
import kotlin.reflect.KClass

internal object ReplyBinderSelector : (Int, ReplyMessage) -> KClass<out ItemViewDelegate<ReplyMessage, *>> {

    /**
     * position is unused, so the choice rests on isSelfSender alone.
     */
    override fun invoke(position: Int, item: ReplyMessage): KClass<out ItemViewDelegate<ReplyMessage, *>> {
        return if (item.isSelfSender) {
            // 右边
            ChatMsgReplyRightBinder::class
        } else {
            ChatMsgReplyLeftBinder::class
        }
    }

}

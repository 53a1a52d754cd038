/*
 * Picks which item delegate draws a text message row. The choice rests only on isSelfSender, not
 * on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.TextMessage
import com.talrira.imsdk.ui.binder.ChatMsgTextLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgTextRightBinder
import kotlin.reflect.KClass

object TextMessageBinderSelector : Function2<Int, TextMessage, KClass<out ItemViewDelegate<TextMessage, *>>> {
    override fun invoke(p1: Int, data: TextMessage): KClass<out ItemViewDelegate<TextMessage, *>> {
        // Messages the current user sent use the right-hand binder; all others use the left-hand
        // binder.
        return if (data.isSelfSender) ChatMsgTextRightBinder::class
        else ChatMsgTextLeftBinder::class
    }
}

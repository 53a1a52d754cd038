/*
 * Picks which item delegate draws a ChatCusMsg20012 row. The choice rests only on the message's
 * isSelfSender flag, not on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ChatCusMsg20012
import com.talrira.imsdk.ui.binder.ChatMsg20012LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20012RightBinder
import kotlin.reflect.KClass

object ChatCusMsg20012BinderSelector :
    Function2<Int, ChatCusMsg20012, KClass<out ItemViewDelegate<ChatCusMsg20012, *>>> {
    override fun invoke(p1: Int, data: ChatCusMsg20012): KClass<out ItemViewDelegate<ChatCusMsg20012, *>> {
        // Messages the current user sent use the right-hand binder; every other message uses the
        // left-hand binder.
        return if (data.isSelfSender) ChatMsg20012RightBinder::class
        else ChatMsg20012LeftBinder::class
    }
}

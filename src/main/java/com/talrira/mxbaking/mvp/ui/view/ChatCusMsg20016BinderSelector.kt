/*
 * Picks which item delegate draws a ChatCusMsg20016 row. The choice rests only on the message's
 * isSelfSender flag, not on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ChatCusMsg20016
import com.talrira.imsdk.ui.binder.ChatMsg20016LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20016RightBinder
import kotlin.reflect.KClass

object ChatCusMsg20016BinderSelector :
    Function2<Int, ChatCusMsg20016, KClass<out ItemViewDelegate<ChatCusMsg20016, *>>> {
    override fun invoke(p1: Int, data: ChatCusMsg20016): KClass<out ItemViewDelegate<ChatCusMsg20016, *>> {
        // Messages the current user sent use the right-hand binder; every other message uses the
        // left-hand binder.
        return if (data.isSelfSender) ChatMsg20016RightBinder::class
        else ChatMsg20016LeftBinder::class
    }
}

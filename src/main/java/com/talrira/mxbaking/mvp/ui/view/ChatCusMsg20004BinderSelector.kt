/*
 * Picks which item delegate draws a ChatCusMsg20004 row. The choice rests only on the message's
 * isSelfSender flag, not on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ChatCusMsg20004
import com.talrira.imsdk.ui.binder.ChatMsg20004LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20004RightBinder
import kotlin.reflect.KClass

object ChatCusMsg20004BinderSelector :
    Function2<Int, ChatCusMsg20004, KClass<out ItemViewDelegate<ChatCusMsg20004, *>>> {
    override fun invoke(p1: Int, data: ChatCusMsg20004): KClass<out ItemViewDelegate<ChatCusMsg20004, *>> {
        // Messages the current user sent use the right-hand binder; every other message uses the
        // left-hand binder.
        return if (data.isSelfSender) ChatMsg20004RightBinder::class
        else ChatMsg20004LeftBinder::class
    }
}

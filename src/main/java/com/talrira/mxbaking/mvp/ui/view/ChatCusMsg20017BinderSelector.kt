/*
 * Picks which item delegate draws a ChatCusMsg20017 row. The choice rests only on the message's
 * isSelfSender flag, not on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ChatCusMsg20017
import com.talrira.imsdk.ui.binder.ChatMsg20017LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20017RightBinder
import kotlin.reflect.KClass

object ChatCusMsg20017BinderSelector :
    Function2<Int, ChatCusMsg20017, KClass<out ItemViewDelegate<ChatCusMsg20017, *>>> {
    override fun invoke(p1: Int, data: ChatCusMsg20017): KClass<out ItemViewDelegate<ChatCusMsg20017, *>> {
        // Messages the current user sent use the right-hand binder; every other message uses the
        // left-hand binder.
        return if (data.isSelfSender) ChatMsg20017RightBinder::class
        else ChatMsg20017LeftBinder::class
    }
}

/*
 * Picks which item delegate draws a custom image message row. The choice rests only on the
 * message's isSelfSender flag, not on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.CustomImageMessage
import com.talrira.imsdk.ui.binder.ChatMsgCusImgLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgCusImgRightBinder
import kotlin.reflect.KClass

object CustomImageMessageBinderSelector :
    Function2<Int, CustomImageMessage, KClass<out ItemViewDelegate<CustomImageMessage, *>>> {
    override fun invoke(p1: Int, data: CustomImageMessage): KClass<out ItemViewDelegate<CustomImageMessage, *>> {
        // Messages the current user sent use the right-hand image binder; every other message uses
        // the left-hand one.
        return if (data.isSelfSender) ChatMsgCusImgRightBinder::class
        else ChatMsgCusImgLeftBinder::class
    }
}

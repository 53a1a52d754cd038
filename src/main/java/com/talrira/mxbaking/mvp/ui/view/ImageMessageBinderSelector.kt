/*
 * Picks which item delegate draws an image message row. The choice rests only on isSelfSender, not
 * on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ImageMessage
import com.talrira.imsdk.ui.binder.ChatMsgImgLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgImgRightBinder
import kotlin.reflect.KClass

object ImageMessageBinderSelector : Function2<Int, ImageMessage, KClass<out ItemViewDelegate<ImageMessage, *>>> {
    override fun invoke(p1: Int, data: ImageMessage): KClass<out ItemViewDelegate<ImageMessage, *>> {
        // Messages the current user sent use the right-hand binder; all others use the left-hand
        // binder.
        return if (data.isSelfSender) ChatMsgImgRightBinder::class
        else ChatMsgImgLeftBinder::class
    }
}

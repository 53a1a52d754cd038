/*
 * Picks which item delegate draws a video message row. The choice rests only on isSelfSender, not
 * on the position argument.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.VideoMessage
import com.talrira.imsdk.ui.binder.ChatMsgVideoLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgVideoRightBinder
import kotlin.reflect.KClass

object VideoMessageBinderSelector : Function2<Int, VideoMessage, KClass<out ItemViewDelegate<VideoMessage, *>>> {
    override fun invoke(p1: Int, data: VideoMessage): KClass<out ItemViewDelegate<VideoMessage, *>> {
        // Messages the current user sent use the right-hand binder; all others use the left-hand
        // binder.
        return if (data.isSelfSender) ChatMsgVideoRightBinder::class
        else ChatMsgVideoLeftBinder::class
    }
}

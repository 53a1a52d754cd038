package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.d_2
import com.talrira.imsdk.entity.msg.UnknownChatMessage
import com.talrira.imsdk.ui.binder.ChatMsgUnknownLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgUnknownRightBinder
import kotlin.reflect.KClass

/**
 * Unknown message types still split by sender, so an unrecognised self-sent message renders on the
 * right and others on the left.
 */
internal object UnknownBinderSelector : (Int, UnknownChatMessage) -> KClass<out d_2<UnknownChatMessage, *>> {

    override fun invoke(position: Int, item: UnknownChatMessage): KClass<out d_2<UnknownChatMessage, *>> {
        return if (item.isSelfSender) {
            // 右边
            ChatMsgUnknownRightBinder::class
        } else {
            ChatMsgUnknownLeftBinder::class
        }
    }

}

/*
 * Returns the binder class for a VoiceMessage in a multitype list. A voice message the current
 * user sent uses the right-side binder, and any other uses the left-side binder.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.VoiceMessage
import com.talrira.imsdk.ui.binder.ChatMsgVoiceLeftBinder
import com.talrira.imsdk.ui.binder.ChatMsgVoiceRightBinder
import kotlin.reflect.KClass

internal object VoiceBinderSelector : (Int, VoiceMessage) -> KClass<out ItemViewDelegate<VoiceMessage, *>> {

    /**
     * The position argument is ignored, so the result depends only on isSelfSender.
     */
    override fun invoke(position: Int, item: VoiceMessage): KClass<out ItemViewDelegate<VoiceMessage, *>> {
        return if (item.isSelfSender) {
            // 右边
            ChatMsgVoiceRightBinder::class
        } else {
            ChatMsgVoiceLeftBinder::class
        }
    }

}

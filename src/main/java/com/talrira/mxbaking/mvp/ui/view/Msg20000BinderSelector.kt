/*
 * Picks the binder class for a ChatCusMsg20000 row in a multitype list. Messages sent by the
 * current user get the right-side binder, and all others get the left-side binder.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ChatCusMsg20000
import com.talrira.imsdk.ui.binder.ChatMsg20000LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20000RightBinder
import kotlin.reflect.KClass

internal object Msg20000BinderSelector : (Int, ChatCusMsg20000) -> KClass<out ItemViewDelegate<ChatCusMsg20000, *>> {

    /**
     * position is ignored, so the same message always maps to the same binder.
     */
    override fun invoke(position: Int, item: ChatCusMsg20000): KClass<out ItemViewDelegate<ChatCusMsg20000, *>> {
        return if (item.isSelfSender) {
            // 右边
            ChatMsg20000RightBinder::class
        } else {
            ChatMsg20000LeftBinder::class
        }
    }

}

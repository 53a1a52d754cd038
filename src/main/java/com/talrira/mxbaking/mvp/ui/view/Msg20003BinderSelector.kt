/*
 * Picks the binder class for a ChatCusMsg20003 row in a multitype list. Messages whose
 * isSelfSender is true get the right-side binder, and every other message gets the left-side
 * binder.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.drakeet.multitype.ItemViewDelegate
import com.talrira.imsdk.entity.msg.ChatCusMsg20003
import com.talrira.imsdk.ui.binder.ChatMsg20003LeftBinder
import com.talrira.imsdk.ui.binder.ChatMsg20003RightBinder
import kotlin.reflect.KClass

internal object Msg20003BinderSelector : (Int, ChatCusMsg20003) -> KClass<out ItemViewDelegate<ChatCusMsg20003, *>> {

    /**
     * The choice depends only on the item and never on position.
     */
    override fun invoke(position: Int, item: ChatCusMsg20003): KClass<out ItemViewDelegate<ChatCusMsg20003, *>> {
        return if (item.isSelfSender) {
            // 右边
            ChatMsg20003RightBinder::class
        } else {
            ChatMsg20003LeftBinder::class
        }
    }

}

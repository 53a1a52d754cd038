/*
 * Right-hand variant of the 20000 message row. It reuses ChatMsg20000LeftBinder's binding and
 * listener and changes only the inflated layout.
 */
package com.talrira.imsdk.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrira.imsdk.R

class ChatMsg20000RightBinder @JvmOverloads constructor(
    listener: IChatAdapterClickListener? = null
) : ChatMsg20000LeftBinder(listener) {

    /**
     * The inherited holder looks up its views in this right-hand layout instead of the left one.
     */
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.chat_msg_20000_right, parent, false)
        return ViewHolder(root, listener)
    }

    class ViewHolder(itemView: View, l: IChatAdapterClickListener? = null) :
        ChatMsg20000LeftBinder.ViewHolder(itemView, l)
}

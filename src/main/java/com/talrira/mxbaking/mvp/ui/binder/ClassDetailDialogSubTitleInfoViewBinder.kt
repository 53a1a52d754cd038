/*
 * Shows a ClassDetailDialogSubTitleInfo in a multitype list: onCreateViewHolder inflates
 * item_class_detail_dialog_sub_title, and onBindViewHolder passes each item to bindView, which
 * writes its title into tv_sub_title.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

class ClassDetailDialogSubTitleInfoViewBinder : ItemViewBinder<ClassDetailDialogSubTitleInfo, ClassDetailDialogSubTitleInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ClassDetailDialogSubTitleInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val rootView = inflater.inflate(R.layout.item_class_detail_dialog_sub_title, parent, false)
        return ViewHolder(rootView)
    }

    /**
     * itemView is declared nullable but force-unwrapped, so a null view throws
     * NullPointerException here.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {

        fun bindView(item: ClassDetailDialogSubTitleInfo) {
            itemView.run {
                // The text is replaced on every bind, so a recycled holder shows only the current
                // item's title.
                findViewById<TextView>(R.id.tv_sub_title).text = item.title
            }
        }
    }
}

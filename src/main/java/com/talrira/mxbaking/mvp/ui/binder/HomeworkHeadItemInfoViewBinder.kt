/*
 * Shows one avatar per list item. The item itself is the avatar URL string, and each bind loads it
 * into the civ_avatar view through the loadCircle extension. Holders keep no state of their own,
 * so a recycled holder just loads the new URL.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.item_hw_detail_head_info.view.*
import com.talrira.commonsdk.image.loadCircle

/**
 * 头像
 */
class HomeworkHeadItemInfoViewBinder : ItemViewBinder<String, HomeworkHeadItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, headUrl: String) {
        holder.bindView(headUrl)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_hw_detail_head_info, parent, false))
    }

    /**
     * itemView is nullable in the signature, but the !! makes a null view throw when the holder is
     * constructed.
     */
    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindView(headUrl: String ) {
            itemView.civ_avatar.loadCircle(headUrl)
        }
    }
}

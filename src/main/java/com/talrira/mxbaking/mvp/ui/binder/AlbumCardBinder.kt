/*
 * Binds Column items in a multitype list to a row with a circular cover, the name, a lesson count
 * label and a click that calls openAlbum with the album. The cover and the count both come from
 * the optional extend block, so either may be absent.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadCircle
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.Column
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_home_album.view.*

class AlbumCardBinder : ItemViewBinder<Column, AlbumCardBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: Column) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_album, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bindView(album: Column) {
            with(itemView){
                // extend may be null, in which case the cover passed to loadCircle is null.
                iv_cover.loadCircle(album.extend?.cover)

                tv_name.text = album.name
                // A missing extend or lesson_count shows 0 instead of failing, so the label is
                // always built.
                tv_lesson_count.text = "共" + (album.extend?.lesson_count ?: 0) + "节课"

                setOnThrottleClickListener {
                    openAlbum(it.context, album)
                }
            }
        }

        companion object
    }
}

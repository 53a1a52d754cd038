/*
 * Binds an album search result: a circular cover, the highlighted name, the lesson count, and a
 * throttled tap that runs the album's action URL. Padding is recomputed on every bind, because a
 * recycled view may land in a different column.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadCircle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.action.processAction
import com.talrira.commonservice.entity.SearchAlbum
import com.talrira.mxbaking.R

import kotlinx.android.synthetic.main.itemview_search_album.view.*

class SearchAlbumBinder : ItemViewBinder<SearchAlbum, RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecyclerView.ViewHolder {
        return object : RecyclerView.ViewHolder(inflate(parent, R.layout.itemview_search_album)) {}
    }

    override fun onBindViewHolder(
            holder: RecyclerView.ViewHolder,
            item: SearchAlbum
    ) {
        holder.itemView.apply {
            val dp = resources.displayMetrics.density
            // horizontal padding shifts with the item's column, three per row
            val i = (getPosition(holder) - 1).coerceAtLeast(0) % 3
            // Left padding shrinks and right padding grows by 6.5dp per column, so their sum stays
            // at 21dp: column 0 gets 17/4, column 1 gets 10.5/10.5 and column 2 gets 4/17.
            setPadding(((17 - i * 6.5f) * dp).toInt(), paddingTop, ((4 + i * 6.5f) * dp).toInt(), paddingBottom)
            iv_album_cover.loadCircle(item.cover)
            tv_album_name.text = highlight(this, item.name, item.name_hl)
            tv_album_count.text = "共 ${item.lesson_count} 节课"
            setOnThrottleClickListener {
                processAction(context, item.action_url)
            }
        }
    }
}

/*
 * Binds one album cell of a two-column grid: a square cover, the album name and a lesson count,
 * with padding that depends on the cell's column. onCreateViewHolder inflates the row, and the
 * ViewHolder sizes it once in init. onBindViewHolder then repaints the same holder for each
 * HomeAlbumGridItem, so holders are reused across albums.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonsdk.image.loadCircle
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class HomeAlbumGridBinder : ItemViewBinder<HomeAlbumGridItem, HomeAlbumGridBinder.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * This is the screen width minus 45dp, halved. The 45dp equals the 17 + 5.5 + 5.5 + 17
             * of horizontal padding across both columns, so each cover fills its cell's inner
             * width. On a 1080px screen at density 3 this gives (1080 - 135) / 2 = 472px. The
             * value is computed once and shared by all holders.
             */
            private val coverSize by lazy {
                (ScreenUtils.getScreenWidth() - dpToPx(45)) / 2
            }
        }

        init {
            // Stretch the item over its grid cell and make the cover a square of coverSize
            itemView.layoutParams.apply {
                // The smart cast is needed to reach marginEnd. It holds because inflating with the
                // parent yields RecyclerView layout params, which extend MarginLayoutParams.
                this as ViewGroup.MarginLayoutParams
                width = ViewGroup.LayoutParams.MATCH_PARENT
                marginEnd = 0
                itemView.layoutParams = this
            }
            itemView.findViewById<RCImageView>(R.id.iv_cover).run {
                layoutParams.apply {
                    width = coverSize
                    height = coverSize
                    this@run.layoutParams = this
                }
            }
        }

        @SuppressLint("SetTextI18n")
        fun bindView(item: HomeAlbumGridItem) {
            val album = item.album
            itemView.apply {
                // The 17dp side faces the screen edge and the 5.5dp side faces the gutter, leaving
                // an 11dp gap between the two columns.
                if (item.isLeft) {
                    setPadding(dpToPx(17), dpToPx(10), dpToPx(5.5f), dpToPx(10))
                } else {
                    setPadding(dpToPx(5.5f), dpToPx(10), dpToPx(17), dpToPx(10))
                }

                findViewById<RCImageView>(R.id.iv_cover).apply {
                    this.loadCircle(album.extend?.cover)
                }

                findViewById<TextView>(R.id.tv_name).text = album.name
                // The count falls back to 0 when extend or lesson_count is null.
                findViewById<TextView>(R.id.tv_lesson_count).text = "共${album.extend?.lesson_count ?: 0}节课"

                // The listener is re-set on every bind, so a recycled holder opens the album it
                // now shows.
                setOnThrottleClickListener {
                    openAlbum(it.context, album)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HomeAlbumGridItem) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder =
        ViewHolder(inflater.inflate(R.layout.item_home_album, parent, false))
}

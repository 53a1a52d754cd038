/*
 * Binds an AlbumHeaderCard to the album header: a circular cover, the title, a lesson count, and
 * an intro that folds to four lines with a toggle. The expanded flag lives on the card, and
 * applyExpand reads it on each bind, so a rebound row keeps its state as long as the same card
 * object is bound. Whether the toggle shows is decided after layout, once the intro's lines are
 * known.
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
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_album_header.view.*

/**
 * 专辑顶部卡片。
 */
class AlbumHeaderBinder : ItemViewBinder<AlbumHeaderCard, AlbumHeaderBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: AlbumHeaderCard) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_album_header, parent, false))
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Expanded means no line limit; collapsed caps the intro at 4 lines, and the toggle label
         * is switched to match.
         */
        private fun applyExpand(card: AlbumHeaderCard) {
            itemView.tv_intro.maxLines = if (card.expanded) Int.MAX_VALUE else 4
            itemView.tv_expand.text = if (card.expanded) "收起" else "展开"
        }

        @SuppressLint("SetTextI18n")
        fun bindView(card: AlbumHeaderCard) {
            with(itemView) {
                // A null or blank cover skips loading.
                card.cover?.takeIf { it.isNotBlank() }?.let { iv_cover.loadCircle(it) }
                tv_title.text = card.title
                tv_count.text = "共 ${card.lessonCount} 节课"
                // A zero or negative count hides the count line.
                tv_count.visibility = if (card.lessonCount > 0) View.VISIBLE else View.GONE
                tv_intro.text = card.intro
                tv_intro.visibility = if (!card.intro.isNullOrBlank()) View.VISIBLE else View.GONE

                applyExpand(card)
                // This is posted so it runs after the TextView lays out, because before that
                // layout can be null. A six-line intro collapsed to 4 lines has ellipsis on its
                // last shown line, so the toggle shows; a three-line intro has none, so the toggle
                // hides unless expanded.
                tv_intro.post {
                    val layout = tv_intro.layout
                    val ellipsized = layout != null && layout.lineCount > 0
                            && layout.getEllipsisCount(layout.lineCount - 1) > 0
                    tv_expand.visibility = if (card.expanded || ellipsized) View.VISIBLE else View.GONE
                }
                // Flips the card's own flag, then reapplies the line limit and label; the toggle's
                // visibility is not re-checked here.
                tv_expand.setOnThrottleClickListener {
                    card.expanded = !card.expanded
                    applyExpand(card)
                }
            }
        }
    }
}

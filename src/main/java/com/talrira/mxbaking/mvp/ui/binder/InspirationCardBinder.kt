/*
 * Shows one inspiration cover in a two-column list and opens the inspiration stream when it is
 * tapped. A card may be an Inspiration or a CollectionInfo whose obj_content holds one. Cover
 * height scales the image's aspect ratio to a shared column width, and the Event given to the
 * binder is passed to every holder. That Event supplies the list, type and collection id for the
 * jump.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.CollectionInfo
import com.talrira.commonservice.entity.Inspiration
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R

class InspirationCardBinder(private var evt: Event?) : ItemViewBinder<Any, InspirationCardBinder.ViewHolder>() {
    class ViewHolder(itemView: View, private var evt: Event?) : RecyclerView.ViewHolder(itemView) {

        companion object {
            /**
             * These values are computed once, when the companion is first used, so they do not
             * follow later changes in screen width. Example: screen 1080 px, dp2px(21) = 63 gives
             * (1080 - 63) / 2 = 508, landscape 381, portrait 677.
             */
            val columnWidth = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(15f + 3f * 2f)) / 2
            private val landscapeHeight = (columnWidth * 3f / 4).toInt()
            private val portraitHeight = (columnWidth * 4f / 3).toInt()
            private val sizes = arrayOf(landscapeHeight, columnWidth, portraitHeight)
        }

        fun bindView(
            card: Any
        ) {
            // Any other card type returns at once and leaves the views unchanged.
            var item = if (card is Inspiration) card else (card as? CollectionInfo)?.obj_content as? Inspiration
                ?: return
            var width = item.width
            var height = item.height
            // A width of zero or less falls back to columnWidth, which also keeps the division below
            // from dividing by zero.
            var imageWidth = if (width <= 0) columnWidth else width
            // With no height, one of three fixed heights is picked at random, so the same item may
            // change height when rebound. Otherwise 1000 x 1500 with columnWidth 508 gives 1500 *
            // 508 / 1000 = 762 in integer math.
            var coverHeight = if (height <= 0) sizes[(0..2).random()] else height * columnWidth / imageWidth
            itemView.apply {
                findViewById<RCImageView>(R.id. iv_cover).layoutParams.height = coverHeight
                findViewById<RCImageView>(R.id. iv_cover).requestLayout()
                ImageLoader2.loadWithListener(
                    findViewById(R.id. iv_cover),
                    item.cover,
                    360
                )
                // The play icon shows only for video items.
                findViewById<AppCompatImageView>(R.id.iv_play) .visibility = if (item.isVideo) View.VISIBLE else View.GONE
                setOnThrottleClickListener {
                evt?.apply {
                    // Nothing happens on a tap when evt is null. The cover view, the Event's full
                    // list and this row's position go to the stream screen; type and collection id
                    // fall back to defaults, -1 for the id.
                    ArouterUtils.jumpInspirationStreamActivity(
                        it.context,
                        findViewById<RCImageView>(R.id. iv_cover),
                        getInspirationList(),
                        adapterPosition,
                        evt?.getInspirationsType().intOrDefault(),
                        evt?.getInspirationsCId().longOrDefault(-1L)
                    )
                }
                }
            }
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, card: Any) {
        holder.bindView(card);
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_card_inspiration, parent, false),evt);
    }

    interface Event {
        /**
         * This list is passed together with adapterPosition, so that position is expected to index
         * into it.
         */
        fun getInspirationList(): List<Inspiration>

        fun getInspirationsType(): Int

        //灵感&灵感合集
        fun getInspirationsCId(): Long//灵感合集ID(非灵感合集ID为-1)
    }
}

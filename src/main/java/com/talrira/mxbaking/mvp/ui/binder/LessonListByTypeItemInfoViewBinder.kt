/*
 * Binds a Lesson into a card with cover, free badge, play count, title and duration, with no price
 * shown. onCreateViewHolder inflates the card layout, and onBindViewHolder hands each Lesson to
 * the holder's bindView. bindView hides the card when the lesson has no product. Otherwise it
 * fills each field and sets a throttled click that opens lesson detail with the lesson's id and
 * is_free.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_lesson_list_by_type_v2.view.*

import kotlin.math.roundToInt

/**
 * 内容的Item列表，用于分享方式列表的
 */
class LessonListByTypeItemInfoViewBinder : ItemViewBinder<Lesson, LessonListByTypeItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Lesson
    ) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        // Passing false lets RecyclerView attach the inflated card itself.
        val view = inflater.inflate(R.layout.item_lesson_list_by_type_v2, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: Lesson) {
            // With no product the row is hidden, so recycled views cannot show the previous
            // lesson.
            val product = item.product ?: run {
                // INVISIBLE keeps the card's space in the list, unlike GONE.
                itemView.visibility = View.INVISIBLE
                return
            }
            // Undoes an INVISIBLE left on this recycled holder by an earlier bind.
            itemView.visibility = View.VISIBLE
            itemView.run {
                val riv_cover = this.findViewById<RCImageView>(R.id.riv_cover)
                // The cover goes through ImageLoader2 with 720 as an extra argument, not through
                // the loadWithListener extension used in the other lesson binders.
                ImageLoader2.loadWithListener(riv_cover, product.cover, 720)
                // Only a true is_free shows the badge; any other value hides it, so a recycled
                // card does not keep it.
                if (item.is_free == true) {
                    this.iv_label.visibility = View.VISIBLE
                    this.iv_label.setImageResource(R.drawable.bg_recommend_free)
                } else {
                    this.iv_label.visibility = View.GONE
                }
                this.tv_play_count.text = AmountUtils.formatPlayCount(product.pv)
                this.tv_title.text = product.name
                // videos_duration is scaled by 1000 and rounded to an Int before formatting, so
                // 3.25 becomes 3250.
                this.tv_duration.text = ((product.videos_duration * 1000f).roundToInt()).formatDuration()
                // The lambda captures this bind's item, so each click routes to the lesson shown
                // at that time.
                this.setOnThrottleClickListener {
                    ArouterUtils.jumpLessonDetailActivity(
                        it.context,
                        item.id,
                        item.is_free
                    )
                }
            }

        }
    }
}

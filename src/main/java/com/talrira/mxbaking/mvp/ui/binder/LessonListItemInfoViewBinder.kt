/*
 * Binds a Lesson into a list card showing cover, free badge, play count, description, title,
 * duration and either a current price or a members-only mark. onCreateViewHolder inflates the card
 * and onBindViewHolder passes each Lesson to the holder's bindView. bindView hides the card when
 * the lesson has no product. Otherwise it fills every field, choosing the price or members-only
 * mark from sale_price and origin_price. It finishes with a throttled click that opens lesson
 * detail.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.widget.ImageView
import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_lesson_list_v2.view.*

import kotlin.math.roundToInt

/**
 * 内容的Item列表
 */
class LessonListItemInfoViewBinder : ItemViewBinder<Lesson, LessonListItemInfoViewBinder.ViewHolder>() {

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
        val view = inflater.inflate(R.layout.item_lesson_list_v2, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: Lesson) {
            // With no product the row is hidden, so it cannot show a recycled lesson's contents.
            val product = item.product ?: run {
                // INVISIBLE keeps the card's space in the list, unlike GONE.
                itemView.visibility = View.INVISIBLE
                return
            }
            // Undoes an INVISIBLE left on this recycled holder by an earlier bind.
            itemView.visibility = View.VISIBLE
            itemView.run {
                // Inside run, itemView and this are the same view, so the cover lookup searches
                // this card.
                itemView.findViewById<ImageView>(R.id.riv_cover).loadWithListener(product.cover)
                if (item.is_free == true) {
                    this.iv_label.visibility = View.VISIBLE
                    this.iv_label.setImageResource(R.drawable.bg_recommend_free)
                } else {
                    this.iv_label.visibility = View.GONE
                }
                this.tv_play_count.text = AmountUtils.formatPlayCount(product.pv)
                // The description comes from the product, not from the Lesson itself.
                this.tv_desc.text = product.desc
                this.tv_title.text = product.name
                // videos_duration is scaled by 1000 and rounded to an Int before formatting, so
                // 45.0 becomes 45000.
                this.tv_duration.text = ((product.videos_duration * 1000f).roundToInt()).formatDuration()
                // 会员课程、无售价的，不显示现价
                if (product.sale_price == 0 && product.origin_price == 0) {
                    this.tv_current_price_unit.visibility = View.GONE
                    this.tv_current_price.visibility = View.GONE
                    this.iv_vip_only.visibility = View.VISIBLE
                } else {
                    // Only sale_price is displayed, so origin_price counts only in the both-zero
                    // check; sale_price 0 with origin_price 800 lands here and shows a price built
                    // from 0.
                    this.iv_vip_only.visibility = View.GONE
                    this.tv_current_price_unit.visibility = View.VISIBLE
                    this.tv_current_price.visibility = View.VISIBLE
                    this.tv_current_price.text = DecimalUtils.divideFormatted(product.sale_price.toDouble(), 100.0, 2)
                }
                // The lambda captures this bind's item and sends its id and is_free to the lesson
                // detail route.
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

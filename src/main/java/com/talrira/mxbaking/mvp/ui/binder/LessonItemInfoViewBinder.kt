/*
 * Binds one lesson card in a multi-type RecyclerView list, accepting a bare Lesson, a
 * CollectionInfo wrapping one, or a LessonItemInfo that puts it in a left or right column.
 * bindView first reduces the item to a Lesson plus two layout flags. It hides the row through
 * clearRow when there is no lesson or product. Otherwise it sets padding, background, cover, free
 * badge, play count, title, duration, price and a throttled click that opens lesson detail.
 * Because holders are recycled, the visible path resets visibility and background so a row hidden
 * or styled for an earlier item shows correctly.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.widget.ImageView
import com.talrira.commonsdk.image.loadWithListener
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.entity.CollectionInfo
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_home_v2_vertical_lesson.view.*

import kotlin.math.roundToInt

/**
 * 内容的Item列表，可能是单列，或者左右两列
 */
class LessonItemInfoViewBinder : ItemViewBinder<Any, LessonItemInfoViewBinder.ViewHolder>() {

    /**
     * The binder is registered for Any, so every type check happens in bindView and this method
     * only forwards the item.
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        item: Any
    ) {
        holder.bindView(item)
    }

    /**
     * Passing false for attachToRoot lets RecyclerView attach the inflated view itself.
     */
    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ViewHolder {
        val view = inflater.inflate(R.layout.item_home_v2_vertical_lesson, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: Any) {
            var infoData: Lesson? = null
            var isLeft: Boolean = false
            // 左右两列时才调整左右边距
            var isDoubleColumn: Boolean = false
            // 收藏列表使用透明背景
            var isCollection: Boolean = false
            // Any item type other than these three leaves infoData null and ends in clearRow.
            if (item is Lesson) {
                infoData = item
                // A single-column Lesson keeps its current horizontal padding and only gets 10dp
                // above and below.
                itemView.setPadding(
                    itemView.paddingLeft,
                    dpToPx(10),
                    itemView.paddingRight,
                    dpToPx(10)
                )
            } else if (item is CollectionInfo) {
                // A collection whose content is not a Lesson leaves infoData null, so the row is
                // hidden.
                infoData = item.obj_content as? Lesson
                isCollection = true
            } else if (item is LessonItemInfo) {
                infoData = item?.info
                isLeft = item.isLeft == true
                isDoubleColumn = true
            }
            // 判断是否为空
            if (infoData == null) {
                clearRow()
                return
            }
            // With no product there is nothing to show, so the row is hidden.
            val product = infoData.product ?: run {
                clearRow()
                return
            }
            // Restores visibility, since clearRow may have hidden this recycled holder for an
            // earlier item.
            itemView.visibility = View.VISIBLE
            // Set on every visible bind, so a white card reused for a collection entry turns
            // transparent and the reverse.
            itemView.setBackgroundColor(if (isCollection) Color.TRANSPARENT else Color.WHITE)
            if (isDoubleColumn) {
                // The left column gets 17dp at the outer edge and 5.5dp toward the middle, and the
                // right column mirrors it, so two neighbouring cards are 11dp apart with 17dp at
                // each screen edge.
                if (isLeft) {
                    itemView.setPadding(
                        dpToPx(17),
                        dpToPx(10),
                        dpToPx(5.5f),
                        dpToPx(10)
                    )
                } else {
                    itemView.setPadding(
                        dpToPx(5.5f),
                        dpToPx(10),
                        dpToPx(17f),
                        dpToPx(10)
                    )
                }
            }

            itemView.findViewById<ImageView>(R.id.riv_cover).loadWithListener(product.cover)
            // The else branch hides the badge so a recycled row does not keep it from a free
            // lesson.
            if (infoData.is_free) {
                itemView.iv_label.visibility = View.VISIBLE
                itemView.iv_label.setImageResource(R.drawable.bg_recommend_free)
            } else {
                itemView.iv_label.visibility = View.GONE
            }
            itemView.tv_play_count.text = AmountUtils.formatPlayCount(product.pv)

            itemView.tv_title.text = product.name
            // videos_duration is scaled by 1000 and rounded to an Int before formatting, so 12.5
            // becomes 12500.
            itemView.tv_duration.text = ((product.videos_duration * 1000f).roundToInt()).formatDuration()
            // 会员课程、无售价的，不显示现价
            if (product.sale_price == 0 && product.origin_price == 0) {
                itemView.tv_current_price_unit.visibility = View.GONE
                itemView.tv_current_price.visibility = View.GONE
                itemView.iv_vip_only.visibility = View.VISIBLE
            } else {
                // Only sale_price is displayed; a lesson with sale_price 0 but origin_price 500
                // still takes this branch and shows a price built from 0.
                itemView.iv_vip_only.visibility = View.GONE
                itemView.tv_current_price_unit.visibility = View.VISIBLE
                itemView.tv_current_price.visibility = View.VISIBLE
                itemView.tv_current_price.text =
                    DecimalUtils.divideFormatted(product.sale_price.toDouble(), 100.0, 2)
            }
            // The lambda captures this bind's infoData and sends its id and is_free to the lesson
            // detail route.
            itemView.setOnThrottleClickListener {
                ArouterUtils.jumpLessonDetailActivity(
                    it.context,
                    infoData.id,
                    infoData.is_free
                )
            }
        }

        /**
         * Removes the click listener as well as hiding the row, so a hidden recycled view keeps no
         * route to the previous lesson; GONE also gives up its layout space.
         */
        private fun clearRow() {
            itemView.setOnClickListener(null)
            itemView.visibility = View.GONE
        }
    }

}

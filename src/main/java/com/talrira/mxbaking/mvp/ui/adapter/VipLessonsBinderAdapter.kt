/*
 * Shows Lesson items as full-width cards with cover, free badge, title, duration, play count and
 * price, and opens the lesson detail on tap. updateDatas copies a new list into datas and redraws
 * every row, but only when it is not equal to the last list given. Each bind sizes the cover from
 * the screen width the first time a holder is used. It then fills the text views and chooses
 * between a price and a VIP-only badge from the product's two prices.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import com.talrira.commonsdk.image.loadWithListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonres.view.round.RCImageView
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.Lesson
import com.talrira.commonservice.router.jumpLessonDetailActivity
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import kotlin.math.roundToInt

class VipLessonsBinderAdapter
    : RecyclerView.Adapter<VipLessonsBinderAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * -1 means the cover has not been sized yet. The size depends only on screen width, so
         * each holder computes it once and reuses it.
         */
        private var lessonCoverW = -1
        private var lessonCoverH = -1

        fun bindView(card: Lesson) {
            itemView.apply {
                // cover spans the screen width at a 341:192 ratio, computed once per holder
                if (lessonCoverW == -1) {
                    // Example: a 1080px screen at density 3 loses 102px, giving width 978. Integer
                    // division then gives height 978 * 192 / 341 = 550.
                    lessonCoverW = ScreenUtils.getScreenWidth() - 34.dpToPx()
                    lessonCoverH = lessonCoverW * 192 / 341
                    itemView.findViewById<RCImageView>(R.id.iv_cover).layoutParams.apply {
                        width = lessonCoverW
                        height = lessonCoverH
                    }
                    // Needed so the changed layout params take effect. Later binds skip this
                    // block, since the params were already set.
                    itemView.findViewById<RCImageView>(R.id.iv_cover).requestLayout()
                }
                val view: RCImageView = itemView.findViewById(R.id.iv_cover)
                view.loadWithListener(card.product?.cover)
                itemView.findViewById<ImageView>(R.id.iv_free).visibility =
                        if (card.is_free) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_subject).text = card.product?.name
                // The duration is scaled by 1000 and rounded to an Int before formatting, so
                // 12.3456 becomes 12346.
                itemView.findViewById<TextView>(R.id.tv_duration).text = (card.product?.videos_duration.floatOrDefault() * 1000).roundToInt().formatDuration()
                itemView.findViewById<AppCompatTextView>(R.id.tv_play_count).text = AmountUtils.formatPlayCount(card.product?.pv)
                // VIP-only is chosen only when both prices are exactly 0. A sale price of 0 with a
                // nonzero origin price still shows a price. If product is null, both comparisons
                // are false, so the else branch runs and the price text becomes null.
                if (card.product?.sale_price == 0 && card.product?.origin_price == 0) {
                    itemView.findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_current_price).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_vip_only).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_vip_only).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_current_price).visibility = View.VISIBLE
                    // sale_price is an Int that is divided by 100.0 with scale 2, so 1990 is
                    // formatted from 1990.0 / 100.0.
                    itemView.findViewById<TextView>(R.id.tv_current_price).text = card.product?.let { DecimalUtils.divideFormatted(it.sale_price.toDouble(), 100.0, 2) }
                }

                // The listener is replaced on each bind, so a recycled holder opens the lesson it
                // currently shows.
                itemView.setOnThrottleClickListener {
                    jumpLessonDetailActivity(it.context, card.id)
                }
            }
        }
    }

    // Last list given to updateDatas, used only to skip calls with an equal list.
    private var preDatas : List<Lesson>? = null
    private val datas = mutableListOf<Lesson>()

    override fun getItemCount(): Int {
        return datas.size
    }

    // The check is List equality. If the caller mutates the same list object and passes it again,
    // no refresh happens. Null after a non-null list empties the adapter.
    fun updateDatas(ds: List<Lesson>?) {
        if (preDatas != ds) {
            LogHelper.logDebug(this, "updateDatas diff datas")

            datas.clear()
            ds?.also {
                datas.addAll(it)
            }
            notifyDataSetChanged()
            preDatas = ds
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(datas[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_vip_lessons_adapter, parent, false)
        return ViewHolder(view)
    }
}

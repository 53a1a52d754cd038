/*
 * Shows Lesson items as half-width cards, two covers per row, with free badge, title, duration,
 * play count and either a price or a VIP-only badge, and opens the lesson detail on tap.
 * updateDatas stores a ui type and copies the new list into datas, then redraws every row. All of
 * this happens only when the list is not equal to the previous one. Each holder sizes its cover
 * once from the screen width, then every bind refills the views from the Lesson.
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

class VipLessonsBinderAdapterV2 : RecyclerView.Adapter<VipLessonsBinderAdapterV2.ViewHolder>() {

    /**
     * Written only by updateDatas, and only when the list has changed.
     */
    private var mUiType: Int = 0
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * -1 marks a holder whose cover has not been sized. The result depends only on screen
         * width, so it is computed once per holder.
         */
        private var lessonCoverW = -1
        private var lessonCoverH = -1

        fun bindView(card: Lesson) {
            itemView.apply {
                // two covers per row at 16:9, computed once per holder
                if (lessonCoverW == -1) {
                    // Example: a 1080px screen at density 3 loses 135px, leaving 945, and integer
                    // division gives width 472. Height is then 472 * 9 / 16 = 265.
                    lessonCoverW = (ScreenUtils.getScreenWidth() - 45.dpToPx()) / 2
                    lessonCoverH = lessonCoverW * 9 / 16
                    itemView.findViewById<RCImageView>(R.id.iv_cover).layoutParams.apply {
                        width = lessonCoverW
                        height = lessonCoverH
                    }
                    // Applies the new layout params. Later binds on this holder skip the block.
                    itemView.findViewById<RCImageView>(R.id.iv_cover).requestLayout()
                }
                val view: RCImageView = itemView.findViewById(R.id.iv_cover)
                view.loadWithListener(card.product?.cover)
                itemView.findViewById<ImageView>(R.id.iv_free).visibility =
                        if (card.is_free) View.VISIBLE else View.GONE
                itemView.findViewById<TextView>(R.id.tv_subject).text = card.product?.name
                // The duration is scaled by 1000 and rounded to an Int, so 12.3456 becomes 12346
                // before formatting.
                itemView.findViewById<TextView>(R.id.tv_duration).text = (card.product?.videos_duration.floatOrDefault() * 1000).roundToInt().formatDuration()
                itemView.findViewById<AppCompatTextView>(R.id.tv_play_count).text = AmountUtils.formatPlayCount(card.product?.pv)
                // VIP-only appears only when both prices equal 0. A null product makes both checks
                // false, so the price branch runs and the price text is set to null.
                if (card.product?.sale_price == 0 && card.product?.origin_price == 0) {
                    itemView.findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_current_price).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.iv_vip_only).visibility = View.VISIBLE
                } else {
                    itemView.findViewById<ImageView>(R.id.iv_vip_only).visibility = View.GONE
                    itemView.findViewById<TextView>(R.id.tv_current_price_unit).visibility = View.VISIBLE
                    itemView.findViewById<TextView>(R.id.tv_current_price).visibility = View.VISIBLE
                    // sale_price is divided by 100.0 with scale 2, so 1990 is formatted from
                    // 1990.0 / 100.0.
                    itemView.findViewById<TextView>(R.id.tv_current_price).text = card.product?.let { DecimalUtils.divideFormatted(it.sale_price.toDouble(), 100.0, 2) }
                }

                // The listener is reset on every bind, so a reused holder opens its current
                // lesson.
                itemView.setOnThrottleClickListener {
                    jumpLessonDetailActivity(it.context, card.id)
                }
            }
        }
    }

    /**
     * Last list given to updateDatas, compared by List equality to skip repeat calls.
     */
    private var preDatas : List<Lesson>? = null
    private val datas = mutableListOf<Lesson>()

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * An omitted uiType gives 0, and an explicit null gives 2. Because the type is set inside the
     * equality check, a call with a new uiType but an equal list leaves mUiType as it was. A
     * mutated list object passed again is also skipped.
     */
    fun updateDatas(uiType:Int? = 0, ds: List<Lesson>?) {
        if (preDatas != ds) {
            mUiType = uiType ?: 2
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
                .inflate(R.layout.item_vip_lessons_adapter_v2, parent, false)
        return ViewHolder(view)
    }
}

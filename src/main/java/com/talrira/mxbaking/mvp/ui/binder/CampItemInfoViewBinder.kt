/*
 * Binds CampItemInfo entries into a camp row with two modes, picked by isPurchased. Purchased rows
 * show the start time beside the stage label and open a native detail screen with a shared-element
 * transition. Unpurchased rows show the original and current prices plus a signup count, and open
 * the program's web page. The optional IDividerView is handed from the binder to each holder and
 * decides, per position, whether the row's divider is hidden. Because holders are recycled, both
 * modes set the constraints, line limits and visibility they depend on.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.app.Activity
import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.view.listener.IDividerView
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.image.loadCircle
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.SP
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.router.jumpProgramPurchasedDetailActivity
import com.talrira.commonservice.router.jumpWebViewActivity
import com.talrira.mxbaking.PurchasedTabFragment
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.layout_camp_item_info.view.*

class CampItemInfoViewBinder(
    private var evt: IDividerView? = null
) : ItemViewBinder<CampItemInfo, CampItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CampItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.layout_camp_item_info, parent, false)
        return ViewHolder(view, evt)
    }

    // evt is read only in bindView to ask about the divider, and it may be null.
    class ViewHolder(itemView: View, private var evt: IDividerView? = null) : RecyclerView.ViewHolder(itemView) {

        companion object

        @SuppressLint("SetTextI18n")
        fun bindView(item: CampItemInfo) = itemView.run {
            val info = item.info
            iv_cover.loadCircle(info.cover)
            tv_name.text = info.subject
            // stage_idx counts from zero, so a value of 0 shows 第1期.
            tv_lesson_count.text = "第${info.stage_idx + 1}期"

            // The branches rewrite the same start-time constraints in opposite ways. Purchased
            // rows align its bottom to the lesson count and clear the top link, while unpurchased
            // rows hang it below the name and clear the bottom link, so a recycled row never keeps
            // both.
            if (item.isPurchased) {
                tv_name.maxLines = 2
                g_all.visibility = View.GONE
                val startTimeParams = tv_start_time.layoutParams as ConstraintLayout.LayoutParams
                startTimeParams.topToBottom = ConstraintLayout.LayoutParams.UNSET
                startTimeParams.bottomToBottom = R.id.tv_lesson_count
                startTimeParams.setMargins(0, 0, 0,dpToPx(7))
                tv_start_time.layoutParams = startTimeParams
                tv_start_time.text = "开营时间: ${info.stage_start_time.formatMillis("yyyy-MM-dd")}"
            }else {
                tv_name.maxLines = 1
                g_all.visibility = View.VISIBLE

                // Prices are integer amounts divided by 100.0 with two decimal places before
                // display.
                tv_origin_price.text = DecimalUtils.divideFormatted(info.origin_price.toDouble(), 100.0, 2)
                tv_origin_price.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

                tv_current_price.text = DecimalUtils.divideFormatted(info.price.toDouble(), 100.0, 2)
                tv_join_count.text = "${info.purchase_num}人已报名"

                val startTimeParams = tv_start_time.layoutParams as ConstraintLayout.LayoutParams
                startTimeParams.topToBottom = R.id.tv_name
                startTimeParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
                startTimeParams.setMargins(0, dpToPx(9), 0, 0)
                tv_start_time.layoutParams = startTimeParams
                // Unpurchased rows read the time from the nested stage rather than
                // stage_start_time. A missing stage formats 0L instead of failing.
                tv_start_time.text = "开营时间: ${(info.stage?.start_time ?: 0L).formatMillis("yyyy-MM-dd")}"
            }
            // The divider is hidden only when booleanOrDefault yields true for evt's answer about
            // this adapter position and the CampItemInfo class.
            v_divider.visibility = if (evt?.dividerGone(adapterPosition, CampItemInfo::class.java).booleanOrDefault()) {
                View.GONE
            } else {
                View.VISIBLE
            }

            setOnThrottleClickListener {
                // The transition needs an Activity. If the view's context is not one, a click on a
                // purchased row does nothing.
                if (item.isPurchased) {
                    (it.context as? Activity)?.also { activity ->
                        //注意: 单个元素记得传数组
                        val pairs = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
                            Pair(
                                iv_cover,
                                StringUtils.getString(com.talrira.log.R.string.transition_image)
                            ),
                            Pair(
                                tv_name,
                                StringUtils.getString(com.talrira.log.R.string.transition_title)
                            ),
                            Pair(
                                tv_lesson_count,
                                StringUtils.getString(com.talrira.log.R.string.transition_subTitle)
                            ),
                            Pair(
                                tv_start_time,
                                StringUtils.getString(com.talrira.log.R.string.transition_thirdTitle)
                            )
                        )
                        // The current text sizes of the three text views are passed along with
                        // options built from the four view-to-transition-name pairs.
                        jumpProgramPurchasedDetailActivity(
                            activity,
                            item.info,
                            progress = 8f,
                            size1 = tv_name.textSize,
                            size2 = tv_lesson_count.textSize,
                            size3 = tv_start_time.textSize,
                            options = pairs
                        )
                        // The page source is recorded as PurchasedTabFragment only after the
                        // detail launch call.
                        SP.PageFrom.pageFrom = PurchasedTabFragment::class.java.simpleName
                    }
                }else {
                    // Unpurchased rows open, in a web view, the program URL built from info.id; a
                    // null context skips this.
                    it.context?.also { ctx ->
                        jumpWebViewActivity(ctx, inputUrl = h5URL.getProgramUrl(info.id))
                    }
                }
            }
        }
    }
}

/*
 * Binds a training-camp search result card: cover, subject, stage number, struck-through original
 * price, styled current price, sign-up count, opening date and an optional live lesson line. The
 * ViewHolder derives prices from integer amounts divided by 100. On every bind it moves the
 * start-time label under the join count through its constraint params. On click it opens a web
 * page whose URL depends on whether the camp was bought.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.formatMillis
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.h5URL
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_search_camp_item_info.view.*
import com.talrira.commonsdk.image.loadWithListener

class SearchCampItemInfoViewBinder : ItemViewBinder<CampItemInfo, SearchCampItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: CampItemInfo) = holder.bindView(item)

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val convertView = inflater.inflate(R.layout.item_search_camp_item_info, parent, false)
        return ViewHolder(convertView)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindView(item: CampItemInfo) {
            val info = item.info
            itemView.run {
                iv_cover.loadWithListener(info.cover)
                tv_name.text = info.subject
                // stage_idx is zero-based, so a value of 0 shows as 第1期.
                tv_lesson_count.text = "第" + (info.stage_idx + 1) + "期"

                g_all.visibility = View.VISIBLE
                // Prices are integers divided by 100 with a scale argument of 2, so an amount of
                // 19900 becomes 199 before formatting.
                tv_origin_price.text = "￥" + DecimalUtils.divideFormatted(info.origin_price.toDouble(), 100.0, 2)
                tv_origin_price.paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG)
                // A null formatted price leaves tv_current_price untouched. For a result such as
                // 199.00, the part before the dot is drawn bold at 20sp and the dot and the part
                // after it at 12sp, all in the red color.
                DecimalUtils.divideFormatted(info.price.toDouble(), 100.0, 2)?.let {
                    SpanUtils.with(tv_current_price)
                        .setForegroundColor(ContextCompat.getColor(context, com.talrira.log.R.color.c_e5131e))
                        .append(it.substringBefore(".", it)).setFontSize(20, true).setBold() //价格
                        .append(".").setFontSize(12, true).setBold()
                        .append(it.substringAfter(".", it)).setFontSize(12, true).setBold()
                        .create()
                }

                tv_join_count.text = info.purchase_num.toString() + "人已报名"
                // Constraints are rewritten on each bind: the top is anchored to the bottom of
                // tv_join_count, the bottom constraint is cleared with -1, and a 9dp top margin is
                // added. The params are assigned back so the view applies the change.
                val layoutParams = tv_start_time.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.topToBottom = R.id.tv_join_count
                layoutParams.bottomToBottom = -1
                layoutParams.setMargins(0, 9.dpToPx(), 0, 0)
                tv_start_time.layoutParams = layoutParams
                // A missing stage falls back to 0 millis before formatting as yyyy-MM-dd.
                tv_start_time.text = "开营时间: " + (info.stage?.start_time
                    ?: 0).formatMillis("yyyy-MM-dd")

                // The live row is shown only when a live lesson exists, and its index is also
                // shown one-based.
                if (item.info.live != null) {
                    ViewUtils.setViewVisibility(tv_live, View.VISIBLE)
                    tv_live.text = "第" + (item.info.live?.idx_of_all.orDefault() + 1) + "节 | " + item.info.live?.subject
                } else {
                    ViewUtils.setViewVisibility(tv_live, View.GONE)
                }

                setOnThrottleClickListener {
                    // Purchased camps open the base H5 URL with the camp id appended, and others
                    // open the program URL built for that id. The context comes from the clicked
                    // view, and the jump is skipped if it is null.
                    if (item.isPurchased) {
                        it.context?.let { context ->
                            ArouterUtils.jumpWebViewActivity(context, inputUrl = h5URL.getBaseUrl() + item.info.id)
                        }
                    } else {
                        it.context?.let { context ->
                            ArouterUtils.jumpWebViewActivity(context, inputUrl = h5URL.getProgramUrl(info.id))
                        }
                    }
                }

            }
        }
    }
}

/*
 * Shows ColumnTip cards, each with a cover sized from half the screen width, a name, a duration
 * and a play count. updateDatas swaps in a new list only when it differs from the last one passed,
 * so equal data skips a full redraw. Each ViewHolder sizes its cover once when it is created.
 * bindView receives the whole list plus the position, so a click can open the inspiration stream
 * over all cards starting at that index.
 */
package com.talrira.mxbaking.mvp.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.extend.dpToPx
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.ColumnTip
import com.talrira.commonservice.router.ArouterUtils
import com.talrira.commonservice.utils.AmountUtils
import com.talrira.commonservice.utils.formatDuration
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.binder.ColumnTipBinder
import kotlinx.android.synthetic.main.item_vip_tips_binder_adapter.view.*

class VipTipsBinderAdapter : RecyclerView.Adapter<VipTipsBinderAdapter.ViewHolder>() {

    // This is the last list passed to updateDatas, kept only for the equality check. It holds the
    // caller's list itself, not a copy.
    private var preDatas : List<ColumnTip>? = null
    private val datas = mutableListOf<ColumnTip>()

    override fun getItemCount(): Int {
        return datas.size
    }

    // List != compares contents, so an equal list is a no-op. Null clears the rows, and a second
    // null in a row changes nothing.
    fun updateDatas(ds: List<ColumnTip>?) {
        if (preDatas != ds){
            LogHelper.logDebug(this, "updateDatas diff datas")
            datas.clear()
            if (ds != null) {
                datas.addAll(ds)
            }
            notifyDataSetChanged()
            preDatas = ds
        }

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindView(position, datas)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_vip_tips_binder_adapter, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Example: on a 1080 px screen where 45 dp is 135 px, the cover is (1080 - 135) / 2 = 472
         * px wide and 472 * 124 / 165 = 354 px high, because integer division drops the fraction.
         */
        var lessonCoverW = (ScreenUtils.getScreenWidth() - dpToPx(45)) / 2
        var lessonCoverH = lessonCoverW * 124 / 165

        /**
         * The sizes are applied once per holder here, so every later bind reuses them;
         * requestLayout makes the new params take effect.
         */
        init {
            itemView.iv_cover.layoutParams.apply {
                width = lessonCoverW
                height = lessonCoverH
            }
            itemView.iv_cover.requestLayout()
        }

        fun bindView(index: Int, cards: List<ColumnTip>) {
            // It indexes the list directly, so index must lie within cards.
            val inspiration = cards[index]

            with(itemView){
                ImageLoader2.loadWithListener(iv_cover, inspiration.cover, ColumnTipBinder.ViewHolder.tipCoverW, 0)

                tv_subject.text = inspiration.name
                // duration goes through intOrDefault and is multiplied by 1000 before formatting,
                // so 90 becomes 90000.
                tv_duration.text = inspiration.duration.intOrDefault().times(1000).formatDuration()
                tv_play_count.text = AmountUtils.formatPlayCount(inspiration.playCount)

                setOnThrottleClickListener {
                    // It passes the cover view, the full list and this index, so the next screen
                    // gets every card and not just the tapped one.
                    ArouterUtils.jumpInspirationStreamActivity(it.context, iv_cover, cards, index, 1)
                }
            }
        }
    }
}

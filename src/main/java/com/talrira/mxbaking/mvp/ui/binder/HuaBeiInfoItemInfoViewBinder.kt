/*
 * Renders one Huabei installment option as a selectable row in a MultiType list.
 * onCreateViewHolder inflates the row, and onBindViewHolder hands each HuaBeiInfo, with the
 * listener given at construction, to ViewHolder.bindView. bindView sets the selected look, the
 * amount text and the click handler. Selection is not changed here; a click is only reported to
 * the listener.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonservice.entity.pay.HuaBeiInfo
import com.talrira.mxbaking.R

/**
 * @描述 花呗分期-行项
 */
class HuaBeiInfoItemInfoViewBinder(
    private val mListener: ICardItemClickListener
) : ItemViewBinder<HuaBeiInfo, HuaBeiInfoItemInfoViewBinder.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        public fun bindView(
            item: HuaBeiInfo, listener: ICardItemClickListener
        ) {
            with(itemView) {
                // The root's selected state comes from item.isSelected on every bind, so a
                // recycled row never keeps an earlier row's highlight.
                findViewById<ConstraintLayout>(R.id.cl_root_view).isSelected =
                    item.isSelected;

                // eachPrin and eachFee are each divided by 100 before formatting, and the result
                // is shown as the per-period amount times stageCount, with the fee per period on a
                // second line.
                findViewById<TextView>(R.id.tv_content).text =
                    "￥${
                        DecimalUtils.divideFormattedTwoDecimals(
                            item.eachPrin.toDouble(),
                            100.0
                        )
                    }x${item.stageCount}期\n含手续费￥${
                        DecimalUtils.divideFormattedTwoDecimals(
                            item.eachFee.toDouble(),
                            100.0
                        )
                    }/期";

                // adapterPosition is read when the click happens, not at bind time, so the
                // listener gets the row's current position; -1 fills the listener's second index
                // argument.
                itemView.setOnThrottleClickListener {
                    listener.onCardItemClick(
                        adapterPosition,
                        -1,
                        item
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, item: HuaBeiInfo) {
        holder.bindView(item, mListener);
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(
            inflater.inflate(
                R.layout.item_card_hua_bei_info_item_info,
                parent,
                false
            )
        );
    }
}

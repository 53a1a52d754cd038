/*
 * Binds the step navigation tabs. Each tab's label comes from its adapter position, and its
 * selected look comes from ProductStepNavStemItemInfo.isSelected. A throttled tap marks the tab
 * selected, then reports its position to the listener with 2 as the second argument.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.utils.toChineseNumeral
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_step_stem_layout.view.*

class ProductStepNavStemItemInfoViewBinder(val mListener: ICardItemClickListener) : ItemViewBinder<ProductStepNavStemItemInfo, ProductStepNavStemItemInfoViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductStepNavStemItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_product_step_stem_layout, parent, false))
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        @SuppressLint("SetTextI18n")
        fun bindView(item: ProductStepNavStemItemInfo, listener: ICardItemClickListener) {
            itemView.run {
                // The tap changes only this view's selected flag. item.isSelected and the other
                // tabs are left alone here, and the next bind resets this view from
                // item.isSelected.
                tv_title.setOnThrottleClickListener {
                    tv_title.isSelected = true
                    listener.onCardItemClick(adapterPosition, 2)
                }
                tv_title.isSelected = item.isSelected
                // The label follows position, not item data. For example, position 0 gives "步骤" +
                // (1).toChineseNumeral().
                tv_title.text = "步骤" + (adapterPosition + 1).toChineseNumeral()
            }
        }
    }
}

/*
 * Shows the tool from a ProductToolsNeededItemInfo as a card with its cn_name, brand name and two
 * images, plus a purchase view that reports taps. The binder's optional listener is passed to the
 * holder at each bind; if it is null, a tap does nothing.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.ImageLoader2
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.product_tools_needed_item.view.*

class ProductToolsNeededItemInfoViewBinder(val mListener: ICardItemClickListener? = null) : ItemViewBinder<ProductToolsNeededItemInfo, ProductToolsNeededItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductToolsNeededItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.product_tools_needed_item, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindView(item: ProductToolsNeededItemInfo, listener: ICardItemClickListener?) {
            itemView.tv_name.text = item.formulaTool.cn_name
            ImageLoader2.loadPlain(itemView.iv_cover, "", 360)
            ImageLoader2.loadPlain(itemView.iv_brand, "", 180)
            itemView.tv_brand.text = item.formulaTool.b_cn_name
            // The click handler is set again on each bind, so it captures the current item and
            // listener.
            itemView.view_purchase.setOnThrottleClickListener {
                // The listener gets the adapter position read at tap time, action code 5002, and
                // the pair's formula rather than its tool.
                listener?.onCardItemClick(adapterPosition, 5002, item.productFormula)
            }
        }
    }

}

/*
 * Binds an amount row that shows the amount, the name and an optional remark, and passes taps to
 * the listener. The plus and minus buttons send code 4004 with a step of 0.5 or -0.5 and the
 * item's index. They never change item.amount here, so the shown value changes only after the
 * listener updates the item and the row is bound again. Tapping the amount sends code 4007 with
 * the holder and the whole item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.mxbaking.R

class ProductResAmountItemViewBinder(private val mListener: ICardItemClickListener): ItemViewBinder<ProductResAmountItem, ProductResAmountItemViewBinder.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, item: ProductResAmountItem) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.interlayer_res_item_info_list_reamount, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: ProductResAmountItem, listener: ICardItemClickListener) {
            val info = item.info
            val amount = item.amount
            // Float.toString always keeps a decimal, so an amount of 2 shows as "2.0".
            itemView.findViewById<TextView>(R.id.tv_amount).text = amount.toString()
            itemView.findViewById<TextView>(R.id.tv_title).text = info.name

            val remark = info.remark
            // A null, empty or whitespace-only remark hides the description. The else branch must
            // set VISIBLE again because a recycled holder may still have it hidden.
            if (remark.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            }else{
                itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_desc).text = info.remark
            }
            itemView.findViewById<AppCompatImageView>(R.id.iv_add).setOnThrottleClickListener {
                listener.onCardItemClick(adapterPosition, 4004, 0.5f, item.index)
            }
            itemView.findViewById<AppCompatImageView>(R.id.iv_minus).setOnThrottleClickListener {
                listener.onCardItemClick(adapterPosition, 4004, -0.5f, item.index)
            }
            itemView.findViewById<TextView>(R.id.tv_amount).setOnThrottleClickListener {
                listener.onCardItemClick(adapterPosition, 4007, this, item)
            }
        }
    }
}

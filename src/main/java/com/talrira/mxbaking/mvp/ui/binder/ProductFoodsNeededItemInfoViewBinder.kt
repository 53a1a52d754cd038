/*
 * Renders one formula material as a card in a MultiType list, showing its name and a purchase
 * area. The binder inflates the card layout for each new holder. On each bind it passes the item
 * and the optional listener to the holder. A tap on the purchase area reports action 5001 with the
 * item's product formula. Nothing is reported when no listener was given.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.image.loadWithListener
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_foods_needed_card_layout.view.*

/***
 * Description:
5001: 点击购买
 */
class ProductFoodsNeededItemInfoViewBinder(val mListener: ICardItemClickListener? = null) : ItemViewBinder<ProductFoodsNeededItemInfo, ProductFoodsNeededItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductFoodsNeededItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_product_foods_needed_card_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindView(item: ProductFoodsNeededItemInfo, listener: ICardItemClickListener?) {
            itemView.apply {
                // A null or blank brand_cn_name shows cn_name alone; otherwise the brand follows
                // in full-width parentheses, e.g. a name with brand X becomes "name（X）".
                tv_name.text = if (item.materials.brand_cn_name.isNullOrBlank()) {
                    item.materials.cn_name ?: ""
                } else {
                    "${item.materials.cn_name ?: ""}（${item.materials.brand_cn_name ?: ""}）"
                }
                //图片是项目固定
                iv_cover.loadWithListener("", 360)
                iv_brand.loadWithListener("", 180)
                tv_brand.text = "未知品牌"
                view_purchase.setOnThrottleClickListener {
                    // adapterPosition is read when the tap happens, not when the row is bound.
                    listener?.onCardItemClick(adapterPosition, 5001, item.productFormula)
                }
            }
        }
    }
}

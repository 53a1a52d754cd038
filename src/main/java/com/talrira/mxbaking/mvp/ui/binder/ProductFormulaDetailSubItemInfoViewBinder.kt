/*
 * Binds one name-and-number row of a formula detail list. The holder keeps no state of its own,
 * and every view value is read from the item on each bind. A change to the item's var fields
 * therefore shows only after the row is bound again.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_formula_sub_layout.view.*

class ProductFormulaDetailSubItemInfoViewBinder :
        ItemViewBinder<ProductFormulaDetailSubItemInfo, ProductFormulaDetailSubItemInfoViewBinder.ViewHolder>() {

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, item: ProductFormulaDetailSubItemInfo) {
        //赋值
        holder.itemView.apply {
            // Both branches are set on every bind, so a recycled holder never keeps the previous
            // row's divider state.
            v_divider.visibility = if (item.isLast) View.GONE else View.VISIBLE
            tv_name.text = item.name
            // Bold is also set either way, so a bold title does not carry over to a reused row.
            tv_name.paint.isFakeBoldText = item.isTitleBold
            tv_number.text = item.numberStr
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_product_formula_sub_layout, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!)

}

/*
 * Shows a product's difficulty rating and its cost per person in one list row. onCreateViewHolder
 * inflates the cost card layout, and onBindViewHolder hands the card to ViewHolder.bindView, which
 * reads the product through card.getProduct() and fills both views.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.extend.orDefault
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.StringUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonsdk.extend.floatOrDefault
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.mxbaking.R
import kotlinx.android.synthetic.main.item_product_cost_card.view.*

class ProductCostBinder : ItemViewBinder<ProductCostCard, ProductCostBinder.ViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_cost_card, parent, false)
        return ViewHolder(root)
    }

    override fun onBindViewHolder(holder: ViewHolder, card: ProductCostCard) {
        holder.bindView(card)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bindView(card: ProductCostCard) {
            // A missing product or difficulty falls back to orDefault() before the value is
            // converted to a float for the rating bar.
            itemView.rb_difficulty.rating = card.getProduct()?.difficulty.orDefault().toFloat()
            // Cost per person is total_cost divided by product_amount, which falls back through
            // floatOrDefault(1.0f). The quotient then goes with 100.0 and 2 to
            // DecimalUtils.divideFormatted for the string resource. For example, total_cost 3000
            // and amount 4 give 750.0 before that call.
            itemView.tv_cost.text = StringUtils.getString(
                R.string.cloud_kitchen_cost_per_person,
                DecimalUtils.divideFormatted(
                    card.getProduct()?.product_formula?.total_cost.orDefault().toDouble() / card.getProduct()?.product_amount.floatOrDefault(1.0f),
                    100.0,
                    2
                )
            )
        }
    }

}

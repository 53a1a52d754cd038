/*
 * Shows one sub-formula row with the detail's name and an amount plus unit text. A positive stored
 * current total is used when present; otherwise the base amount is scaled by the product's ratio.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonservice.entity.constant.UnitConstant
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.mxbaking.R

class ProductSubFormulaItemInfoViewBinder : ItemViewBinder<ProductSubFormulaItemInfo, ProductSubFormulaItemInfoViewBinder.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, item: ProductSubFormulaItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root = inflater.inflate(R.layout.item_product_sub_formula, parent, false)
        return ViewHolder(root)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bindView(item: ProductSubFormulaItemInfo) {
            itemView.findViewById<TextView>(R.id.tv_title).text = item.formulaDetail.name
            // Scale factor from the product's base amount to its current amount. For example,
            // currentAmount 4 and product_amount 2 give 2.
            val currentRadio = item.productFormula.currentAmount / item.productFormula.product_amount
            // A zero or negative currentTotalAmount falls back to scaling, so amount 150 with a
            // ratio of 2 is formatted from 300. Dividing by 1.0 only routes the number through the
            // formatter.
            val amountValue =
                if (item.formulaDetail.currentTotalAmount > 0) DecimalUtils.divideFormattedTwoDecimals(item.formulaDetail.currentTotalAmount.toDouble(), 1.0)
                else DecimalUtils.divideFormattedTwoDecimals((item.formulaDetail.amount * currentRadio).toDouble(), 1.0)
            itemView.findViewById<TextView>(R.id.tv_amount).text =
                amountValue + UnitConstant.unit2String(item.formulaDetail.unit)
        }

    }

}

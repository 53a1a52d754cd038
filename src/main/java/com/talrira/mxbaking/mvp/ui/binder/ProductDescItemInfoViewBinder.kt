/*
 * Binds a product description card that shows the current amount of a product formula, an optional
 * description, and minus and plus buttons. onCreateViewHolder passes the click listener into each
 * holder, and bindView reads and writes the shared ProductFormula in place. Each 0.5 step updates
 * the amount, refreshes the number, rescales every sub-formula's total from its materials and then
 * reports code 4009 to the listener. Tapping the number reports code 4008.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NumberUtils
import com.drakeet.multitype.ItemViewBinder
import com.talrira.commonres.ex.textColorResource
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonsdk.utils.roundToTwoDecimals
import com.talrira.mxbaking.R

/**
 * 产品信息卡片
 */
class ProductDescItemInfoViewBinder(private var evt: ICardItemClickListener? = null) :
    ItemViewBinder<ProductDescItemInfo, ProductDescItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: ProductDescItemInfo) {
        holder.bindView(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val root: View = inflater.inflate(R.layout.item_product_desc, parent, false)
        return ViewHolder(root, evt)
    }

    /**
     * The listener is stored per holder so the click closures set in bindView can report back with
     * the holder's adapter position.
     */
    class ViewHolder(itemView: View, var evt: ICardItemClickListener? = null) :
        RecyclerView.ViewHolder(itemView) {

        fun bindView(item: ProductDescItemInfo) {

            val itemView = itemView
            // This is a local function so both buttons can refresh the number after changing the
            // amount. It formats the amount with two decimal places.
            fun updateAmountViews() {
                val numberTv = itemView.findViewById<TextView>(R.id.tv_number)
                numberTv.text = NumberUtils.format(item.productFormula.currentAmount, 2)
            }

            updateAmountViews()
            // A null or blank desc hides the text. Otherwise the text, size and color come from
            // the item; they are set on every bind because holders are reused.
            if (item.desc.isNullOrBlank()) {
                itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_desc).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_desc).text = item.desc
                itemView.findViewById<TextView>(R.id.tv_desc).textSize = item.textSize
                itemView.findViewById<TextView>(R.id.tv_desc).textColorResource = item.colorRes
            }

            // Click handlers are set again on each bind, so they capture the item currently shown
            // in this holder.
            itemView.findViewById<AppCompatImageView>(R.id.iv_minus).setOnThrottleClickListener {
                // 控制手动输入后，点击减号，小于0.1情况不触发减号
                if (item.productFormula.currentAmount - 0.5f >= 0.1f) {
                    item.productFormula.currentAmount -= 0.5f
                    item.productFormula.currentAmount =
                        DecimalUtils.roundToTwoDecimals(item.productFormula.currentAmount)
                    updateAmountViews()
                    // This is the ratio of the new amount to the product's base amount. For
                    // example, base 2 and current 3 give 1.5, so a material amount of 100 adds 150
                    // to the total.
                    val ratio = item.productFormula.currentAmount / item.productFormula.product_amount
                    item.productFormula.formulas?.forEach {
                        it.currentAmount = item.productFormula.currentAmount
                        // Each sub-formula's total is the sum of its materials' scaled amounts,
                        // each rounded separately. A null materials list gives 0.
                        it.currentTotalAmount = it.materials?.fold(0f) { acc, formulaMaterial ->
                            acc + roundToTwoDecimals(formulaMaterial.amount * ratio)
                        } ?: 0f
                    }
                    // Code 4009 is reported only after all in-place updates, with the mutated
                    // formula.
                    evt?.onCardItemClick(adapterPosition, 4009, item.productFormula)
                }
            }
            itemView.findViewById<AppCompatImageView>(R.id.iv_plus).setOnThrottleClickListener {
                // 控制手动输入后，加0.5超过99.99时不触发加号
                if (item.productFormula.currentAmount + 0.5f <= 99.99f) {
                    item.productFormula.currentAmount += 0.5f
                    item.productFormula.currentAmount =
                        DecimalUtils.roundToTwoDecimals(item.productFormula.currentAmount)
                    updateAmountViews()
                    val ratio = item.productFormula.currentAmount / item.productFormula.product_amount
                    item.productFormula.formulas?.forEach {
                        it.currentAmount = item.productFormula.currentAmount
                        it.currentTotalAmount = it.materials?.fold(0f) { acc, formulaMaterial ->
                            acc + roundToTwoDecimals(formulaMaterial.amount * ratio)
                        } ?: 0f
                    }
                    evt?.onCardItemClick(adapterPosition, 4009, item.productFormula)
                }
            }
            // Tapping the number changes nothing here and only reports code 4008 with the formula.
            itemView.findViewById<TextView>(R.id.tv_number).setOnThrottleClickListener {
                evt?.onCardItemClick(adapterPosition, 4008, item.productFormula)
            }
        }
    }
}

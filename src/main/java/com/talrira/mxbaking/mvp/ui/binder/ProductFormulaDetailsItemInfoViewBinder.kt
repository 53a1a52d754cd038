/*
 * Renders one formula card in a list: a name, an optional description, an amount number with minus
 * and plus buttons, and a nested list of ingredient rows ending in a total row. The outer binder
 * inflates the card and hands each item to ViewHolder.bindView, which fills the header, wires the
 * buttons and calls updateListUi to rebuild the rows. Each button click changes
 * detail.currentAmount on the bound item itself and calls updateListUi again, so ingredient
 * amounts are rescaled by currentAmount / product_amount without a full rebind. Tapping the number
 * instead forwards the detail to the shared listener.
 */
package com.talrira.mxbaking.mvp.ui.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NumberUtils
import com.drakeet.multitype.ItemViewBinder
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonres.view.recycler.NoEventRecyclerview
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonsdk.utils.DecimalUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.entity.constant.UnitConstant
import com.talrira.commonsdk.utils.roundToTwoDecimals
import com.talrira.mxbaking.R

/**
 * The listener is held for the binder's lifetime and passed to every holder on each bind.
 */
class ProductFormulaDetailsItemInfoViewBinder (val mListener : ICardItemClickListener) :
    ItemViewBinder<ProductFormulaDetailsItemInfo, ProductFormulaDetailsItemInfoViewBinder.ViewHolder>() {


    override fun onBindViewHolder(holder: ViewHolder, item: ProductFormulaDetailsItemInfo) {
        holder.bindView(item, mListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        val view = inflater.inflate(R.layout.item_product_formula_list_detail, parent, false);
        return ViewHolder(view);
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){

        /**
         * The holder owns this list and the nested adapter reads it directly, so rows are cleared
         * and refilled in place and then announced with notifyDataSetChanged.
         */
        private val mCardList: MutableList<ProductFormulaDetailSubItemInfo> = ArrayList()
        private val mAdapter = MultiTypeAdapter(mCardList)


        init {
            itemView.findViewById<NoEventRecyclerview>(R.id.recycler_view).adapter = mAdapter
            mAdapter.register(ProductFormulaDetailSubItemInfo::class.java, ProductFormulaDetailSubItemInfoViewBinder())
        }

        /**
         * Rebuilds every row on each call, so repeated calls after amount changes never duplicate
         * rows; when materials is null the list stays empty and no total row is added.
         */
        fun updateListUi(item: ProductFormulaDetailsItemInfo){
            mCardList.clear()
            val detail = item.detail
            itemView.findViewById<TextView>(R.id.tv_number).text = NumberUtils. format(item.detail.currentAmount , 2)
            detail.materials?.let {list->
                var totalAmount = 0F;
                list.forEach {
                    val title: String
                    // A blank brand gives the name alone; otherwise the brand is appended inside
                    // full-width parentheses.
                    if (it.brand_cn_name.isNullOrBlank()){
                        title = it.cn_name ?: ""
                    }else{
                        title = (it.cn_name ?: "") + "（${it.brand_cn_name ?: ""}）"
                    }
                    // Guards the division below: a zero product_amount is written back as 1 on the
                    // detail, so currentAmount becomes the ratio itself and the warning is logged
                    // only once for that detail.
                    if (detail.product_amount == 0f) {
                        detail.product_amount = 1f
                        LogHelper.logWarning(this, "产品份额有问题！")
                    }
                    // Example: currentAmount 2 and product_amount 4 give ratio 0.5, so a material
                    // amount of 150 is shown as 75 followed by its unit.
                    val ratio = detail.currentAmount / detail.product_amount
                    val currentAmount = roundToTwoDecimals(it.amount * ratio)
                    val amount: String
                    // The remark is shown only when the rounded scaled amount equals ori_amount
                    // exactly; in both branches a zero amount prints the fixed text 适量 instead of
                    // a number.
                    if (!it.remark.isNullOrBlank() && it.ori_amount == currentAmount){
                        if (currentAmount == 0F){
                            amount = "适量(${it.remark})"
                        }else{
                            amount = DecimalUtils.divideFormattedTwoDecimals(currentAmount.toDouble(), 1.0) +
                                    UnitConstant.unit2String(it.amount_unit) +
                                    "（${it.remark}）"
                        }
                    }else{
                        if (currentAmount == 0F){
                            amount = "适量"
                        }else{
                            amount = DecimalUtils.divideFormattedTwoDecimals(currentAmount.toDouble(), 1.0) +
                                    UnitConstant.unit2String(it.amount_unit)
                        }
                    }
                    totalAmount += currentAmount
                    mCardList.add(ProductFormulaDetailSubItemInfo(title, amount))
                }
                // The bold total row sums the rounded scaled amounts, zero ones included, and is
                // appended after all materials so it is always last.
                mCardList.add(ProductFormulaDetailSubItemInfo("总量", DecimalUtils.divideFormattedTwoDecimals(totalAmount.toDouble(), 1.0) + "g", isTitleBold = true))
            }
            mAdapter.notifyDataSetChanged()
        }

        fun bindView(item: ProductFormulaDetailsItemInfo, listener: ICardItemClickListener) {
            updateListUi(item)

            itemView.findViewById<Group>(R.id.group_amount).isVisible = item.inpendent
            itemView.findViewById<TextView>(R.id.tv_name).text = item.detail.name
            val desc = item.detail.currentRemark ?: ""
            // An empty or null remark hides the description view; otherwise it is filled and shown
            // again, which matters because a recycled holder may have hidden it on an earlier
            // bind.
            if (desc.isNullOrBlank()){
                itemView.findViewById<TextView>(R.id.tv_desc).isGone = true
            }else{
                itemView.findViewById<TextView>(R.id.tv_desc).text = desc
                itemView.findViewById<TextView>(R.id.tv_desc).isVisible = true
            }

            // The click closures capture this bind's item and mutate detail.currentAmount on it,
            // so the new value persists through scrolling and rebinding.
            itemView.findViewById<AppCompatImageView>(R.id.iv_minus).setOnThrottleClickListener {
                // Steps down by 0.5 only while the result stays at least 0.1: from 1.0 it goes to
                // 0.5, but from 0.5 it does nothing because 0.0 is below 0.1.
                if ((item.detail.currentAmount - 0.5F) >= 0.1F) {
                    item.detail.currentAmount -= 0.5F
                    item.detail.currentAmount = DecimalUtils.roundToTwoDecimals(item.detail.currentAmount)
                    updateListUi(item)
                }
            }

            itemView.findViewById<AppCompatImageView>(R.id.iv_plus).setOnThrottleClickListener {
                // Upper bound: 99.0 steps to 99.5, while 99.5 stays put because 100.0 exceeds
                // 99.99.
                if ((item.detail.currentAmount + 0.5F) <= 99.99F) {
                    item.detail.currentAmount += 0.5F
                    item.detail.currentAmount = DecimalUtils.roundToTwoDecimals(item.detail.currentAmount)
                    updateListUi(item)
                }
            }

            itemView.findViewById<TextView>(R.id.tv_number).setOnThrottleClickListener {
                // Reads adapterPosition at click time, not at bind time, and sends code 4007 with
                // the detail as the argument.
                listener.onCardItemClick(adapterPosition, 4007, item.detail)
            }

        }


    }
}

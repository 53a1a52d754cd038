/*
 * A formula detail with an adjustable amount and its index.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.FormulaDetail

data class ProductResAmountItem(
        val info: FormulaDetail,
        var amount: Float,
        val index: Int
)

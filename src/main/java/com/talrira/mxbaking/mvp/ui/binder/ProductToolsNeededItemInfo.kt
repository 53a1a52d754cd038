/*
 * Pairs a ProductFormula with one FormulaTool; the card shows the tool and reports the formula.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.FormulaTool
import com.talrira.commonservice.entity.ProductFormula

data class ProductToolsNeededItemInfo(
    val productFormula: ProductFormula,
    val formulaTool: FormulaTool
)

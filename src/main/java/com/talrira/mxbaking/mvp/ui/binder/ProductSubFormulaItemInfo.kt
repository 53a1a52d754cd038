/*
 * Pairs a ProductFormula with a FormulaDetail for one sub-formula row.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.FormulaDetail
import com.talrira.commonservice.entity.ProductFormula

data class ProductSubFormulaItemInfo(val productFormula: ProductFormula, val formulaDetail: FormulaDetail)

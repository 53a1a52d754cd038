/*
 * Pairs a product formula with one formula material so both can be bound as one list item.
 */
package com.talrira.mxbaking.mvp.ui.binder

import com.talrira.commonservice.entity.FormulaMaterial
import com.talrira.commonservice.entity.ProductFormula

data class ProductFoodsNeededItemInfo(val productFormula: ProductFormula,
                                      val materials: FormulaMaterial) {

}

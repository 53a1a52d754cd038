/*
 * Wraps a detail that is either a ProgramLiveDetail or a LessonDetail and picks its product:
 * productRes for a live program, product for a lesson, and null for any other type.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

/**
 * viewCard-商品成本卡片（带难度）
 */
class ProductCostCard(val detail: Any) {

    fun getProduct(): ProductDetail? {
        return if (detail is ProgramLiveDetail) {
            detail.productRes
        } else {
            (detail as? LessonDetail)?.product
        }
    }

}

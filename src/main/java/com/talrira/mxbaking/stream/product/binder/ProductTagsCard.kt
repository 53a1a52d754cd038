/*
 * Reads the tag list from a ProgramLiveDetail through productRes, or from a LessonDetail through
 * product, and gives null for any other detail or missing link.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.SubCategory
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

class ProductTagsCard(val detail: Any) {
    
    val tags: List<SubCategory>?
        get() {
            if (detail is ProgramLiveDetail) {
                return detail.productRes?.tags
            } else {
                return (detail as? LessonDetail)?.product?.tags
            }
        }
    
}

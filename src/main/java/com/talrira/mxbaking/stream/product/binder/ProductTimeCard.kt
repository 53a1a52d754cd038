/*
 * Finds the product from either detail type and builds a time list with the make-time entry first,
 * followed by any custom times.
 */
package com.talrira.mxbaking.stream.product.binder

import com.blankj.utilcode.util.StringUtils
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.commonservice.entity.ProductDetail
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

class ProductTimeCard(val detail: Any) {
    
    val product: ProductDetail?
        get() {
            if (detail is ProgramLiveDetail) {
                return detail.productRes
            } else {
                return (detail as? LessonDetail)?.product
            }
        }
    val moreThan2Times: Boolean
        get() {
            // With two custom times, 2 > 1 gives true; a null custom_time list uses the default
            // from intOrDefault.
            return product?.custom_time?.size.intOrDefault() > 1
        }
    
    /**
     * The list is built on the first read and cached in field; while product is null it stays null
     * and the build is tried again on the next read. Setting it to null also forces a rebuild.
     */
    var times: MutableList<VideoTarget>? = null
        get() {
            if (field == null) {
                product?.apply {
                    field = mutableListOf<VideoTarget>().apply {
                        // The make-time entry pairs make_time with the product_time_name string,
                        // and the custom times follow in their own order.
                        add(VideoTarget(make_time, StringUtils.getString(R.string.product_time_name)))
                        custom_time?.let { addAll(it) }
                    }
                }
            }
            return field
        }
}

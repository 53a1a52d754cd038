/*
 * Turns a detail that is either a ProgramLiveDetail or a LessonDetail into a video list, a free
 * flag and a purchase flag. Each getter checks detail again on every read. Any other type gives
 * null videos, and both flags are false for anything that is not a LessonDetail.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonservice.entity.AspectMedia
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

class ProductPlayListCard(val detail: Any) {

    val videos: List<AspectMedia>?
        get() {
            if (detail is ProgramLiveDetail) {
                return detail.getVideos()
            } else {
                // If detail is not a LessonDetail, or product is missing, the result is null.
                return (detail as? LessonDetail)?.product?.playVideos
            }
        }

    val isFree: Boolean
        get() {
            return when (detail) {
                is LessonDetail -> {
                    detail.is_free
                }
                else -> {
                    false
                }
            }
        }

    val isPurchase: Boolean
        get() {
            return when (detail) {
                is LessonDetail -> {
                    // If the lesson has no course, the purchase flag falls back to false.
                    detail.course?.is_purchase ?: false
                }
                else -> {
                    false
                }
            }
        }

}

/*
 * Holds the detail behind the description row, a ProgramLiveDetail or a LessonDetail, along with
 * UI state such as expandStatus that the binder changes. The getters branch on the runtime type:
 * live programs prefer their live fields and fall back to productRes, lessons read their product,
 * and any other type yields null from the text getters.
 */
package com.talrira.mxbaking.stream.product.binder

import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonsdk.extend.booleanOrDefault
import com.talrira.commonservice.entity.LessonDetail
import com.talrira.mxbaking.mvp.model.entity.ProgramLiveDetail

/**
 * viewCard-描述（标题、描述、学习进度）
 */
class ProductDescCard(val detail: Any? = null, var learnRatio: Int = 0, var showSlideLayer: Boolean = false, var expandStatus: Boolean = false) {

    /**
     * 商品名称（直播优先展示直播主题）
     */
    fun getSubject(): String? {
        return if (detail is ProgramLiveDetail) {
            detail.live_subject
        } else {
            (detail as? LessonDetail)?.product?.name
        }
    }

    /**
     * 商品描述（直播优先展示直播描述）
     */
    fun getDesc(): String? {
        return if (detail is ProgramLiveDetail) {
            if (detail.live_description.isNullOrBlank()) {
                detail.productRes?.desc
            } else {
                detail.live_description
            }
        } else {
            (detail as? LessonDetail)?.product?.desc
        }
    }

    fun getRatio(): Int {
        val live = detail as? ProgramLiveDetail
        // Takes the larger of learnRatio and the live ratio, using orDefault when the detail is
        // not live, and caps the result at 100. For example, learnRatio 40 and ratio 120 give 100.
        return minOf(maxOf(learnRatio, live?.ratio.orDefault()), 100)
    }

    /**
     * 是否限免
     */
    fun isLimitFree(): Boolean {
        val lesson = detail as? LessonDetail
        return lesson?.is_free.booleanOrDefault()
    }

    /**
     * 是不是直播商品
     */
    fun isProgramProduct(): Boolean {
        return detail is ProgramLiveDetail
    }

    /**
     * 是不是课程商品
     */
    fun isVipLesson(): Boolean {
        return detail is LessonDetail
    }

}

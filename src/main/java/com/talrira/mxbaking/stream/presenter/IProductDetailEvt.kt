/*
 * Events sent to views to switch the playing video and update the study progress display.
 */
package com.talrira.mxbaking.stream.presenter

import com.talrira.commonservice.entity.AspectMedia

/*
课程详情页面事件
 */
interface IProductDetailEvt {

    fun switchPlayVideo(preIndex: Int, curIndex: Int, curVideo: AspectMedia, isFree: Boolean)

    fun updateStudyProgressView(
        isFinished: Boolean,
        studyProgress: Int
    )

}

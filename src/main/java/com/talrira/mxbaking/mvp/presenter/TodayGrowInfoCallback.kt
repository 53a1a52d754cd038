/*
 * Wraps a two-argument callback as a three-argument response handler, passing on only the success
 * flag and the model's data.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.StudyPosterInfo

internal class TodayGrowInfoCallback(private val callback: (Boolean, StudyPosterInfo?) -> Unit): ((Boolean, CommonDataModel<StudyPosterInfo>?, Throwable?) -> Unit) {

    override fun invoke(isSuccess: Boolean, model: CommonDataModel<StudyPosterInfo>?, e: Throwable?) {
       // The Throwable is dropped.
       callback.invoke(isSuccess, model?.data)
    }
}

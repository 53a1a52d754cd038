/*
 * Adapts a three-argument result handler into a two-argument callback: it passes on the success
 * flag and the model's data list, and drops the throwable.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.StudyItemInfo
import kotlin.jvm.functions.Function3

private class StudyListV2Callback(val callback: (Boolean,List<StudyItemInfo?>?) -> Unit) : Function3<Boolean, CommonDataListModel<StudyItemInfo>?, Throwable?, Unit> {
    override fun invoke(p1: Boolean, p2: CommonDataListModel<StudyItemInfo>?, p3: Throwable?): Unit {
        callback?.invoke(p1,p2?.data)

    }
}

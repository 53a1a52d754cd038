/*
 * Adapts a list response to the caller's two-argument block, passing the success flag and the data
 * list, which is null when the body is missing.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataListModel
import com.talrira.commonservice.entity.ComingLiveInfo

class ProgramListInfoCallback(private val block: (Boolean, List<ComingLiveInfo>?) -> Unit) : Function3<Boolean, CommonDataListModel<ComingLiveInfo>?, Throwable?, Unit> {
    override fun invoke(p1: Boolean, p2: CommonDataListModel<ComingLiveInfo>?, p3: Throwable?) {
        block(p1, p2?.data)
    }
}

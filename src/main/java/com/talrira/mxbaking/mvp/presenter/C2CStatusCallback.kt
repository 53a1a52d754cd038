/*
 * Adapts a callback taking a success flag, a wrapped model and an error into one taking the flag
 * and the unwrapped entity.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonservice.entity.EnterSystemCourseC2CInfo

private class C2CStatusCallback(private val cb: (get: Boolean, entity: EnterSystemCourseC2CInfo?) -> Unit) :
        Function3<Boolean, CommonDataModel<EnterSystemCourseC2CInfo>?, Throwable?, Unit> {
    override fun invoke(p1: Boolean, p2: CommonDataModel<EnterSystemCourseC2CInfo>?, p3: Throwable?) {
        // The error is dropped, and a null model gives a null entity.
        cb.invoke(p1, p2?.data)
    }
}

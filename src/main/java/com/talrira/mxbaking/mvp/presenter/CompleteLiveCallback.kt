/*
 * Adapts a plain callback to the three-argument request callback: cb runs only when the request
 * succeeded, and the body and error are discarded.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.base.entity.CommonDataModel
import com.talrira.commonsdk.base.entity.NoneData

class CompleteLiveCallback(private val cb : () -> Unit) : Function3<Boolean, CommonDataModel<NoneData>?, Throwable?, Unit> {
    override fun invoke(p1: Boolean, p2: CommonDataModel<NoneData>?, p3: Throwable?) {
        if (p1) {
            cb()
        }
    }
}

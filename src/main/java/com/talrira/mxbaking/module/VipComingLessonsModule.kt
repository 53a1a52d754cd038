/*
 * Keeps the VipComingLessonsView passed to its constructor and hands it back from getView.
 * provideModel returns its VipComingLessonsModel argument unchanged, typed as
 * VipComingLessonsDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.VipComingLessonsDataSource
import com.talrira.mxbaking.contract.VipComingLessonsView
import com.talrira.mxbaking.mvp.model.VipComingLessonsModel

class VipComingLessonsModule(private val view: VipComingLessonsView) {
    fun getView(): VipComingLessonsView = view


    fun provideModel(model: VipComingLessonsModel): VipComingLessonsDataSource = model
}

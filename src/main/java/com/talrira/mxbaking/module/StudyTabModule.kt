package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.StudyTabDataSource as StudyTabModelContract
import com.talrira.mxbaking.contract.StudyTabView as StudyTabViewContract
import com.talrira.mxbaking.mvp.model.StudyTabModel

/**
 * getView always returns the view instance given at construction.
 */
class StudyTabModule(private val view: StudyTabViewContract) {
    fun getView(): StudyTabViewContract = view


    /**
     * Returns the given model unchanged, typed as its contract.
     */
    fun provideModel(model: StudyTabModel): StudyTabModelContract = model
}

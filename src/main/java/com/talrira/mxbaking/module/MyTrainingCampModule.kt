/*
 * Keeps the MyTrainingCampView passed to its constructor and hands it back from getView.
 * provideModel returns its MyTrainingCampModel argument unchanged, typed as
 * LessonListByTypeContract.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.LessonListByTypeContract
import com.talrira.mxbaking.contract.MyTrainingCampView
import com.talrira.mxbaking.mvp.model.MyTrainingCampModel

class MyTrainingCampModule(private val view: MyTrainingCampView) {
    fun getView(): MyTrainingCampView = view


    fun provideModel(model: MyTrainingCampModel): LessonListByTypeContract = model
}

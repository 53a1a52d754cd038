/*
 * Keeps the StudyTabView from its constructor for getView. provideModel returns the given
 * StudyTabModel unchanged, typed as StudyTabDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.StudyTabDataSource
import com.talrira.mxbaking.contract.StudyTabView
import com.talrira.mxbaking.mvp.model.StudyTabModel

class StudyTabModule(private val view: StudyTabView) {
    fun getView(): StudyTabView = view


    fun provideModel(model: StudyTabModel): StudyTabDataSource = model
}

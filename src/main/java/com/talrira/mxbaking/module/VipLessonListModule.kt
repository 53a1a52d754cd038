/*
 * Keeps the VipLessonListView from its constructor and returns it from getView. provideModel
 * returns the given VipLessonListModel unchanged, typed as VipLessonListDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.VipLessonListDataSource
import com.talrira.mxbaking.contract.VipLessonListView
import com.talrira.mxbaking.mvp.model.VipLessonListModel

class VipLessonListModule(private val view: VipLessonListView) {
    fun getView(): VipLessonListView = view


    fun provideModel(model: VipLessonListModel): VipLessonListDataSource = model
}

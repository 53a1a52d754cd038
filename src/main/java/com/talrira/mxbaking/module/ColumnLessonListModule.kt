/*
 * Keeps the ColumnLessonListView passed to its constructor and hands it back from getView.
 * provideModel returns its ColumnLessonListModel argument unchanged, typed as
 * ColumnLessonListDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ColumnLessonListDataSource
import com.talrira.mxbaking.contract.ColumnLessonListView
import com.talrira.mxbaking.mvp.model.ColumnLessonListModel

class ColumnLessonListModule(private val view: ColumnLessonListView) {
    fun getView(): ColumnLessonListView = view


    fun provideModel(model: ColumnLessonListModel): ColumnLessonListDataSource = model
}

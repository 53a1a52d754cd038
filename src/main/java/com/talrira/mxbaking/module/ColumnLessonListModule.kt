package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ColumnLessonListDataSource as ColumnLessonListModelContract
import com.talrira.mxbaking.contract.ColumnLessonListView as ColumnLessonListViewContract
import com.talrira.mxbaking.mvp.model.ColumnLessonListModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class ColumnLessonListModule(private val view: ColumnLessonListViewContract) {
    fun getView(): ColumnLessonListViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: ColumnLessonListModel): ColumnLessonListModelContract = model
}

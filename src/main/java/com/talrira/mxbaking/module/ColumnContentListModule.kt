package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ColumnContentListDataSource as ColumnContentListModelContract
import com.talrira.mxbaking.contract.ColumnContentListView as ColumnContentListViewContract
import com.talrira.mxbaking.mvp.model.ColumnContentListModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class ColumnContentListModule(private val view: ColumnContentListViewContract) {
    fun getView(): ColumnContentListViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type, nothing else.
     */
    fun provideModel(model: ColumnContentListModel): ColumnContentListModelContract = model
}

/*
 * Keeps the ColumnContentListView passed to its constructor and hands it back from getView.
 * provideModel returns its ColumnContentListModel argument unchanged, typed as
 * ColumnContentListDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ColumnContentListDataSource
import com.talrira.mxbaking.contract.ColumnContentListView
import com.talrira.mxbaking.mvp.model.ColumnContentListModel

class ColumnContentListModule(private val view: ColumnContentListView) {
    fun getView(): ColumnContentListView = view


    fun provideModel(model: ColumnContentListModel): ColumnContentListDataSource = model
}

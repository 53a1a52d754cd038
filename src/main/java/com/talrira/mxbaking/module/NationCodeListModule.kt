/*
 * Keeps the NationCodeListView passed to its constructor and hands it back from getView.
 * provideModel returns its NationCodeListModel argument unchanged, typed as
 * NationCodeListDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NationCodeListDataSource
import com.talrira.mxbaking.contract.NationCodeListView
import com.talrira.mxbaking.mvp.model.NationCodeListModel

class NationCodeListModule(private val view: NationCodeListView) {
    fun getView(): NationCodeListView = view


    fun provideModel(model: NationCodeListModel): NationCodeListDataSource = model
}

/*
 * Keeps the HomeTabView from its constructor for getView. provideModel returns the given
 * HomeTabModel unchanged, typed as HomeTabDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.HomeTabDataSource
import com.talrira.mxbaking.contract.HomeTabView
import com.talrira.mxbaking.mvp.model.HomeTabModel

class HomeTabModule(private val view: HomeTabView) {
    fun getView(): HomeTabView = view


    fun provideModel(model: HomeTabModel): HomeTabDataSource = model
}

package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.HomeTabDataSource as HomeTabModelContract
import com.talrira.mxbaking.contract.HomeTabView as HomeTabViewContract
import com.talrira.mxbaking.mvp.model.HomeTabModel

/**
 * getView always returns the view instance given at construction.
 */
class HomeTabModule(private val view: HomeTabViewContract) {
    fun getView(): HomeTabViewContract = view


    /**
     * Returns the given model unchanged, typed as its contract.
     */
    fun provideModel(model: HomeTabModel): HomeTabModelContract = model
}

/*
 * Declares no members of its own and only passes its model and view to MxBasePresenter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.HomeTabDataSource
import com.talrira.mxbaking.contract.HomeTabView

class HomeTabPresenter(
        model: HomeTabDataSource,
        rootView: HomeTabView
): MxBasePresenter<HomeTabDataSource, HomeTabView>(model, rootView) {

}

package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.HomeTabDataSource as HomeTabModelContract
import com.talrira.mxbaking.contract.HomeTabView as HomeTabViewContract

/**
 * No loaders of its own; it only binds the home tab model and view through the base presenter.
 */
class HomeTabPresenter(
        model: HomeTabModelContract,
        rootView: HomeTabViewContract
): MxBasePresenter<HomeTabModelContract, HomeTabViewContract>(model, rootView) {

}

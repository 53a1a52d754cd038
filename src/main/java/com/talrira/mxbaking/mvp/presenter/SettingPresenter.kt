package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.SettingDataSource as SettingModelContract
import com.talrira.mxbaking.contract.SettingView as SettingViewContract

/**
 * Declares no members of its own and only binds the setting model and view to the base presenter.
 */
class SettingPresenter(model: SettingModelContract, rootView: SettingViewContract) : MxBasePresenter<SettingModelContract, SettingViewContract>(model, rootView) {

}

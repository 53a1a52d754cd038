/*
 * Settings presenter that binds its data source and view through the base presenter and adds no
 * behavior of its own.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.SettingDataSource
import com.talrira.mxbaking.contract.SettingView

class SettingPresenter(model: SettingDataSource, rootView: SettingView) : MxBasePresenter<SettingDataSource, SettingView>(model, rootView) {

}

/*
 * Keeps the SettingView from its constructor for getView. provideModel returns the given
 * SettingModel unchanged, typed as SettingDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.SettingDataSource
import com.talrira.mxbaking.contract.SettingView
import com.talrira.mxbaking.mvp.model.SettingModel

class SettingModule(private val view: SettingView) {
    fun getView(): SettingView = view


    fun provideModel(model: SettingModel): SettingDataSource = model
}

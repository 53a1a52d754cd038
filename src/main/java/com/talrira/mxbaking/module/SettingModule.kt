package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.SettingDataSource as SettingModelContract
import com.talrira.mxbaking.contract.SettingView as SettingViewContract
import com.talrira.mxbaking.mvp.model.SettingModel

/**
 * getView always returns the view instance given at construction.
 */
class SettingModule(private val view: SettingViewContract) {
    fun getView(): SettingViewContract = view


    /**
     * Returns the given model unchanged, typed as its contract.
     */
    fun provideModel(model: SettingModel): SettingModelContract = model
}

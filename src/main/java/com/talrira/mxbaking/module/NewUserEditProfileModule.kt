/*
 * Keeps the NewUserEditProfileView passed to its constructor and hands it back from getView.
 * provideModel returns its NewUserEditProfileModel argument unchanged, typed as
 * NewUserEditProfileDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NewUserEditProfileDataSource
import com.talrira.mxbaking.contract.NewUserEditProfileView
import com.talrira.mxbaking.mvp.model.NewUserEditProfileModel

class NewUserEditProfileModule(private val view: NewUserEditProfileView) {
    fun getView(): NewUserEditProfileView = view


    fun provideModel(model: NewUserEditProfileModel): NewUserEditProfileDataSource = model
}

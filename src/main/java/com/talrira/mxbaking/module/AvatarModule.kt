/*
 * Keeps the AvatarView from its constructor for getView. provideModel returns the given
 * AvatarModel unchanged, typed as AvatarDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AvatarDataSource
import com.talrira.mxbaking.contract.AvatarView
import com.talrira.mxbaking.mvp.model.AvatarModel

class AvatarModule(private val view: AvatarView) {
    fun getView(): AvatarView = view


    fun provideModel(model: AvatarModel): AvatarDataSource = model
}

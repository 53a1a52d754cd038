package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AvatarDataSource as AvatarModelContract
import com.talrira.mxbaking.contract.AvatarView as AvatarViewContract
import com.talrira.mxbaking.mvp.model.AvatarModel

/**
 * getView always returns the view instance given at construction.
 */
class AvatarModule(private val view: AvatarViewContract) {
    fun getView(): AvatarViewContract = view


    /**
     * Returns the given model unchanged, typed as its contract.
     */
    fun provideModel(model: AvatarModel): AvatarModelContract = model
}

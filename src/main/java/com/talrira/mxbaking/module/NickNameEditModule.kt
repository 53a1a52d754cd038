package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NickNameEditDataSource as NickNameEditModelContract
import com.talrira.mxbaking.contract.NickNameEditView as NickNameEditViewContract
import com.talrira.mxbaking.mvp.model.NickNameEditModel

/**
 * Holds the view given at construction; getView always returns it.
 */
class NickNameEditModule(private val view: NickNameEditViewContract) {
    fun getView(): NickNameEditViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: NickNameEditModel): NickNameEditModelContract = model
}

/*
 * Keeps the NickNameEditView from its constructor and returns it from getView. provideModel
 * returns the given NickNameEditModel unchanged, typed as NickNameEditDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NickNameEditDataSource
import com.talrira.mxbaking.contract.NickNameEditView
import com.talrira.mxbaking.mvp.model.NickNameEditModel

class NickNameEditModule(private val view: NickNameEditView) {
    fun getView(): NickNameEditView = view


    fun provideModel(model: NickNameEditModel): NickNameEditDataSource = model
}

/*
 * Keeps the MyProgramView from its constructor for getView. provideModel returns the given
 * MyProgramModel unchanged, typed as MyProgramDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MyProgramDataSource
import com.talrira.mxbaking.contract.MyProgramView
import com.talrira.mxbaking.mvp.model.MyProgramModel

class MyProgramModule(private val view: MyProgramView) {
    fun getView(): MyProgramView = view


    fun provideModel(model: MyProgramModel): MyProgramDataSource = model
}

package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MyProgramDataSource as MyProgramModelContract
import com.talrira.mxbaking.contract.MyProgramView as MyProgramViewContract
import com.talrira.mxbaking.mvp.model.MyProgramModel

/**
 * getView always returns the view instance given at construction.
 */
class MyProgramModule(private val view: MyProgramViewContract) {
    fun getView(): MyProgramViewContract = view


    /**
     * Returns the given model unchanged, typed as its contract.
     */
    fun provideModel(model: MyProgramModel): MyProgramModelContract = model
}

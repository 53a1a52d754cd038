package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.VipComingLessonsDataSource as VipComingLessonsModelContract
import com.talrira.mxbaking.contract.VipComingLessonsView as VipComingLessonsViewContract
import com.talrira.mxbaking.mvp.model.VipComingLessonsModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class VipComingLessonsModule(private val view: VipComingLessonsViewContract) {
    fun getView(): VipComingLessonsViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: VipComingLessonsModel): VipComingLessonsModelContract = model
}

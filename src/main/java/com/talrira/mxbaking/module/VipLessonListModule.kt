package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.VipLessonListDataSource as VipLessonListModelContract
import com.talrira.mxbaking.contract.VipLessonListView as VipLessonListViewContract
import com.talrira.mxbaking.mvp.model.VipLessonListModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class VipLessonListModule(private val view: VipLessonListViewContract) {
    fun getView(): VipLessonListViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: VipLessonListModel): VipLessonListModelContract = model
}

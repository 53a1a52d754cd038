package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.RecommendDataSource as RecommendModelContract
import com.talrira.mxbaking.contract.RecommendView as RecommendViewContract
import com.talrira.mxbaking.mvp.model.RecommendModel

/**
 * getView always returns the view instance given at construction.
 */
class RecommendModule(private val view: RecommendViewContract) {
    fun getView(): RecommendViewContract = view


    /**
     * Returns the given model unchanged, typed as its contract.
     */
    fun provideModel(model: RecommendModel): RecommendModelContract = model
}

/*
 * Keeps the RecommendView from its constructor for getView. provideModel returns the given
 * RecommendModel unchanged, typed as RecommendDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.RecommendDataSource
import com.talrira.mxbaking.contract.RecommendView
import com.talrira.mxbaking.mvp.model.RecommendModel

class RecommendModule(private val view: RecommendView) {
    fun getView(): RecommendView = view


    fun provideModel(model: RecommendModel): RecommendDataSource = model
}

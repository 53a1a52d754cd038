/*
 * Keeps the BaseShareStudyPosterView passed to its constructor and hands it back from getView.
 * provideModel returns its BaseShareStudyPosterModel argument as the same instance, typed as
 * BaseShareStudyPosterDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.BaseShareStudyPosterDataSource
import com.talrira.mxbaking.contract.BaseShareStudyPosterView
import com.talrira.mxbaking.mvp.model.BaseShareStudyPosterModel

class BaseShareStudyPosterModule(private val view: BaseShareStudyPosterView) {
    fun getView(): BaseShareStudyPosterView = view


    fun provideModel(model: BaseShareStudyPosterModel): BaseShareStudyPosterDataSource = model
}

/*
 * Adds nothing of its own: homework detail screens reuse PostPresenter's behaviour unchanged.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.HomeworkDetailDataSource
import com.talrira.mxbaking.contract.HomeworkDetailView

class HomeworkDetailPresenter(model: HomeworkDetailDataSource, rootView: HomeworkDetailView) :
    PostPresenter(model, rootView)

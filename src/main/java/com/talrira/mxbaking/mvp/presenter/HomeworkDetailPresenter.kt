package com.talrira.mxbaking.mvp.presenter

import t6.HomeworkDetailModel
import t6.HomeworkDetailView

/**
 * Adds nothing of its own; all post behaviour comes from PostPresenter.
 */
class HomeworkDetailPresenter(model: HomeworkDetailModel, rootView: HomeworkDetailView) :
    PostPresenter(model, rootView)

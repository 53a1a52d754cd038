package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.QuestionSearchDataSource as QuestionSearchModel
import com.talrira.mxbaking.contract.QuestionSearchView

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class QuestionSearchPresenter(model: QuestionSearchModel, rootView: QuestionSearchView) : PostPresenter(model, rootView)

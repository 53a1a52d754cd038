package com.talrira.mxbaking.mvp.presenter

import t6.QuestionSearchModel
import t6.QuestionSearchView

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class QuestionSearchPresenter(model: QuestionSearchModel, rootView: QuestionSearchView) : PostPresenter(model, rootView)

package com.talrira.mxbaking.mvp.presenter

import t6.MyQuestionListModelContract
import t6.MyQuestionView

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class MyQuestionPresenter(model: MyQuestionListModelContract, rootView: MyQuestionView) : PostPresenter(model, rootView)

package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.MyQuestionDataSource as MyQuestionListModelContract
import com.talrira.mxbaking.contract.MyQuestionView

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class MyQuestionPresenter(model: MyQuestionListModelContract, rootView: MyQuestionView) : PostPresenter(model, rootView)

package com.talrira.mxbaking.mvp.presenter

import t6.QuestionListView
import t6.UnAnswerQuestionListModelContract

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class UnAnswerQuestionListPresenter(model: UnAnswerQuestionListModelContract, rootView: QuestionListView) : PostPresenter(model, rootView){

}

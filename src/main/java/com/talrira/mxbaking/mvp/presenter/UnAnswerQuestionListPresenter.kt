package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.QuestionListView
import com.talrira.mxbaking.contract.QuestionListDataSource as UnAnswerQuestionListModelContract

/**
 * Adds nothing of its own; all behaviour comes from PostPresenter.
 */
class UnAnswerQuestionListPresenter(model: UnAnswerQuestionListModelContract, rootView: QuestionListView) : PostPresenter(model, rootView){

}

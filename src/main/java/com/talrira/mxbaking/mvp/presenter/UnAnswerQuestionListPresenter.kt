/*
 * A question-list presenter that adds nothing of its own; all of its behaviour comes from
 * PostPresenter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.QuestionListView
import com.talrira.mxbaking.contract.QuestionListDataSource

class UnAnswerQuestionListPresenter(model: QuestionListDataSource, rootView: QuestionListView) : PostPresenter(model, rootView){

}

package com.talrira.mxbaking.mvp.presenter

import contract.AnswerDetailModel
import contract.AnswerDetailView

/**
 * Inherits all posting behaviour from PostPresenter unchanged.
 */
class AnswerDetailPresenter (model: AnswerDetailModel, rootView: AnswerDetailView): PostPresenter(model, rootView){

}

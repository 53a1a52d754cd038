package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.AnswerDetailDataSource as AnswerDetailModel
import com.talrira.mxbaking.contract.AnswerDetailView

/**
 * Inherits all posting behaviour from PostPresenter unchanged.
 */
class AnswerDetailPresenter (model: AnswerDetailModel, rootView: AnswerDetailView): PostPresenter(model, rootView){

}

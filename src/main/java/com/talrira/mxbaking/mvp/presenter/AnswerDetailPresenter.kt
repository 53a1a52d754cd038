/*
 * Pairs an AnswerDetailDataSource model with an AnswerDetailView and reuses PostPresenter
 * unchanged.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.AnswerDetailDataSource
import com.talrira.mxbaking.contract.AnswerDetailView

class AnswerDetailPresenter (model: AnswerDetailDataSource, rootView: AnswerDetailView): PostPresenter(model, rootView){

}

package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.EditAnswerDataSource
import com.talrira.mxbaking.contract.EditAnswerView

/**
 *
 * 回答问题Presenter
 *
 */
class EditAnswerPresenter(model: EditAnswerDataSource, rootView: EditAnswerView) :
        PostPresenter(model, rootView) {

}

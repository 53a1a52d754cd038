package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.EditAnswerDataSource as EditAnswerModel
import com.talrira.mxbaking.contract.EditAnswerView

/**
 *
 * 回答问题Presenter
 *
 */
class EditAnswerPresenter(model: EditAnswerModel, rootView: EditAnswerView) :
        PostPresenter(model, rootView) {

}

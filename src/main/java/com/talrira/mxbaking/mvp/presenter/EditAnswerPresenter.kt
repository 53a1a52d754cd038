package com.talrira.mxbaking.mvp.presenter

import t6.EditAnswerModel
import t6.EditAnswerView

/**
 *
 * 回答问题Presenter
 *
 */
class EditAnswerPresenter(model: EditAnswerModel, rootView: EditAnswerView) :
        PostPresenter(model, rootView) {

}

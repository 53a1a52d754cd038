/*
 * Binds MyQuestionDataSource and MyQuestionView to PostPresenter, inheriting all behaviour with no
 * overrides.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.MyQuestionDataSource
import com.talrira.mxbaking.contract.MyQuestionView

class MyQuestionPresenter(model: MyQuestionDataSource, rootView: MyQuestionView) : PostPresenter(model, rootView)

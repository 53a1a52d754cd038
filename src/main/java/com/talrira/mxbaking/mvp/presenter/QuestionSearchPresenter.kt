/*
 * Binds QuestionSearchDataSource and QuestionSearchView to PostPresenter, adding and overriding
 * nothing.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.mxbaking.contract.QuestionSearchDataSource
import com.talrira.mxbaking.contract.QuestionSearchView

class QuestionSearchPresenter(model: QuestionSearchDataSource, rootView: QuestionSearchView) : PostPresenter(model, rootView)

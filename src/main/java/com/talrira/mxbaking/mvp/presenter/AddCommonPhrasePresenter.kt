/*
 * Binds an AddCommonPhraseDataSource model to an AddCommonPhraseView through MxBasePresenter's
 * constructor and adds no behaviour of its own.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.AddCommonPhraseDataSource
import com.talrira.mxbaking.contract.AddCommonPhraseView

class AddCommonPhrasePresenter : MxBasePresenter<AddCommonPhraseDataSource, AddCommonPhraseView> {

    constructor(model: AddCommonPhraseDataSource, rootView: AddCommonPhraseView) : super(model, rootView)
}

package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.mvp.contract.AddCommonPhraseModelContract
import com.talrira.mxbaking.mvp.contract.AddCommonPhraseViewContract

/**
 * Presenter with no behaviour of its own; it only binds the model and view contracts through
 * MxBasePresenter.
 */
class AddCommonPhrasePresenter : MxBasePresenter<AddCommonPhraseModelContract, AddCommonPhraseViewContract> {

    constructor(model: AddCommonPhraseModelContract, rootView: AddCommonPhraseViewContract) : super(model, rootView)
}

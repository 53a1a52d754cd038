package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.AddCommonPhraseDataSource as AddCommonPhraseModelContract
import com.talrira.mxbaking.contract.AddCommonPhraseView as AddCommonPhraseViewContract

/**
 * Presenter with no behaviour of its own; it only binds the model and view contracts through
 * MxBasePresenter.
 */
class AddCommonPhrasePresenter : MxBasePresenter<AddCommonPhraseModelContract, AddCommonPhraseViewContract> {

    constructor(model: AddCommonPhraseModelContract, rootView: AddCommonPhraseViewContract) : super(model, rootView)
}

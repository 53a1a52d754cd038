package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.AvatarDataSource as AvatarModelContract
import com.talrira.mxbaking.contract.AvatarView as AvatarViewContract

/**
 * Presenter with no behaviour of its own; it only wires the model and view into MxBasePresenter.
 */
class AvatarPresenter : MxBasePresenter<AvatarModelContract, AvatarViewContract> {

    constructor(model: AvatarModelContract, rootView: AvatarViewContract) : super(model, rootView)
}

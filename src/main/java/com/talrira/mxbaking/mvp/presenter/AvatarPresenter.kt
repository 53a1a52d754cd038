/*
 * Pairs an AvatarDataSource with an AvatarView through MxBasePresenter's constructor and declares
 * no methods of its own.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.AvatarDataSource
import com.talrira.mxbaking.contract.AvatarView

class AvatarPresenter : MxBasePresenter<AvatarDataSource, AvatarView> {

    constructor(model: AvatarDataSource, rootView: AvatarView) : super(model, rootView)
}

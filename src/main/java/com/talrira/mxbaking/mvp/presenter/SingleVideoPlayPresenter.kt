package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import t6.SingleVideoPlayModelContract
import t6.SingleVideoPlayView

/**
 * Adds no behaviour of its own; all handling comes from MxBasePresenter.
 */
class SingleVideoPlayPresenter(model: SingleVideoPlayModelContract, rootView: SingleVideoPlayView)
    : MxBasePresenter<SingleVideoPlayModelContract, SingleVideoPlayView>(model, rootView){
}

/*
 * Binds the SingleVideoPlay data source and view to MxBasePresenter without adding any members of
 * its own.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.SingleVideoPlayDataSource
import com.talrira.mxbaking.contract.SingleVideoPlayView

class SingleVideoPlayPresenter(model: SingleVideoPlayDataSource, rootView: SingleVideoPlayView)
    : MxBasePresenter<SingleVideoPlayDataSource, SingleVideoPlayView>(model, rootView){
}

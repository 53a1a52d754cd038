package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.VipPurchaseDataSource
import com.talrira.mxbaking.contract.VipPurchaseView

/**
 * VIP购买页面
 */
class VipPurchasePresenter(model: VipPurchaseDataSource, rootView: VipPurchaseView):
    MxBasePresenter<VipPurchaseDataSource, VipPurchaseView>(model, rootView) {


}

package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import t6.IInspirationListView
import t6.MyInspirationListModel

/**
 * Has no members; only the base presenter's model and view wiring is used.
 */
class MyInspirationListPresenter(model: MyInspirationListModel, rootView: IInspirationListView) : MxBasePresenter<MyInspirationListModel, IInspirationListView>(model, rootView) {

}

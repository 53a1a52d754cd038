package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.MyInspirationListView as IInspirationListView
import com.talrira.mxbaking.contract.MyInspirationListDataSource as MyInspirationListModel

/**
 * Has no members; only the base presenter's model and view wiring is used.
 */
class MyInspirationListPresenter(model: MyInspirationListModel, rootView: IInspirationListView) : MxBasePresenter<MyInspirationListModel, IInspirationListView>(model, rootView) {

}

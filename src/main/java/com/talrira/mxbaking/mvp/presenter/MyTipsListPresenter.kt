package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import t6.MyTipsListModel
import t6.MyTipsListView

/**
 * Has no members; only the base presenter's model and view wiring is used.
 */
class MyTipsListPresenter(model: MyTipsListModel, rootView: MyTipsListView) : MxBasePresenter<MyTipsListModel, MyTipsListView>(model, rootView) {

}

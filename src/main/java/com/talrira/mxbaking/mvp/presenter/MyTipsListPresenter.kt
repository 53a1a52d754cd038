/*
 * Binds MyTipsListDataSource and MyTipsListView to MxBasePresenter with an empty body, so every
 * behaviour is inherited.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.MyTipsListDataSource
import com.talrira.mxbaking.contract.MyTipsListView

class MyTipsListPresenter(model: MyTipsListDataSource, rootView: MyTipsListView) : MxBasePresenter<MyTipsListDataSource, MyTipsListView>(model, rootView) {

}

/*
 * Binds MyInspirationListDataSource and MyInspirationListView to MxBasePresenter. The class body
 * is empty, so all behaviour comes from the base presenter.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.MyInspirationListView
import com.talrira.mxbaking.contract.MyInspirationListDataSource

class MyInspirationListPresenter(model: MyInspirationListDataSource, rootView: MyInspirationListView) : MxBasePresenter<MyInspirationListDataSource, MyInspirationListView>(model, rootView) {

}

/*
 * Connects the nickname editing data source and view through the base presenter, with no
 * screen-specific logic here.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.NickNameEditDataSource
import com.talrira.mxbaking.contract.NickNameEditView

class NickNameEditPresenter(model: NickNameEditDataSource, rootView: NickNameEditView) :
    MxBasePresenter<NickNameEditDataSource, NickNameEditView>(model, rootView) {

}

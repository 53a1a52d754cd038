/*
 * Connects the program screen's data source and view through the shared base presenter and adds no
 * requests of its own.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.presenter.MxBasePresenter
import com.talrira.mxbaking.contract.MyProgramDataSource
import com.talrira.mxbaking.contract.MyProgramView

class MyProgramPresenter(model: MyProgramDataSource, rootView: MyProgramView) : MxBasePresenter<MyProgramDataSource,
        MyProgramView>(model, rootView) {

}

package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import d4.b_2
import g4.d_2
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialVideoUploadDataSource as MaterialVideoUploadModel
import com.talrira.mxbaking.contract.MaterialVideoUploadView

/**
 * The four lateinit fields must be injected before they are read.
 */
class MaterialVideoUploadPresenter constructor(model: MaterialVideoUploadModel, rootView: MaterialVideoUploadView) :
    BasePresenter<MaterialVideoUploadModel, MaterialVideoUploadView>(model, rootView) {
    lateinit var errorHandler: RxErrorHandler
    lateinit var application: Application
    lateinit var imageLoader: b_2
    lateinit var appManager: d_2

    /**
     * Only delegates, so the base cleanup still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

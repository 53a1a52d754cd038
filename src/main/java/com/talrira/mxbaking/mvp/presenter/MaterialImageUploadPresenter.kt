package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import d4.b_2
import g4.d_2
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialImageUploadDataSource as MaterialImageUploadModel
import com.talrira.mxbaking.contract.MaterialImageUploadView

/**
 * The four lateinit fields must be injected before first use, or reading them throws
 * UninitializedPropertyAccessException.
 */
class MaterialImageUploadPresenter constructor(model: MaterialImageUploadModel, rootView: MaterialImageUploadView) :
    BasePresenter<MaterialImageUploadModel, MaterialImageUploadView>(model, rootView) {
    lateinit var errorHandler: RxErrorHandler
    lateinit var application: Application
    lateinit var imageLoader: b_2
    lateinit var appManager: d_2

    /**
     * Only delegates to the base class, which keeps its cleanup of the model and view references.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import d4.b_2
import g4.d_2
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialTextPreviewDataSource as MaterialTextPreviewModel
import com.talrira.mxbaking.contract.MaterialTextPreviewView

/**
 * The four lateinit fields must be injected before use, or reading one throws.
 */
class MaterialTextPreviewPresenter constructor(model: MaterialTextPreviewModel, rootView: MaterialTextPreviewView) :
    BasePresenter<MaterialTextPreviewModel, MaterialTextPreviewView>(model, rootView) {
    lateinit var errorHandler: RxErrorHandler
    lateinit var application: Application
    lateinit var imageLoader: b_2
    lateinit var appManager: d_2

    /**
     * Only calls the base class, so the base cleanup still runs.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

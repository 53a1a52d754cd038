/*
 * Drives the text preview screen on BasePresenter directly, so it has no material request methods
 * and only holds four framework services.
 */
package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialTextPreviewDataSource
import com.talrira.mxbaking.contract.MaterialTextPreviewView

class MaterialTextPreviewPresenter constructor(model: MaterialTextPreviewDataSource, rootView: MaterialTextPreviewView) :
    BasePresenter<MaterialTextPreviewDataSource, MaterialTextPreviewView>(model, rootView) {
    /**
     * None of these is assigned in this class; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorHandler: RxErrorHandler
    lateinit var application: Application
    lateinit var imageLoader: ImageLoader
    lateinit var appManager: AppManager

    /**
     * Only forwards to BasePresenter's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
    }
}

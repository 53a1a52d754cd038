/*
 * Drives the video upload screen on BasePresenter directly, without MaterialPresenter's requests,
 * holding four framework services.
 */
package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialVideoUploadDataSource
import com.talrira.mxbaking.contract.MaterialVideoUploadView

class MaterialVideoUploadPresenter constructor(model: MaterialVideoUploadDataSource, rootView: MaterialVideoUploadView) :
    BasePresenter<MaterialVideoUploadDataSource, MaterialVideoUploadView>(model, rootView) {
    /**
     * None of these is assigned here; reading one before it is set throws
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

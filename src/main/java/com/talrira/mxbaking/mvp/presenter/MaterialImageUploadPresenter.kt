/*
 * Drives the image upload screen on BasePresenter directly rather than MaterialPresenter, so it
 * has none of the material request methods and only holds four framework services.
 */
package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialImageUploadDataSource
import com.talrira.mxbaking.contract.MaterialImageUploadView

class MaterialImageUploadPresenter constructor(model: MaterialImageUploadDataSource, rootView: MaterialImageUploadView) :
    BasePresenter<MaterialImageUploadDataSource, MaterialImageUploadView>(model, rootView) {
    /**
     * None of these four is assigned in this class; reading one before something sets it throws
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

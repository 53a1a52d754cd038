/*
 * Drives the media upload screen on BasePresenter directly, without MaterialPresenter's requests.
 * It holds four framework services and keeps the base onDestroy.
 */
package com.talrira.mxbaking.mvp.presenter

import android.app.Application
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import me.jessyan.rxerrorhandler.core.RxErrorHandler
import com.talrira.mxbaking.contract.MaterialMediaUploadDataSource
import com.talrira.mxbaking.contract.MaterialMediaUploadView

class MaterialMediaUploadPresenter (model: MaterialMediaUploadDataSource, rootView: MaterialMediaUploadView) :
    BasePresenter<MaterialMediaUploadDataSource, MaterialMediaUploadView>(model, rootView) {
    /**
     * These are not assigned here; reading one before it is set throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorHandler: RxErrorHandler
    lateinit var application: Application
    lateinit var imageLoader: ImageLoader
    lateinit var appManager: AppManager
}

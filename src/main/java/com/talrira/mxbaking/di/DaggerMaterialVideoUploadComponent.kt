/*
 * Builds a video upload model and presenter on each inject call, using an AppComponent and a
 * MaterialVideoUploadModule that the setters store beforehand. build() only returns the same
 * instance, so nothing is validated until inject reads the lateinit fields and throws if either is
 * unset.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialVideoUploadModule
import com.talrira.mxbaking.mvp.model.MaterialVideoUploadModel
import com.talrira.mxbaking.mvp.presenter.MaterialVideoUploadPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialVideoUploadFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMaterialVideoUploadComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: MaterialVideoUploadModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    /**
     * This module setter is named module rather than after its type, so callers chain
     * appComponent(...).module(...).
     */
    fun module(module: MaterialVideoUploadModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: MaterialVideoUploadFragment) {
        val model = MaterialVideoUploadModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Four app-level objects are copied onto the presenter after construction; the constructor
        // itself gets only the model and the view.
        val presenter = MaterialVideoUploadPresenter(model, module.getView()).apply {
            errorHandler = appComponent.rxErrorHandler()
            application = appComponent.application()
            imageLoader = appComponent.imageLoader()
            appManager = appComponent.appManager()
        }
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMaterialVideoUploadComponent()
    }
}

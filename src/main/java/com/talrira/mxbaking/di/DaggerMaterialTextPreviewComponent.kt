/*
 * Keeps an AppComponent and a MaterialTextPreviewModule in lateinit fields that the chained
 * setters fill. build() performs no check and returns the same object. inject(...) reads both
 * fields, so calling it before either setter throws UninitializedPropertyAccessException.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialTextPreviewModule
import com.talrira.mxbaking.mvp.model.MaterialTextPreviewModel
import com.talrira.mxbaking.mvp.presenter.MaterialTextPreviewPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialTextPreviewFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMaterialTextPreviewComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var materialTextPreviewModule: MaterialTextPreviewModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun materialTextPreviewModule(materialTextPreviewModule: MaterialTextPreviewModule) = apply { this.materialTextPreviewModule = materialTextPreviewModule }

    fun build() = this

    /**
     * Each call makes a fresh model and presenter and the component caches neither, so two
     * fragments injected from one component get separate presenters.
     */
    fun inject(fragment: MaterialTextPreviewFragment) {
        val model = MaterialTextPreviewModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = MaterialTextPreviewPresenter(model, materialTextPreviewModule.getView()).apply {
            errorHandler = appComponent.rxErrorHandler()
            application = appComponent.application()
            imageLoader = appComponent.imageLoader()
            appManager = appComponent.appManager()
        }
        // The fragment receives the value appComponent.armsPresenter returns for this presenter,
        // which is not necessarily the presenter object itself.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMaterialTextPreviewComponent()
    }
}

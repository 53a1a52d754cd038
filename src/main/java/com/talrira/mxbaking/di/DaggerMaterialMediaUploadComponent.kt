/*
 * Stores two inputs through a fluent builder and uses them in one injection step. builder()
 * returns an empty instance, appComponent(...) and materialMediaUploadModule(...) store their
 * arguments and return that same instance, and build() returns it unchanged. inject(...) then
 * reads both fields, so both setters must run first; reading an unset lateinit field throws
 * UninitializedPropertyAccessException.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialMediaUploadModule
import com.talrira.mxbaking.mvp.model.MaterialMediaUploadModel
import com.talrira.mxbaking.mvp.presenter.MaterialMediaUploadPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialMediaUploadFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMaterialMediaUploadComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var materialMediaUploadModule: MaterialMediaUploadModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun materialMediaUploadModule(materialMediaUploadModule: MaterialMediaUploadModule) = apply { this.materialMediaUploadModule = materialMediaUploadModule }

    fun build() = this

    fun inject(fragment: MaterialMediaUploadFragment) {
        val model = MaterialMediaUploadModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // The error handler, application, image loader and app manager are assigned only after the
        // constructor returns, so the presenter's constructor cannot see them yet; only the model
        // and the module's view arrive as arguments.
        val presenter = MaterialMediaUploadPresenter(model, materialMediaUploadModule.getView()).apply {
            errorHandler = appComponent.rxErrorHandler()
            application = appComponent.application()
            imageLoader = appComponent.imageLoader()
            appManager = appComponent.appManager()
        }
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMaterialMediaUploadComponent()
    }
}

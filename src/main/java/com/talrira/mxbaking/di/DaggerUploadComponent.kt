/*
 * Wires an image upload fragment despite the general component and module names. inject(...)
 * builds a MaterialImageUploadModel with the repository manager, Gson and the application. It then
 * builds a MaterialImageUploadPresenter with the module's view and four app-level objects, and
 * passes the armsPresenter result to the fragment. Both setters must run before inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.UploadFragmentModule
import com.talrira.mxbaking.mvp.model.MaterialImageUploadModel
import com.talrira.mxbaking.mvp.presenter.MaterialImageUploadPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialImageUploadFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerUploadComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var uploadFragmentModule: UploadFragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun uploadFragmentModule(uploadFragmentModule: UploadFragmentModule) = apply { this.uploadFragmentModule = uploadFragmentModule }

    fun build() = this

    fun inject(fragment: MaterialImageUploadFragment) {
        val model = MaterialImageUploadModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // The error handler, application, image loader and app manager are set after construction,
        // so code in the presenter's constructor cannot use them.
        val presenter = MaterialImageUploadPresenter(model, uploadFragmentModule.getView()).apply {
            errorHandler = appComponent.rxErrorHandler()
            application = appComponent.application()
            imageLoader = appComponent.imageLoader()
            appManager = appComponent.appManager()
        }
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerUploadComponent()
    }
}

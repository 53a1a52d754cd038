/*
 * Injects an MxWebViewFragment: once the app component and WebViewModule are stored, inject builds
 * a WebViewModel, wraps it in a WebViewPresenter with the module's view and assigns that presenter
 * to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.WebViewModule
import com.talrira.mxbaking.mvp.model.WebViewModel
import com.talrira.mxbaking.mvp.presenter.WebViewPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MxWebViewFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerWebViewComponent private constructor() {
    /**
     * Both lateinit fields must be set through the setters before inject, or reading them throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var webViewModule: WebViewModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun webViewModule(webViewModule: WebViewModule) = apply { this.webViewModule = webViewModule }

    fun build() = this

    fun inject(fragment: MxWebViewFragment) {
        val model = WebViewModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = WebViewPresenter(model, webViewModule.getView())
        // The order matters for the fragment: armsPresenter completes the presenter before
        // injectMPresenter hands it over.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerWebViewComponent()
    }
}

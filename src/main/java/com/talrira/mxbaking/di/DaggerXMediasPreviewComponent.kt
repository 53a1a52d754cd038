/*
 * Assembles the XMediasPreviewFragment's presenter: the setters record the app component and
 * XMediasPreviewModule, and each inject call creates a new model and presenter and injects the
 * presenter into the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.XMediasPreviewModule
import com.talrira.mxbaking.mvp.model.XMediasPreviewModel
import com.talrira.mxbaking.mvp.presenter.XMediasPreviewPresenter
import com.talrira.mxbaking.mvp.ui.fragment.XMediasPreviewFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerXMediasPreviewComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This provides the view given to the presenter, and it must be set before inject, as a
     * lateinit read throws UninitializedPropertyAccessException.
     */
    private lateinit var xMediasPreviewModule: XMediasPreviewModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun xMediasPreviewModule(xMediasPreviewModule: XMediasPreviewModule) = apply { this.xMediasPreviewModule = xMediasPreviewModule }

    fun build() = this

    fun inject(fragment: XMediasPreviewFragment) {
        val model = XMediasPreviewModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = XMediasPreviewPresenter(model, xMediasPreviewModule.getView())
        // armsPresenter returns the same presenter it was given, after setting its shared fields
        // if it is an MxBasePresenter.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerXMediasPreviewComponent()
    }
}

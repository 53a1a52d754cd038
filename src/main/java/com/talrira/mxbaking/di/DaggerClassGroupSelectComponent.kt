/*
 * Hands a ClassGroupSelectFragment a ClassGroupSelectPresenter built from a fresh
 * ClassGroupSelectModel and the view that ClassGroupSelectModule returns. Each setter stores its
 * argument and returns the same instance, so calls chain from builder() to inject(). Call both
 * setters before inject(), which reads the lateinit fields.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ClassGroupSelectModule
import com.talrira.mxbaking.mvp.model.ClassGroupSelectModel
import com.talrira.mxbaking.mvp.presenter.ClassGroupSelectPresenter
import com.talrira.mxbaking.mvp.ui.fragment.ClassGroupSelectFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerClassGroupSelectComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * Set by fragmentModule(); inject() reads it once per call to get the presenter's view.
     */
    private lateinit var fragmentModule: ClassGroupSelectModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun fragmentModule(fragmentModule: ClassGroupSelectModule) = apply { this.fragmentModule = fragmentModule }

    fun build() = this

    /**
     * Each call creates its own model and presenter, so no instance is shared between fragments.
     */
    fun inject(fragment: ClassGroupSelectFragment) {
        val model = ClassGroupSelectModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ClassGroupSelectPresenter(model, fragmentModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerClassGroupSelectComponent()
    }
}

/*
 * Supplies an InspirationStreamFragment with an InspirationStreamPresenter made from a new
 * InspirationStreamModel and the view from InspirationStreamModule. Every inject() call creates
 * its own model and presenter. The sequence is builder(), then appComponent() and module() in any
 * order, then inject(); reading either lateinit field before it is set throws.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.InspirationStreamModule
import com.talrira.mxbaking.mvp.model.InspirationStreamModel
import com.talrira.mxbaking.mvp.presenter.InspirationStreamPresenter
import com.talrira.mxbaking.mvp.ui.fragment.InspirationStreamFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerInspirationStreamComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * Used only through getView() when the presenter is created.
     */
    private lateinit var module: InspirationStreamModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: InspirationStreamModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: InspirationStreamFragment) {
        val model = InspirationStreamModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = InspirationStreamPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerInspirationStreamComponent()
    }
}

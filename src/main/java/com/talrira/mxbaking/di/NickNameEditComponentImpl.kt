/*
 * Wires a NickNameEditFragment: the app component and NickNameEditModule go in through chained
 * setters, and inject builds a NickNameEditModel and a NickNameEditPresenter bound to the module's
 * view, then injects the presenter.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.NickNameEditModule
import com.talrira.mxbaking.mvp.model.NickNameEditModel
import com.talrira.mxbaking.mvp.presenter.NickNameEditPresenter
import com.talrira.mxbaking.mvp.ui.fragment.NickNameEditFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class NickNameEditComponentImpl private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: NickNameEditModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: NickNameEditModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: NickNameEditFragment) {
        val model = NickNameEditModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            // gson and application are set on the model after construction, since its constructor
            // receives only the repository manager.
            application = appComponent.application()
        }
        val presenter = NickNameEditPresenter(model, module.getView())
        // armsPresenter adds the MxBasePresenter fields before the fragment gets the presenter.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = NickNameEditComponentImpl()
    }
}

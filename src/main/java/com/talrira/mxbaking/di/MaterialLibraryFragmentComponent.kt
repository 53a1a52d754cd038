/*
 * Sets up a MaterialLibraryFragment: once appComponent(...) and module(...) have run, inject
 * creates a MaterialLibraryModel from the app component's repository manager, gson and application
 * and passes it with the module's view to a new MaterialLibraryPresenter.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialLibraryFragmentModule
import com.talrira.mxbaking.mvp.model.MaterialLibraryModel
import com.talrira.mxbaking.mvp.presenter.MaterialLibraryPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialLibraryFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class MaterialLibraryFragmentComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: MaterialLibraryFragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: MaterialLibraryFragmentModule) = apply { this.module = module }

    /**
     * Returns this, and the two setters are the only required steps before inject.
     */
    fun build() = this

    fun inject(fragment: MaterialLibraryFragment) {
        val model = MaterialLibraryModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = MaterialLibraryPresenter(model, module.getView())
        // armsPresenter runs first, so the presenter the fragment receives already has its
        // MxBasePresenter fields set when it is one.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = MaterialLibraryFragmentComponent()
    }
}

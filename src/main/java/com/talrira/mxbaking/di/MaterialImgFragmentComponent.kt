/*
 * Injects a MaterialImgListFragment: the app component and a MaterialImgFragmentModule are stored
 * by chained setters, and inject builds a MaterialImgeListModel and MaterialImgeListPresenter and
 * hands the presenter to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialImgFragmentModule
import com.talrira.mxbaking.mvp.model.MaterialImgeListModel
import com.talrira.mxbaking.mvp.presenter.MaterialImgeListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialImgListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class MaterialImgFragmentComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This is lateinit, so inject throws UninitializedPropertyAccessException if module(...) was
     * never called.
     */
    private lateinit var module: MaterialImgFragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    /**
     * The setter is named module here, and it returns this so calls can chain.
     */
    fun module(module: MaterialImgFragmentModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: MaterialImgListFragment) {
        val model = MaterialImgeListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Each inject call gets a new presenter, built on the model above and the module's view.
        val presenter = MaterialImgeListPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = MaterialImgFragmentComponent()
    }
}

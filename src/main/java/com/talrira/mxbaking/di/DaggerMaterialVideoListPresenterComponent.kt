/*
 * Stores an AppComponent and a MaterialVideoListPresenterModule through setters that return the
 * component itself, so calls chain from builder() to build(). inject(...) creates the video list
 * model with the repository manager, Gson and the application. It gives that model and the
 * module's view to a presenter, then hands the armsPresenter result to the fragment. Both setters
 * must be called before inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialVideoListPresenterModule
import com.talrira.mxbaking.mvp.model.MaterialVideoListModel
import com.talrira.mxbaking.mvp.presenter.MaterialVideoListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialVideoListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMaterialVideoListPresenterComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var materialVideoListPresenterModule: MaterialVideoListPresenterModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun materialVideoListPresenterModule(materialVideoListPresenterModule: MaterialVideoListPresenterModule) = apply { this.materialVideoListPresenterModule = materialVideoListPresenterModule }

    fun build() = this

    fun inject(fragment: MaterialVideoListFragment) {
        val model = MaterialVideoListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Only the model and the view reach this presenter; none of the app-level objects assigned
        // to the upload presenters are set here.
        val presenter = MaterialVideoListPresenter(model, materialVideoListPresenterModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMaterialVideoListPresenterComponent()
    }
}

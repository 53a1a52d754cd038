/*
 * Collects an AppComponent and a MaterialTextListModule through chained setters. inject(...)
 * builds the list model from the repository manager and adds Gson and the application. It pairs
 * that model with the module's view in a presenter and passes whatever appComponent.armsPresenter
 * returns for it to the fragment's presenter injector. Both setters must run before inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialTextListModule
import com.talrira.mxbaking.mvp.model.MaterialTextListModel
import com.talrira.mxbaking.mvp.presenter.MaterialTextListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialTextListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMaterialTextListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var materialTextListModule: MaterialTextListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun materialTextListModule(materialTextListModule: MaterialTextListModule) = apply { this.materialTextListModule = materialTextListModule }

    fun build() = this

    fun inject(fragment: MaterialTextListFragment) {
        val model = MaterialTextListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Unlike the media and preview components, nothing is assigned to this presenter after
        // construction; it holds only the model and the view.
        val presenter = MaterialTextListPresenter(model, materialTextListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMaterialTextListComponent()
    }
}

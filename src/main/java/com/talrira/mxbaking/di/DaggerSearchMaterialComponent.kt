/*
 * Holds an AppComponent and a SearchMaterialModule set through chained setters; build() returns
 * the same instance unchecked. inject(...) builds a material search model with the repository
 * manager, Gson and the application, then a presenter from that model and the module's view. The
 * armsPresenter result goes to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.SearchMaterialModule
import com.talrira.mxbaking.mvp.model.SearchMaterialModel
import com.talrira.mxbaking.mvp.presenter.SearchMaterialPresenter
import com.talrira.mxbaking.mvp.ui.fragment.SearchMaterialFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerSearchMaterialComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var searchMaterialModule: SearchMaterialModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun searchMaterialModule(searchMaterialModule: SearchMaterialModule) = apply { this.searchMaterialModule = searchMaterialModule }

    fun build() = this

    /**
     * A new model and presenter are built on each call; Gson and the application are set on the
     * model, but nothing is set on the presenter.
     */
    fun inject(fragment: SearchMaterialFragment) {
        val model = SearchMaterialModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = SearchMaterialPresenter(model, searchMaterialModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerSearchMaterialComponent()
    }
}

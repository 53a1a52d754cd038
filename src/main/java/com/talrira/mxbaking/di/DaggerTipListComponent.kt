/*
 * Stores an AppComponent and a TipListModule through setters that return the component for
 * chaining. inject(...) creates a tip list model with the repository manager, Gson and the
 * application, then a presenter from that model and the module's view, and hands the armsPresenter
 * result to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.TipListModule
import com.talrira.mxbaking.mvp.model.TipListModel
import com.talrira.mxbaking.mvp.presenter.TipListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.TipListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerTipListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var tipListModule: TipListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun tipListModule(tipListModule: TipListModule) = apply { this.tipListModule = tipListModule }

    fun build() = this

    fun inject(fragment: TipListFragment) {
        val model = TipListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // The presenter gets only the model and the view; nothing is assigned to it after
        // construction.
        val presenter = TipListPresenter(model, tipListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerTipListComponent()
    }
}

/*
 * Builds an InspirationListModel on the app's repository manager and sets its gson and
 * application. It combines the model with InspirationListModule's view into an
 * InspirationListPresenter and stores that presenter in an InspirationListFragment. The setters
 * only store references, so nothing is created until inject(), and both must have been called by
 * then.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.InspirationListModule
import com.talrira.mxbaking.mvp.model.InspirationListModel
import com.talrira.mxbaking.mvp.presenter.InspirationListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.InspirationListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerInspirationListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var inspirationListModule: InspirationListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun inspirationListModule(inspirationListModule: InspirationListModule) = apply { this.inspirationListModule = inspirationListModule }

    /**
     * Adds no checks, so an unset field shows up only as an exception from inject().
     */
    fun build() = this

    fun inject(fragment: InspirationListFragment) {
        val model = InspirationListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = InspirationListPresenter(model, inspirationListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerInspirationListComponent()
    }
}

/*
 * Supplies a NationCodeListFragment with a NationCodeListPresenter: chained setters store the app
 * component and module, build returns the same instance, and inject makes the model and presenter
 * and assigns the presenter to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.NationCodeListModule
import com.talrira.mxbaking.mvp.model.NationCodeListModel
import com.talrira.mxbaking.mvp.presenter.NationCodeListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.NationCodeListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class NationCodeListComponentImpl private constructor() {
    /**
     * This is the source of the repository manager, gson, application and presenter fields, and as
     * a lateinit it must be set before inject.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var module: NationCodeListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: NationCodeListModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: NationCodeListFragment) {
        val model = NationCodeListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Each inject call constructs a new presenter from the model above.
        val presenter = NationCodeListPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = NationCodeListComponentImpl()
    }
}

/*
 * Sets up AccountDestoryFragment: the builder stores an AppComponent and an AccountDestroyModule,
 * and build returns the builder itself. inject builds an AccountDestoryModel from the repository
 * manager with Gson and application set, wraps it in a presenter with the module's view, and sets
 * the presenter on the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.AccountDestroyModule
import com.talrira.mxbaking.mvp.model.AccountDestoryModel
import com.talrira.mxbaking.mvp.presenter.AccountDestoryPresenter
import com.talrira.mxbaking.mvp.ui.fragment.AccountDestoryFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerAccountDestroyComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var accountDestroyModule: AccountDestroyModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun accountDestroyModule(accountDestroyModule: AccountDestroyModule) = apply { this.accountDestroyModule = accountDestroyModule }

    fun build() = this

    fun inject(fragment: AccountDestoryFragment) {
        val model = AccountDestoryModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // getView is read on each inject call, so the presenter gets whatever view the module
        // returns at that moment.
        val presenter = AccountDestoryPresenter(model, accountDestroyModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerAccountDestroyComponent()
    }
}

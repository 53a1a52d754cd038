/*
 * Sets up a HomeTabFragment's presenter. A HomeTabModel over appComponent's repository manager is
 * given gson and application, then paired with HomeTabModule's view in a HomeTabPresenter. Set
 * both appComponent() and module() before inject(), since reading an unset lateinit field throws.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.HomeTabModule
import com.talrira.mxbaking.mvp.model.HomeTabModel
import com.talrira.mxbaking.mvp.presenter.HomeTabPresenter
import com.talrira.mxbaking.mvp.ui.fragment.HomeTabFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerHomeTabComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: HomeTabModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: HomeTabModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: HomeTabFragment) {
        val model = HomeTabModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = HomeTabPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        /**
         * JvmStatic lets Java code call builder() directly on the class; with the private
         * constructor, this is the only way to get an instance.
         */
        @JvmStatic
        fun builder() = DaggerHomeTabComponent()
    }
}

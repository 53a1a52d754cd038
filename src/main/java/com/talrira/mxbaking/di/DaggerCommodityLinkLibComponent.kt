/*
 * Injects a BaseCommodityLinkLibFragment with a BaseCommodityLinkLibPresenter made from a new
 * BaseCommodityLinkLibModel and the view returned by CommodityLinkLibModule. Because inject()
 * takes the base fragment type, any subclass instance can be passed in and receives the same
 * presenter class. Set appComponent() and module() before inject().
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.CommodityLinkLibModule
import com.talrira.mxbaking.mvp.model.BaseCommodityLinkLibModel
import com.talrira.mxbaking.mvp.presenter.BaseCommodityLinkLibPresenter
import com.talrira.mxbaking.mvp.ui.fragment.BaseCommodityLinkLibFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerCommodityLinkLibComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: CommodityLinkLibModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: CommodityLinkLibModule) = apply { this.module = module }

    /**
     * Does no validation; it just ends the chain.
     */
    fun build() = this

    fun inject(fragment: BaseCommodityLinkLibFragment) {
        val model = BaseCommodityLinkLibModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = BaseCommodityLinkLibPresenter(model, module.getView())
        // The injector receives the value returned by appComponent.armsPresenter, not the
        // presenter variable itself.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerCommodityLinkLibComponent()
    }
}

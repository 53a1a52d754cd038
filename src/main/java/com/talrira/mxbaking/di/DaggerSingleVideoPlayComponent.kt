/*
 * Wires a single video play fragment from an AppComponent and a general FragmentModule.
 * inject(...) builds the model with the repository manager, Gson and the application, then the
 * presenter with the module's view cast to SingleVideoPlayView. Both setters must run before
 * inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.mvp.model.SingleVideoPlayModel
import com.talrira.mxbaking.mvp.presenter.SingleVideoPlayPresenter
import com.talrira.mxbaking.mvp.ui.fragment.SingleVideoPlayFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerSingleVideoPlayComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var fragmentModule: FragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun fragmentModule(fragmentModule: FragmentModule) = apply { this.fragmentModule = fragmentModule }

    fun build() = this

    fun inject(fragment: SingleVideoPlayFragment) {
        val model = SingleVideoPlayModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // The module's getView() result is cast to SingleVideoPlayView; if the module holds a view
        // of another type, the cast throws ClassCastException here.
        val presenter = SingleVideoPlayPresenter(model, fragmentModule.getView() as com.talrira.mxbaking.contract.SingleVideoPlayView)
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerSingleVideoPlayComponent()
    }
}

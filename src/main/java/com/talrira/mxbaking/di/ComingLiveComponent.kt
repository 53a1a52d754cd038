/*
 * Wires ComingLiveFragment: the builder setters store the app component and module and return
 * this, and build hands back that same object. Each inject call makes a new model with the
 * repository manager, Gson and application, then a presenter with the module's view.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ComingLiveModule
import com.talrira.mxbaking.mvp.model.ComingLiveModel
import com.talrira.mxbaking.mvp.presenter.ComingLivePresenter
import com.talrira.mxbaking.mvp.ui.fragment.ComingLiveFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class ComingLiveComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var comingLiveModule: ComingLiveModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun comingLiveModule(comingLiveModule: ComingLiveModule) = apply { this.comingLiveModule = comingLiveModule }

    fun build() = this

    /**
     * Calling inject before both setters throws, as the lateinit fields are read here; each call
     * creates a fresh model and presenter.
     */
    fun inject(fragment: ComingLiveFragment) {
        val model = ComingLiveModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ComingLivePresenter(model, comingLiveModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = ComingLiveComponent()
    }
}

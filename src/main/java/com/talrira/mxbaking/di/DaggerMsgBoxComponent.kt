/*
 * Fills two lateinit fields through chained setters. In inject(...) it builds a message box model
 * with the repository manager, Gson and the application, then a presenter from that model and the
 * module's view, and the armsPresenter result goes to the fragment. Both setters must be called
 * first.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MsgBoxModule
import com.talrira.mxbaking.mvp.model.MsgBoxModel
import com.talrira.mxbaking.mvp.presenter.MsgBoxPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MsgBoxFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMsgBoxComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: MsgBoxModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: MsgBoxModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: MsgBoxFragment) {
        val model = MsgBoxModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // No handlers are set on this presenter after construction.
        val presenter = MsgBoxPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMsgBoxComponent()
    }
}

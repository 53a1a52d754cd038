/*
 * Collects an AppComponent and a MyTrainingCampModule through chained setters. inject(...) then
 * creates a model and a presenter for the fragment and passes appComponent.armsPresenter's result
 * to it. Reading either lateinit field before its setter has run throws.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MyTrainingCampModule
import com.talrira.mxbaking.mvp.model.MyTrainingCampModel
import com.talrira.mxbaking.mvp.presenter.MyTrainingCampPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MyTrainingCampFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerMyTrainingCampComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: MyTrainingCampModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: MyTrainingCampModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: MyTrainingCampFragment) {
        // This model is given only the repository manager; unlike most components here, Gson and
        // the application are not assigned.
        val model = MyTrainingCampModel(appComponent.repositoryManager())
        val presenter = MyTrainingCampPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerMyTrainingCampComponent()
    }
}

/*
 * Builds an AnswerDetailModel from the app-wide repository manager, gson and application. It pairs
 * that model with the view from AnswerDetailModule in an AnswerDetailPresenter and stores the
 * presenter in the fragment. Call appComponent() and module() before inject(), because reading an
 * unset lateinit field throws UninitializedPropertyAccessException.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.AnswerDetailModule
import com.talrira.mxbaking.mvp.model.AnswerDetailModel
import com.talrira.mxbaking.mvp.presenter.AnswerDetailPresenter
import com.talrira.mxbaking.mvp.ui.fragment.AnswerDetailFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerAnswerDetailComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: AnswerDetailModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: AnswerDetailModule) = apply { this.module = module }

    /**
     * Returns this unchanged and checks nothing, so a missing setter only shows up once inject()
     * runs.
     */
    fun build() = this

    fun inject(fragment: AnswerDetailFragment) {
        val model = AnswerDetailModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Every inject() call makes a new model and presenter; nothing is cached between calls.
        val presenter = AnswerDetailPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerAnswerDetailComponent()
    }
}

/*
 * Sets up AllQuestionListFragment: the builder stores the app component and module, and build
 * returns the same object. inject builds a QuestionListFragmentModel from the repository manager,
 * makes a presenter from it and the module's view, and sets that presenter on the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.AllQuestionListModule
import com.talrira.mxbaking.mvp.model.QuestionListFragmentModel
import com.talrira.mxbaking.mvp.presenter.QuestionListFragmentPresenter
import com.talrira.mxbaking.mvp.ui.fragment.AllQuestionListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerAllQuestionListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var allQuestionListModule: AllQuestionListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun allQuestionListModule(allQuestionListModule: AllQuestionListModule) = apply { this.allQuestionListModule = allQuestionListModule }

    fun build() = this

    fun inject(fragment: AllQuestionListFragment) {
        // This model is given only the repository manager; no Gson or application is assigned to
        // it here.
        val model = QuestionListFragmentModel(appComponent.repositoryManager())
        val presenter = QuestionListFragmentPresenter(model, allQuestionListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerAllQuestionListComponent()
    }
}

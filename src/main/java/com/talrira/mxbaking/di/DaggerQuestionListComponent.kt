/*
 * Uses a QuestionListModule to wire a QuestionListOfUnAnswerFragment. inject(...) creates an
 * UnAnswerQuestionListModel and an UnAnswerQuestionListPresenter, so the component and module
 * names differ from the classes they build. The two setters must run before inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.QuestionListModule
import com.talrira.mxbaking.mvp.model.UnAnswerQuestionListModel
import com.talrira.mxbaking.mvp.presenter.UnAnswerQuestionListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.QuestionListOfUnAnswerFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerQuestionListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var questionListModule: QuestionListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun questionListModule(questionListModule: QuestionListModule) = apply { this.questionListModule = questionListModule }

    fun build() = this

    fun inject(fragment: QuestionListOfUnAnswerFragment) {
        // This model receives only the repository manager and no Gson or application is assigned;
        // the presenter gets only the model and the module's view.
        val model = UnAnswerQuestionListModel(appComponent.repositoryManager())
        val presenter = UnAnswerQuestionListPresenter(model, questionListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerQuestionListComponent()
    }
}

/*
 * Stores an AppComponent and a QuestionSearchModule through chained setters. inject(...) builds a
 * search model from the repository manager with Gson and the application added, then creates its
 * presenter with the module's view. The armsPresenter result is passed to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.QuestionSearchModule
import com.talrira.mxbaking.mvp.model.QuestionSearchModel
import com.talrira.mxbaking.mvp.presenter.QuestionSearchPresenter
import com.talrira.mxbaking.mvp.ui.fragment.QuestionSearchFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerQuestionSearchComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var questionSearchModule: QuestionSearchModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun questionSearchModule(questionSearchModule: QuestionSearchModule) = apply { this.questionSearchModule = questionSearchModule }

    fun build() = this

    /**
     * Both lateinit fields are read here, so inject fails with
     * UninitializedPropertyAccessException if either setter was skipped; each call builds a new
     * model and presenter.
     */
    fun inject(fragment: QuestionSearchFragment) {
        val model = QuestionSearchModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = QuestionSearchPresenter(model, questionSearchModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerQuestionSearchComponent()
    }
}

/*
 * Wires MyQuestionFragment: the setters store the app component and QuestionModule, and inject
 * builds a MyQuestionListModel, a MyQuestionPresenter over it and the module's view, and injects
 * the presenter.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.QuestionModule
import com.talrira.mxbaking.mvp.model.MyQuestionListModel
import com.talrira.mxbaking.mvp.presenter.MyQuestionPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MyQuestionFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class QuestionComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var questionModule: QuestionModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun questionModule(questionModule: QuestionModule) = apply { this.questionModule = questionModule }

    fun build() = this

    fun inject(fragment: MyQuestionFragment) {
        // The model receives only the repository manager here, and no other property of it is
        // assigned in this component.
        val model = MyQuestionListModel(appComponent.repositoryManager())
        val presenter = MyQuestionPresenter(model, questionModule.getView())
        // armsPresenter fills the shared presenter fields before the fragment receives it.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = QuestionComponent()
    }
}

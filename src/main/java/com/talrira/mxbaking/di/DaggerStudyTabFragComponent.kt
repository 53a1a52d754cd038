/*
 * Collects an AppComponent and a StudyTabFragModule through chained setters. In inject(...) it
 * builds a study tab model with the repository manager, Gson and the application, then a presenter
 * with the module's view, and passes the armsPresenter result to a StudyTabFragment.
 * StudyTabFragment is imported from the app's root package rather than the fragment package.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.StudyTabFragment
import com.talrira.mxbaking.module.StudyTabFragModule
import com.talrira.mxbaking.mvp.model.StudyTabModel
import com.talrira.mxbaking.mvp.presenter.StudyTabPresenter

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerStudyTabFragComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var studyTabFragModule: StudyTabFragModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun studyTabFragModule(studyTabFragModule: StudyTabFragModule) = apply { this.studyTabFragModule = studyTabFragModule }

    /**
     * No validation happens here; a skipped setter is only noticed when inject reads the lateinit
     * field.
     */
    fun build() = this

    fun inject(fragment: StudyTabFragment) {
        val model = StudyTabModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = StudyTabPresenter(model, studyTabFragModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerStudyTabFragComponent()
    }
}

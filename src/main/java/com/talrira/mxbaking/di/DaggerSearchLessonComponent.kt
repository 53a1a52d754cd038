/*
 * Serves two fragment types with one kind of model and presenter. Both inject overloads build a
 * SearchPageFragmentModel with the repository manager, Gson and the application, create a
 * SearchPagePresenter with the view from the same SearchLessonModule, and pass the armsPresenter
 * result to the fragment. The fragment's static type decides which overload runs; the two bodies
 * are identical. Both setters must be called first.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.SearchLessonModule
import com.talrira.mxbaking.mvp.model.SearchPageFragmentModel
import com.talrira.mxbaking.mvp.presenter.SearchPagePresenter
import com.talrira.mxbaking.mvp.ui.fragment.SearchLessonPageFragment
import com.talrira.mxbaking.mvp.ui.fragment.SearchProgramPageFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerSearchLessonComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var searchLessonModule: SearchLessonModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun searchLessonModule(searchLessonModule: SearchLessonModule) = apply { this.searchLessonModule = searchLessonModule }

    fun build() = this

    fun inject(fragment: SearchProgramPageFragment) {
        val model = SearchPageFragmentModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = SearchPagePresenter(model, searchLessonModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    /**
     * Each call builds its own model and presenter, so a program page and a lesson page injected
     * from one component do not share them, though both take their view from the same module.
     */
    fun inject(fragment: SearchLessonPageFragment) {
        val model = SearchPageFragmentModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = SearchPagePresenter(model, searchLessonModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerSearchLessonComponent()
    }
}

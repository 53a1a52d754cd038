/*
 * Wires a LessonListByTypeFragment. inject() creates a LessonListByTypeModel on appComponent's
 * repository manager, adds gson and application, and builds a LessonListByTypePresenter with
 * LessonListByTypeModule's view. It then passes the presenter through appComponent.armsPresenter
 * into the fragment. Call both setters before inject().
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.LessonListByTypeModule
import com.talrira.mxbaking.mvp.model.LessonListByTypeModel
import com.talrira.mxbaking.mvp.presenter.LessonListByTypePresenter
import com.talrira.mxbaking.mvp.ui.fragment.LessonListByTypeFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerLessonListByTypeComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This field is lateinit, so inject() throws UninitializedPropertyAccessException if module()
     * was never called.
     */
    private lateinit var module: LessonListByTypeModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: LessonListByTypeModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: LessonListByTypeFragment) {
        val model = LessonListByTypeModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = LessonListByTypePresenter(model, module.getView())
        // Each call stores a newly created presenter; none is reused across calls.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerLessonListByTypeComponent()
    }
}

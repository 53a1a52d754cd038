/*
 * Pairs a CommonLessonsPresenter with a LimitFreeLessonsModel and the view from
 * LimitFreeLessonsModule, then stores the presenter in a CommonLessonsFragment. The presenter
 * class follows the fragment's name, while the model and module follow the limit-free lessons
 * names. Call appComponent() and module() before inject().
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.LimitFreeLessonsModule
import com.talrira.mxbaking.mvp.model.LimitFreeLessonsModel
import com.talrira.mxbaking.mvp.presenter.CommonLessonsPresenter
import com.talrira.mxbaking.mvp.ui.fragment.CommonLessonsFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerCommonLessonsComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: LimitFreeLessonsModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: LimitFreeLessonsModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: CommonLessonsFragment) {
        // The model is built on appComponent's repository manager and given gson and application
        // before the presenter sees it.
        val model = LimitFreeLessonsModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = CommonLessonsPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerCommonLessonsComponent()
    }
}

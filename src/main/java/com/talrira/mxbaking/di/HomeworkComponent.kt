/*
 * Wires MyHomeworkFragment: HomeworkModule supplies the view, the app component supplies the
 * repository manager, gson, application and the presenter's shared fields, and inject joins them
 * into a MyHomeworkPresenter stored on the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.HomeworkModule
import com.talrira.mxbaking.mvp.model.MyHomeworkModel
import com.talrira.mxbaking.mvp.presenter.MyHomeworkPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MyHomeworkFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class HomeworkComponent private constructor() {
    /**
     * This must be set through appComponent(...) before inject, because as a lateinit it throws
     * UninitializedPropertyAccessException when read unset.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var homeworkModule: HomeworkModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun homeworkModule(homeworkModule: HomeworkModule) = apply { this.homeworkModule = homeworkModule }

    fun build() = this

    fun inject(fragment: MyHomeworkFragment) {
        val model = MyHomeworkModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Both the model and this presenter are new on every inject call.
        val presenter = MyHomeworkPresenter(model, homeworkModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = HomeworkComponent()
    }
}

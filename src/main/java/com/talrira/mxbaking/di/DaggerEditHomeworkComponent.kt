/*
 * Creates an EditHomeworkModel over the app's repository manager and gives it gson and
 * application. It pairs the model with EditHomeworkModule's view in an EditHomeworkPresenter,
 * which is then set on the EditHomeworkFragment. The chain is builder(), appComponent(),
 * editHomeworkModule(), inject(); skipping either setter makes inject() throw on the lateinit
 * read.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.EditHomeworkModule
import com.talrira.mxbaking.mvp.model.EditHomeworkModel
import com.talrira.mxbaking.mvp.presenter.EditHomeworkPresenter
import com.talrira.mxbaking.mvp.ui.fragment.EditHomeworkFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerEditHomeworkComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var editHomeworkModule: EditHomeworkModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun editHomeworkModule(editHomeworkModule: EditHomeworkModule) = apply { this.editHomeworkModule = editHomeworkModule }

    fun build() = this

    fun inject(fragment: EditHomeworkFragment) {
        val model = EditHomeworkModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Makes a new presenter per call, holding the model from the line above.
        val presenter = EditHomeworkPresenter(model, editHomeworkModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerEditHomeworkComponent()
    }
}

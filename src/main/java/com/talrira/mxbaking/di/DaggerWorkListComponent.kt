/*
 * Supplies a WorkListFragment with its presenter: a builder-style object holds the app component
 * and module, and inject turns them into a WorkListModel and a WorkListPresenter.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.WorkListModule
import com.talrira.mxbaking.mvp.model.WorkListModel
import com.talrira.mxbaking.mvp.presenter.WorkListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.WorkListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerWorkListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var workListModule: WorkListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun workListModule(workListModule: WorkListModule) = apply { this.workListModule = workListModule }

    /**
     * This only returns this, so a missing appComponent or module is not caught here but when
     * inject reads it.
     */
    fun build() = this

    fun inject(fragment: WorkListFragment) {
        // All three of the model's inputs come from appComponent.
        val model = WorkListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = WorkListPresenter(model, workListModule.getView())
        // The fragment receives the presenter only after armsPresenter has filled its
        // MxBasePresenter fields.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerWorkListComponent()
    }
}

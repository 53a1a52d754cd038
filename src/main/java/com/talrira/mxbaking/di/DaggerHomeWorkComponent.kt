/*
 * Injects an AssignHomeWorkFragment with an AssignHomeWorkPresenter over a new
 * AssignHomeWorkModel, taking the view from HomeWorkModule. The model and presenter follow the
 * assign-homework names, while the component and module do not. Call appComponent() and
 * homeWorkModule() before inject(), which reads both lateinit fields.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.HomeWorkModule
import com.talrira.mxbaking.mvp.model.AssignHomeWorkModel
import com.talrira.mxbaking.mvp.presenter.AssignHomeWorkPresenter
import com.talrira.mxbaking.mvp.ui.fragment.AssignHomeWorkFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerHomeWorkComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var homeWorkModule: HomeWorkModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun homeWorkModule(homeWorkModule: HomeWorkModule) = apply { this.homeWorkModule = homeWorkModule }

    fun build() = this

    fun inject(fragment: AssignHomeWorkFragment) {
        val model = AssignHomeWorkModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = AssignHomeWorkPresenter(model, homeWorkModule.getView())
        // The fragment receives armsPresenter's result for this presenter, not the presenter
        // variable directly.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerHomeWorkComponent()
    }
}

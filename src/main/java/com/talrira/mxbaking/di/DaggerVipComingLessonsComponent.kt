/*
 * Keeps an AppComponent and a VipComingLessonsModule in lateinit fields filled by chained setters;
 * build() returns the same object. inject(...) builds a model with the repository manager, Gson
 * and the application. It then builds a presenter from that model and the module's view, and
 * passes the armsPresenter result to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.VipComingLessonsModule
import com.talrira.mxbaking.mvp.model.VipComingLessonsModel
import com.talrira.mxbaking.mvp.presenter.VipComingLessonsPresenter
import com.talrira.mxbaking.mvp.ui.fragment.VipComingLessonsFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerVipComingLessonsComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var vipComingLessonsModule: VipComingLessonsModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun vipComingLessonsModule(vipComingLessonsModule: VipComingLessonsModule) = apply { this.vipComingLessonsModule = vipComingLessonsModule }

    fun build() = this

    /**
     * Because inject reads both lateinit fields, it throws if either setter was skipped; each call
     * creates a fresh model and presenter.
     */
    fun inject(fragment: VipComingLessonsFragment) {
        val model = VipComingLessonsModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = VipComingLessonsPresenter(model, vipComingLessonsModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerVipComingLessonsComponent()
    }
}

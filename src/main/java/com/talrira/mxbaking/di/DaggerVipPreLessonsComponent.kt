/*
 * Sets up a VipPreLessonsFragment: the chained setters collect the app component and module, and
 * inject builds a model from the app component's parts and a presenter bound to the module's view.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.VipPreLessonsModule
import com.talrira.mxbaking.mvp.model.VipPreLessonsModel
import com.talrira.mxbaking.mvp.presenter.VipPreLessonsPresenter
import com.talrira.mxbaking.mvp.ui.fragment.VipPreLessonsFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerVipPreLessonsComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var vipPreLessonsModule: VipPreLessonsModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun vipPreLessonsModule(vipPreLessonsModule: VipPreLessonsModule) = apply { this.vipPreLessonsModule = vipPreLessonsModule }

    /**
     * There is no validation: build returns this even if a setter was skipped, and the failure
     * shows only when inject reads the unset field.
     */
    fun build() = this

    fun inject(fragment: VipPreLessonsFragment) {
        val model = VipPreLessonsModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Calling inject again creates another model and presenter rather than reusing these.
        val presenter = VipPreLessonsPresenter(model, vipPreLessonsModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerVipPreLessonsComponent()
    }
}

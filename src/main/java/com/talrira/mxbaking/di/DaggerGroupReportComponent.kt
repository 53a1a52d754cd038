/*
 * Connects a GroupReportFragment to a GroupReportPresenter whose model is a fresh GroupReportModel
 * and whose view is the one GroupReportModule returns. The component holds only the two references
 * set through its setters, and inject() needs both. Call appComponent() and groupReportModule()
 * before it.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.GroupReportModule
import com.talrira.mxbaking.mvp.model.GroupReportModel
import com.talrira.mxbaking.mvp.presenter.GroupReportPresenter
import com.talrira.mxbaking.mvp.ui.fragment.GroupReportFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerGroupReportComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var groupReportModule: GroupReportModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun groupReportModule(groupReportModule: GroupReportModule) = apply { this.groupReportModule = groupReportModule }

    fun build() = this

    fun inject(fragment: GroupReportFragment) {
        val model = GroupReportModel(appComponent.repositoryManager()).apply {
            // Assigned after construction so the model has gson and application before the
            // presenter is created.
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = GroupReportPresenter(model, groupReportModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerGroupReportComponent()
    }
}

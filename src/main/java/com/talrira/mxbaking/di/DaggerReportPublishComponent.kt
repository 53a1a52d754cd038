/*
 * Collects an AppComponent and a ReportPublishModule through chained setters. inject(...) creates
 * a report publish model with the repository manager, Gson and the application, and a presenter
 * holding that model and the module's view. The fragment receives the armsPresenter result. Both
 * setters must run before inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ReportPublishModule
import com.talrira.mxbaking.mvp.model.ReportPublishModel
import com.talrira.mxbaking.mvp.presenter.ReportPublishPresenter
import com.talrira.mxbaking.mvp.ui.fragment.ReportPublishFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerReportPublishComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var reportPublishModule: ReportPublishModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    /**
     * Returns this component so the call chains; a second call replaces the stored module, and
     * inject uses the last one set.
     */
    fun reportPublishModule(reportPublishModule: ReportPublishModule) = apply { this.reportPublishModule = reportPublishModule }

    fun build() = this

    fun inject(fragment: ReportPublishFragment) {
        val model = ReportPublishModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ReportPublishPresenter(model, reportPublishModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerReportPublishComponent()
    }
}

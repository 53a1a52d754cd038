/*
 * Sets up GroupBlockTimeSettingActivity rather than a fragment, so the presenter goes through
 * BaseActivity_MembersInjector. The builder stores the app component and module, build returns the
 * same object, and inject makes a model with the repository manager, Gson and application plus a
 * presenter with the module's view.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseActivity_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ActivityModule
import com.talrira.mxbaking.mvp.model.GroupBlockTimeSettingModel
import com.talrira.mxbaking.mvp.presenter.GroupBlockTimeSettingPresenter
import com.talrira.mxbaking.mvp.ui.activity.GroupBlockTimeSettingActivity

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerActivityComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var activityModule: ActivityModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun activityModule(activityModule: ActivityModule) = apply { this.activityModule = activityModule }

    fun build() = this

    /**
     * Needs appComponent and activityModule set first, since both lateinit fields are read here;
     * each call builds a new model and presenter.
     */
    fun inject(activity: GroupBlockTimeSettingActivity) {
        val model = GroupBlockTimeSettingModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = GroupBlockTimeSettingPresenter(model, activityModule.getView())
        BaseActivity_MembersInjector.injectMPresenter(activity, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerActivityComponent()
    }
}

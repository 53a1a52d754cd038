/*
 * Sets up a PhoneLoginActivity: chained setters store the app component and PhoneLoginModule, and
 * inject creates a PhoneLoginActivityModel and a PhoneLoginPresenter and hands the presenter to
 * the activity.
 */
package com.talrira.mxbaking.di.component

import com.jess.arms.base.BaseActivity_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.armsPresenter
import com.talrira.mxbaking.module.PhoneLoginModule
import com.talrira.mxbaking.mvp.model.PhoneLoginActivityModel
import com.talrira.mxbaking.mvp.presenter.PhoneLoginPresenter
import com.talrira.mxbaking.mvp.ui.activity.PhoneLoginActivity

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerPhoneLoginComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var phoneLoginModule: PhoneLoginModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun phoneLoginModule(phoneLoginModule: PhoneLoginModule) = apply { this.phoneLoginModule = phoneLoginModule }

    fun build() = this

    fun inject(activity: PhoneLoginActivity) {
        // The model's constructor takes the repository manager, and gson and application are
        // assigned right after.
        val model = PhoneLoginActivityModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = PhoneLoginPresenter(model, phoneLoginModule.getView())
        // The activity injector receives the presenter as armsPresenter returns it, with its
        // shared fields set.
        BaseActivity_MembersInjector.injectMPresenter(activity, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerPhoneLoginComponent()
    }
}

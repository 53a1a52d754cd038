/*
 * Injects a PhoneAuthCodeActivity rather than a fragment: inject builds a PhoneAuthCodeModel and
 * PhoneAuthCodePresenter from the stored app component and module, and stores the presenter
 * through the activity's members injector.
 */
package com.talrira.mxbaking.di.component

import com.jess.arms.base.BaseActivity_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.armsPresenter
import com.talrira.mxbaking.module.PhoneAuthCodeModule
import com.talrira.mxbaking.mvp.model.PhoneAuthCodeModel
import com.talrira.mxbaking.mvp.presenter.PhoneAuthCodePresenter
import com.talrira.mxbaking.mvp.ui.activity.PhoneAuthCodeActivity

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerPhoneAuthCodeComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This is the source of the view the presenter is bound to, and reading it before
     * phoneAuthCodeModule(...) throws UninitializedPropertyAccessException.
     */
    private lateinit var phoneAuthCodeModule: PhoneAuthCodeModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun phoneAuthCodeModule(phoneAuthCodeModule: PhoneAuthCodeModule) = apply { this.phoneAuthCodeModule = phoneAuthCodeModule }

    /**
     * Returns this with no check of the fields.
     */
    fun build() = this

    fun inject(activity: PhoneAuthCodeActivity) {
        val model = PhoneAuthCodeModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = PhoneAuthCodePresenter(model, phoneAuthCodeModule.getView())
        // BaseActivity_MembersInjector takes the place of the fragment injector since the target
        // is an activity, and armsPresenter still runs first.
        BaseActivity_MembersInjector.injectMPresenter(activity, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerPhoneAuthCodeComponent()
    }
}

/*
 * Builds and injects the presenter of a NewUserEditProfileFragment: the setters store the app
 * component and module, and inject creates a model over the repository manager and a presenter
 * over that model and the module's view. armsPresenter is imported from the di package.
 */
package com.talrira.mxbaking.di.component

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.armsPresenter
import com.talrira.mxbaking.module.NewUserEditProfileModule
import com.talrira.mxbaking.mvp.model.NewUserEditProfileModel
import com.talrira.mxbaking.mvp.presenter.NewUserEditProfilePresenter
import com.talrira.mxbaking.mvp.ui.fragment.NewUserEditProfileFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerNewUserEditProfileComponentImpl private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This is lateinit and must be set through module(...) before inject is called.
     */
    private lateinit var module: NewUserEditProfileModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: NewUserEditProfileModule) = apply { this.module = module }

    fun build() = this

    fun inject(fragment: NewUserEditProfileFragment) {
        val model = NewUserEditProfileModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = NewUserEditProfilePresenter(model, module.getView())
        // The fragment receives the presenter only after armsPresenter has set its shared fields.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerNewUserEditProfileComponentImpl()
    }
}

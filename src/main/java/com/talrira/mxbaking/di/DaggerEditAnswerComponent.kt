/*
 * Wires an EditAnswerFragment with an EditAnswerPresenter over a new EditAnswerFragmentModel. The
 * view comes from the general FragmentModule and is cast to EditAnswerView, so the module passed
 * to fragmentModule() must hold a view of that type. Run both setters before inject().
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.mvp.model.EditAnswerFragmentModel
import com.talrira.mxbaking.mvp.presenter.EditAnswerPresenter
import com.talrira.mxbaking.mvp.ui.fragment.EditAnswerFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerEditAnswerComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var fragmentModule: FragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun fragmentModule(fragmentModule: FragmentModule) = apply { this.fragmentModule = fragmentModule }

    fun build() = this

    fun inject(fragment: EditAnswerFragment) {
        val model = EditAnswerFragmentModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // The as cast throws at injection time unless getView() returns a non-null EditAnswerView.
        val presenter = EditAnswerPresenter(model, fragmentModule.getView() as com.talrira.mxbaking.contract.EditAnswerView)
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerEditAnswerComponent()
    }
}

/*
 * Wires a RecommendFragment: the app component and RecommendModule are stored by chained setters,
 * then inject builds a RecommendModel and a RecommendPresenter bound to the module's view and
 * injects the presenter.
 */
package com.talrira.mxbaking.di.component

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.di.armsPresenter
import com.talrira.mxbaking.module.RecommendModule
import com.talrira.mxbaking.mvp.model.RecommendModel
import com.talrira.mxbaking.mvp.presenter.RecommendPresenter
import com.talrira.mxbaking.mvp.ui.fragment.RecommendFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerRecommendComponent private constructor() {
    /**
     * This is lateinit, so each setter must run before inject, or the first unset field read
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var recommendModule: RecommendModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun recommendModule(recommendModule: RecommendModule) = apply { this.recommendModule = recommendModule }

    /**
     * Returns the same object, and building does no other work.
     */
    fun build() = this

    fun inject(fragment: RecommendFragment) {
        val model = RecommendModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = RecommendPresenter(model, recommendModule.getView())
        // armsPresenter completes the presenter before the fragment injector stores it.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerRecommendComponent()
    }
}

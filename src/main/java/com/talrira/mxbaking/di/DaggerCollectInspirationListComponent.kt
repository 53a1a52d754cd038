/*
 * Wires a CollectInspirationListFragment to model and presenter classes whose names differ from
 * the fragment's. It builds a MyInspirationListModel and a MyInspirationListPresenter, taking the
 * view from CollectInspirationListModule. The fragment therefore receives a
 * MyInspirationListPresenter, and that presenter's constructor must accept the module's getView()
 * result. Set appComponent() and fragmentModule() before inject().
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.CollectInspirationListModule
import com.talrira.mxbaking.mvp.model.MyInspirationListModel
import com.talrira.mxbaking.mvp.presenter.MyInspirationListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.CollectInspirationListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerCollectInspirationListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var fragmentModule: CollectInspirationListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun fragmentModule(fragmentModule: CollectInspirationListModule) = apply { this.fragmentModule = fragmentModule }

    fun build() = this

    fun inject(fragment: CollectInspirationListFragment) {
        // gson and application are set on the model before the presenter is created.
        val model = MyInspirationListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = MyInspirationListPresenter(model, fragmentModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerCollectInspirationListComponent()
    }
}

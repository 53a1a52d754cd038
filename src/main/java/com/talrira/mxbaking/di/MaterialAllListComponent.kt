/*
 * Builds what a MaterialAllListFragment needs: a MaterialAllListModel over the repository manager
 * and a MaterialAllListPresenter over that model and the module's view, injected into the fragment
 * once armsPresenter has filled it.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialAllListModule
import com.talrira.mxbaking.mvp.model.MaterialAllListModel
import com.talrira.mxbaking.mvp.presenter.MaterialAllListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialAllListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class MaterialAllListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This holds the view handed to the presenter, and since it is lateinit it must be set before
     * inject.
     */
    private lateinit var materialAllListModule: MaterialAllListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun materialAllListModule(materialAllListModule: MaterialAllListModule) = apply { this.materialAllListModule = materialAllListModule }

    /**
     * Returns the same instance with no check that both setters ran.
     */
    fun build() = this

    fun inject(fragment: MaterialAllListFragment) {
        val model = MaterialAllListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = MaterialAllListPresenter(model, materialAllListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = MaterialAllListComponent()
    }
}

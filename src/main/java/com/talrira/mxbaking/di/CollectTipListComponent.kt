/*
 * Wires CollectTipListFragment: a builder collects the app component and the module, and build
 * returns that same object. inject creates a model given the repository manager, Gson and
 * application, pairs it with the module's view in a presenter, and sets that presenter on the
 * fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.CollectTipListModule
import com.talrira.mxbaking.mvp.model.MyTipsListModel
import com.talrira.mxbaking.mvp.presenter.MyTipsListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.CollectTipListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class CollectTipListComponent private constructor() {
    /**
     * Both fields are lateinit, so inject throws UninitializedPropertyAccessException unless
     * appComponent and collectTipListModule were called first.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var collectTipListModule: CollectTipListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun collectTipListModule(collectTipListModule: CollectTipListModule) = apply { this.collectTipListModule = collectTipListModule }

    fun build() = this

    fun inject(fragment: CollectTipListFragment) {
        val model = MyTipsListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = MyTipsListPresenter(model, collectTipListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = CollectTipListComponent()
    }
}

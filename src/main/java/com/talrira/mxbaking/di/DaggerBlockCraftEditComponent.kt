/*
 * Wires a GroupBlockCraftEditActivity. inject() builds a GroupBlockCraftEditModel over the app's
 * repository manager, pairs it with the view from BlockCraftEditModule in a presenter, and sets
 * that presenter on the activity. Unlike the fragment wiring around it, the result goes through
 * the activity-side members injector. Call both appComponent() and module() first, or the lateinit
 * reads throw.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseActivity_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.BlockCraftEditModule
import com.talrira.mxbaking.mvp.model.GroupBlockCraftEditModel
import com.talrira.mxbaking.mvp.presenter.GroupBlockCraftEditPresenter
import com.talrira.mxbaking.mvp.ui.activity.GroupBlockCraftEditActivity

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerBlockCraftEditComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var module: BlockCraftEditModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: BlockCraftEditModule) = apply { this.module = module }

    fun build() = this

    fun inject(activity: GroupBlockCraftEditActivity) {
        // gson and application are assigned after construction but before the model reaches the
        // presenter.
        val model = GroupBlockCraftEditModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = GroupBlockCraftEditPresenter(model, module.getView())
        BaseActivity_MembersInjector.injectMPresenter(activity, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerBlockCraftEditComponent()
    }
}

/*
 * Creates the VipPurchaseFragment's presenter: inject makes a model over the repository manager,
 * passes it with the module's view to the presenter, completes it through armsPresenter and stores
 * it on the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.VipPurchaseModule
import com.talrira.mxbaking.mvp.model.VipPurchaseModel
import com.talrira.mxbaking.mvp.presenter.VipPurchasePresenter
import com.talrira.mxbaking.mvp.ui.fragment.VipPurchaseFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerVipPurchaseComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var vipPurchaseModule: VipPurchaseModule

    /**
     * apply returns this instance, so the setters chain as in
     * builder().appComponent(a).vipPurchaseModule(m).build().inject(f).
     */
    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun vipPurchaseModule(vipPurchaseModule: VipPurchaseModule) = apply { this.vipPurchaseModule = vipPurchaseModule }

    fun build() = this

    fun inject(fragment: VipPurchaseFragment) {
        // Each call builds a new model, and gson and application are assigned after the
        // constructor.
        val model = VipPurchaseModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = VipPurchasePresenter(model, vipPurchaseModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerVipPurchaseComponent()
    }
}

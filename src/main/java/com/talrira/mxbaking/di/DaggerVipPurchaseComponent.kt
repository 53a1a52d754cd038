package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.VipPurchasePresenter2
import com.talrira.mxbaking.mvp.model.VipPurchaseModel
import com.talrira.mxbaking.mvp.presenter.VipPurchasePresenter
import com.talrira.mxbaking.mvp.ui.fragment.VipPurchaseFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerVipPurchaseComponent private constructor() {
    /**
     * inject reads both fields, so set them first; an unset lateinit field throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var vipPurchasePresenter2: VipPurchasePresenter2

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun vipPurchasePresenter2(vipPurchasePresenter2: VipPurchasePresenter2) = apply { this.vipPurchasePresenter2 = vipPurchasePresenter2 }

    /**
     * Nothing is checked here; the builder itself is returned.
     */
    fun build() = this

    fun inject(fragment: VipPurchaseFragment) {
        val model = VipPurchaseModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Each inject call makes a fresh model and presenter; none is cached or shared.
        val presenter = VipPurchasePresenter(model, vipPurchasePresenter2.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerVipPurchaseComponent()
    }
}

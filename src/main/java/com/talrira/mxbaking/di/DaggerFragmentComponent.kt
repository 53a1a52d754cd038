/*
 * Serves three fragment types through overloaded inject() methods: CommodityLinkListFragment,
 * AskQuestionFragment and GroupBlackboardEditFragment. The first takes its view from
 * CommodityLinkListModule; the other two share FragmentModule and cast its view to their own view
 * interface. Each overload builds a fresh model of its own type on appComponent's repository
 * manager and a fresh presenter, so nothing is shared between injections. Only appComponent and
 * the module used by the called overload need to be set; the unused lateinit field can stay unset.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.CommodityLinkListModule
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.mvp.model.AskQuestionModel
import com.talrira.mxbaking.mvp.model.CommodityLinkListModel
import com.talrira.mxbaking.mvp.model.GroupBlackboardEditModel
import com.talrira.mxbaking.mvp.presenter.AskQuestionPresenter
import com.talrira.mxbaking.mvp.presenter.CommodityLinkListPresenter
import com.talrira.mxbaking.mvp.presenter.GroupBlackboardEditPresenter
import com.talrira.mxbaking.mvp.ui.fragment.AskQuestionFragment
import com.talrira.mxbaking.mvp.ui.fragment.CommodityLinkListFragment
import com.talrira.mxbaking.mvp.ui.fragment.GroupBlackboardEditFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerFragmentComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * Only the CommodityLinkListFragment overload reads this field.
     */
    private lateinit var commodityLinkListModule: CommodityLinkListModule
    /**
     * The AskQuestionFragment and GroupBlackboardEditFragment overloads both read this field, each
     * casting getView() to a different type. One module instance can serve both only if its view
     * implements both interfaces.
     */
    private lateinit var fragmentModule: FragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun commodityLinkListModule(commodityLinkListModule: CommodityLinkListModule) = apply { this.commodityLinkListModule = commodityLinkListModule }

    fun fragmentModule(fragmentModule: FragmentModule) = apply { this.fragmentModule = fragmentModule }

    fun build() = this

    /**
     * Kotlin picks the overload at compile time from the argument's static type.
     */
    fun inject(fragment: CommodityLinkListFragment) {
        val model = CommodityLinkListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = CommodityLinkListPresenter(model, commodityLinkListModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    fun inject(fragment: AskQuestionFragment) {
        val model = AskQuestionModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Throws at injection time unless getView() returns a non-null AskQuestionView.
        val presenter = AskQuestionPresenter(model, fragmentModule.getView() as com.talrira.mxbaking.contract.AskQuestionView)
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    fun inject(fragment: GroupBlackboardEditFragment) {
        val model = GroupBlackboardEditModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Same cast rule, here against GroupBlackboardEditView.
        val presenter = GroupBlackboardEditPresenter(model, fragmentModule.getView() as com.talrira.mxbaking.contract.GroupBlackboardEditView)
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerFragmentComponent()
    }
}

/*
 * Serves two screens from one builder: HomeworkListFragment and HomeworkDetailFragment each have
 * an inject overload that makes its own model and presenter. Both take the view from the same
 * FragmentModule and cast it to the contract that screen's presenter needs, so the module must
 * hold a view of the matching kind.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.FragmentModule
import com.talrira.mxbaking.mvp.model.HomeworkDetailModel
import com.talrira.mxbaking.mvp.model.HomeworkListModel
import com.talrira.mxbaking.mvp.presenter.HomeworkDetailPresenter
import com.talrira.mxbaking.mvp.presenter.HomeworkListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.HomeworkDetailFragment
import com.talrira.mxbaking.mvp.ui.fragment.HomeworkListFragment
import com.talrira.mxbaking.contract.HomeworkDetailView
import com.talrira.mxbaking.contract.HomeworkListView

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class FragmentComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var fragmentModule: FragmentModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    /**
     * One module backs both overloads, and whichever inject is called decides what its view is
     * cast to.
     */
    fun fragmentModule(fragmentModule: FragmentModule) = apply { this.fragmentModule = fragmentModule }

    fun build() = this

    fun inject(fragment: HomeworkListFragment) {
        val model = HomeworkListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // If the module's view is not a HomeworkListView, the as cast throws ClassCastException
        // before any presenter exists.
        val presenter = HomeworkListPresenter(model, fragmentModule.getView() as HomeworkListView)
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    fun inject(fragment: HomeworkDetailFragment) {
        val model = HomeworkDetailModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // The same rule holds for the detail screen: the view must be a HomeworkDetailView.
        val presenter = HomeworkDetailPresenter(model, fragmentModule.getView() as HomeworkDetailView)
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = FragmentComponent()
    }
}

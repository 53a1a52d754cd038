/*
 * Gives a GroupMemberListFragment a GroupMemberListPresenter built from a new GroupMemberListModel
 * and the view from GroupMemberModule. appComponent() and groupMemberModule() store their
 * arguments in lateinit fields and return the same instance. inject() reads both, so call each one
 * first or the read throws UninitializedPropertyAccessException.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.GroupMemberModule
import com.talrira.mxbaking.mvp.model.GroupMemberListModel
import com.talrira.mxbaking.mvp.presenter.GroupMemberListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.GroupMemberListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerGroupMemberComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var groupMemberModule: GroupMemberModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun groupMemberModule(groupMemberModule: GroupMemberModule) = apply { this.groupMemberModule = groupMemberModule }

    /**
     * Returns this as is; there is no separate built object.
     */
    fun build() = this

    fun inject(fragment: GroupMemberListFragment) {
        val model = GroupMemberListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = GroupMemberListPresenter(model, groupMemberModule.getView())
        // The injector receives what armsPresenter returns for the new presenter.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerGroupMemberComponent()
    }
}

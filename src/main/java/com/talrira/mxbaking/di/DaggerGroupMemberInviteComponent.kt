/*
 * Wires a GroupMemberInviteFragment. inject() builds a GroupMemberInviteModel on the app's
 * repository manager and fills in gson and application. It then wraps the model with
 * GroupMemberInviteModule's view in a GroupMemberInvitePresenter and places the result in the
 * fragment. Run both setters, appComponent() and groupMemberInviteModule(), before inject(), which
 * reads their lateinit fields.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.GroupMemberInviteModule
import com.talrira.mxbaking.mvp.model.GroupMemberInviteModel
import com.talrira.mxbaking.mvp.presenter.GroupMemberInvitePresenter
import com.talrira.mxbaking.mvp.ui.fragment.GroupMemberInviteFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerGroupMemberInviteComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var groupMemberInviteModule: GroupMemberInviteModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun groupMemberInviteModule(groupMemberInviteModule: GroupMemberInviteModule) = apply { this.groupMemberInviteModule = groupMemberInviteModule }

    fun build() = this

    fun inject(fragment: GroupMemberInviteFragment) {
        val model = GroupMemberInviteModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Each call yields a separate presenter, so injecting two fragments gives them different
        // presenters and models.
        val presenter = GroupMemberInvitePresenter(model, groupMemberInviteModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerGroupMemberInviteComponent()
    }
}

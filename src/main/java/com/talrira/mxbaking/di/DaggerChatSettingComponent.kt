/*
 * Connects a ChatSettingFragment to a new ChatSettingPresenter. The presenter's model wraps the
 * app's repository manager, and its view comes from ChatSettingModule. The required sequence is
 * builder(), then appComponent() and chatSettingModule() in either order, then inject(), because
 * inject() reads both lateinit fields.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ChatSettingModule
import com.talrira.mxbaking.mvp.model.ChatSettingModel
import com.talrira.mxbaking.mvp.presenter.ChatSettingPresenter
import com.talrira.mxbaking.mvp.ui.fragment.ChatSettingFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerChatSettingComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * Only its getView() result is used, and only inside inject().
     */
    private lateinit var chatSettingModule: ChatSettingModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun chatSettingModule(chatSettingModule: ChatSettingModule) = apply { this.chatSettingModule = chatSettingModule }

    fun build() = this

    fun inject(fragment: ChatSettingFragment) {
        val model = ChatSettingModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ChatSettingPresenter(model, chatSettingModule.getView())
        // The presenter is passed through appComponent.armsPresenter before the result is written
        // into the fragment's presenter slot.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerChatSettingComponent()
    }
}

/*
 * Creates a ChatModel on the app's repository manager and gives it gson and application. It then
 * builds a ChatPresenter with the view held by the ChatModule and stores that presenter in the
 * ChatFragment. The module is passed through a setter named view(), not module(). Call both view()
 * and appComponent() before inject().
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ChatModule
import com.talrira.mxbaking.mvp.model.ChatModel
import com.talrira.mxbaking.mvp.presenter.ChatPresenter
import com.talrira.mxbaking.mvp.ui.fragment.ChatFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerChatComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var view: ChatModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun view(view: ChatModule) = apply { this.view = view }

    /**
     * Performs no checks; an unset field fails only when inject() reads it.
     */
    fun build() = this

    fun inject(fragment: ChatFragment) {
        val model = ChatModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ChatPresenter(model, view.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerChatComponent()
    }
}

/*
 * Creates the NoteListFragment's model and presenter on each inject call, using the stored app
 * component for the model's parts and the stored NoteListModule for the view.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.NoteListModule
import com.talrira.mxbaking.mvp.model.NoteListModel
import com.talrira.mxbaking.mvp.presenter.NoteListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.NoteListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class NoteListComponentImpl private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * This is lateinit, so inject throws UninitializedPropertyAccessException unless module(...)
     * ran first.
     */
    private lateinit var module: NoteListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: NoteListModule) = apply { this.module = module }

    /**
     * This only returns this and does not check the fields.
     */
    fun build() = this

    fun inject(fragment: NoteListFragment) {
        val model = NoteListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = NoteListPresenter(model, module.getView())
        // The presenter is completed by armsPresenter, then stored on the fragment.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = NoteListComponentImpl()
    }
}

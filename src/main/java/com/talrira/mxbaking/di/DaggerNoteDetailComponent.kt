/*
 * Holds an AppComponent and a NoteDetailModule set through chained setters, and build() returns
 * the same instance without checks. inject(...) creates a note detail model with the repository
 * manager, Gson and the application. It wraps that model with the module's view in a presenter and
 * gives the armsPresenter result to the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.NoteDetailModule
import com.talrira.mxbaking.mvp.model.NoteDetailModel
import com.talrira.mxbaking.mvp.presenter.NoteDetailPresenter
import com.talrira.mxbaking.mvp.ui.fragment.NoteDetailFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerNoteDetailComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var noteDetailModule: NoteDetailModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun noteDetailModule(noteDetailModule: NoteDetailModule) = apply { this.noteDetailModule = noteDetailModule }

    fun build() = this

    /**
     * Calling inject before both setters throws UninitializedPropertyAccessException; each
     * successful call builds new objects.
     */
    fun inject(fragment: NoteDetailFragment) {
        val model = NoteDetailModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = NoteDetailPresenter(model, noteDetailModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerNoteDetailComponent()
    }
}

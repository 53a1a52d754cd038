/*
 * Wires two fragment types, AlbumListFragment and ColumnLessonListFragment, to the same presenter
 * and model classes and the same ColumnLessonListModule. The two inject methods are identical
 * except for the fragment parameter type. Each call builds its own ColumnLessonListModel and
 * ColumnLessonListPresenter, so the two fragments never share a presenter, even when one component
 * injects both. Set appComponent() and module() first.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.ColumnLessonListModule
import com.talrira.mxbaking.mvp.model.ColumnLessonListModel
import com.talrira.mxbaking.mvp.presenter.ColumnLessonListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.AlbumListFragment
import com.talrira.mxbaking.mvp.ui.fragment.ColumnLessonListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerColumnLessonListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    /**
     * Both inject methods read its getView(), so its view must suit whichever fragment is being
     * injected.
     */
    private lateinit var module: ColumnLessonListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun module(module: ColumnLessonListModule) = apply { this.module = module }

    fun build() = this

    fun injectAlbumList(fragment: AlbumListFragment) {
        val model = ColumnLessonListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ColumnLessonListPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    /**
     * Repeats injectAlbumList step for step, so the two stay identical only if they are edited
     * together.
     */
    fun injectColumnLessonList(fragment: ColumnLessonListFragment) {
        val model = ColumnLessonListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = ColumnLessonListPresenter(model, module.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerColumnLessonListComponent()
    }
}

/*
 * Targets an activity instead of a fragment. inject(...) builds a note poster model with the
 * repository manager, Gson and the application, pairs it with the module's view in a presenter,
 * and sets the armsPresenter result through the activity injector. The setters store the two
 * inputs and must run before inject.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseActivity_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.NotePosterModule
import com.talrira.mxbaking.mvp.model.NotePosterModel
import com.talrira.mxbaking.mvp.presenter.NotePosterPresenter
import com.talrira.mxbaking.mvp.ui.activity.NotePosterActivity

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerNotePosterComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var notePosterModule: NotePosterModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun notePosterModule(notePosterModule: NotePosterModule) = apply { this.notePosterModule = notePosterModule }

    fun build() = this

    fun inject(activity: NotePosterActivity) {
        val model = NotePosterModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = NotePosterPresenter(model, notePosterModule.getView())
        // The activity injector matches the NotePosterActivity target; the other components here
        // pass fragments to BaseFragment_MembersInjector instead.
        BaseActivity_MembersInjector.injectMPresenter(activity, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerNotePosterComponent()
    }
}

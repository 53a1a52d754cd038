/*
 * Gives a CollectionLessonListFragment a MyProgramPresenter backed by a MyProgramModel, with the
 * view taken from MyProgramModule. The presenter and model types follow the program names rather
 * than the fragment's. Run both chained setters, appComponent() and myProgramModule(), before
 * inject() reads them.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MyProgramModule
import com.talrira.mxbaking.mvp.model.MyProgramModel
import com.talrira.mxbaking.mvp.presenter.MyProgramPresenter
import com.talrira.mxbaking.mvp.ui.fragment.CollectionLessonListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerCollectionLessonListComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var myProgramModule: MyProgramModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun myProgramModule(myProgramModule: MyProgramModule) = apply { this.myProgramModule = myProgramModule }

    fun build() = this

    fun inject(fragment: CollectionLessonListFragment) {
        val model = MyProgramModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        // Makes one new presenter per inject() call, holding the model built just above.
        val presenter = MyProgramPresenter(model, myProgramModule.getView())
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerCollectionLessonListComponent()
    }
}

/*
 * Wires a VipLessonListFragment by hand: the setters store the app component and module, build
 * returns the same object, and inject creates a fresh model and presenter and stores the presenter
 * on the fragment.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.VipLessonListModule
import com.talrira.mxbaking.mvp.model.VipLessonListModel
import com.talrira.mxbaking.mvp.presenter.VipLessonListPresenter
import com.talrira.mxbaking.mvp.ui.fragment.VipLessonListFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class DaggerVipLessonListComponent private constructor() {
    /**
     * This is lateinit, so inject throws UninitializedPropertyAccessException unless
     * appComponent(...) was called first, and the same holds for the module below.
     */
    private lateinit var appComponent: AppComponent
    private lateinit var vipLessonListModule: VipLessonListModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun vipLessonListModule(vipLessonListModule: VipLessonListModule) = apply { this.vipLessonListModule = vipLessonListModule }

    fun build() = this

    fun inject(fragment: VipLessonListFragment) {
        val model = VipLessonListModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = VipLessonListPresenter(model, vipLessonListModule.getView())
        // armsPresenter fills the presenter's MxBasePresenter fields, when it is one, before the
        // fragment receives it.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = DaggerVipLessonListComponent()
    }
}

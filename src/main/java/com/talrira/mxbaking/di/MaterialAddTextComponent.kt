/*
 * Gives a MaterialAddTextFragment its presenter: the setters store the app component and
 * MaterialAddTextModule, build hands back the same object, and inject builds model and presenter
 * from them before injecting.
 */
package com.talrira.mxbaking.di

import com.jess.arms.base.BaseFragment_MembersInjector
import com.jess.arms.di.component.AppComponent
import com.talrira.mxbaking.module.MaterialAddTextModule
import com.talrira.mxbaking.mvp.model.MaterialAddTextModel
import com.talrira.mxbaking.mvp.presenter.MaterialAddTextPresenter
import com.talrira.mxbaking.mvp.ui.fragment.MaterialAddTextFragment

/**
 * Builds the screen's model and presenter and hands the presenter to the screen.
 */
class MaterialAddTextComponent private constructor() {
    private lateinit var appComponent: AppComponent
    private lateinit var materialAddTextModule: MaterialAddTextModule

    fun appComponent(appComponent: AppComponent) = apply { this.appComponent = appComponent }

    fun materialAddTextModule(materialAddTextModule: MaterialAddTextModule) = apply { this.materialAddTextModule = materialAddTextModule }

    fun build() = this

    fun inject(fragment: MaterialAddTextFragment) {
        // The model's constructor takes the repository manager, and gson and application are set
        // on it before the presenter receives it.
        val model = MaterialAddTextModel(appComponent.repositoryManager()).apply {
            gson = appComponent.gson()
            application = appComponent.application()
        }
        val presenter = MaterialAddTextPresenter(model, materialAddTextModule.getView())
        // The fragment gets the presenter returned by armsPresenter, which is the same object
        // after its shared fields are filled.
        BaseFragment_MembersInjector.injectMPresenter(fragment, appComponent.armsPresenter(presenter))
    }

    companion object {
        @JvmStatic
        fun builder() = MaterialAddTextComponent()
    }
}

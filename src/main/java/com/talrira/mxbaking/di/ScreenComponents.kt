package com.talrira.mxbaking.di

import com.jess.arms.di.component.AppComponent
import com.jess.arms.mvp.IPresenter
import com.talrira.commonsdk.presenter.MxBasePresenter

/**
 * Gives a presenter built by a screen component the app-wide parts an MxBasePresenter takes
 * (what MxBasePresenterInjector sets in the generated factories).
 */
fun <P : IPresenter> AppComponent.armsPresenter(presenter: P): P {
    // Presenters of other types pass through unchanged.
    if (presenter is MxBasePresenter<*, *>) {
        presenter.errorHandler = rxErrorHandler()
        presenter.application = application()
        presenter.imageLoader = imageLoader()
        presenter.appManager = appManager()
    }
    // Returns the same instance, so callers keep their exact presenter type.
    return presenter
}

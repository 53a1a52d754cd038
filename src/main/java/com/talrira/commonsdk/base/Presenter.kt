/*
 * Collects RxJava subscriptions passed to toDipose and disposes all of them together in onDestroy;
 * null disposables are skipped.
 */
package com.talrira.commonsdk.base

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

open class Presenter {

    private val mCompositeDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    protected fun toDipose(disposable: Disposable?) {
        if (disposable != null) {
            mCompositeDisposable.add(disposable);
        }
    }

    open fun onDestroy() {
        // Once disposed, the composite disposes any later addition at once.
        mCompositeDisposable.dispose()
    }

}

/*
 * Singleton factory function that returns a new, empty RxJava CompositeDisposable on each call.
 */
package com.talrira.mxbaking.mvp.ui.view

import io.reactivex.disposables.CompositeDisposable

/**
 * 创建CompositeDisposable
 */
object CompositeDisposableFactory : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable = CompositeDisposable()
}

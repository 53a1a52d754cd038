/*
 * Subscribes an observable with the IO thread for the source and the main thread for results, and
 * reports the outcome through one optional callback.
 */
package com.talrira.commonsdk.base

import com.talrira.commonsdk.base.entity.BaseCommonDataModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * The callback gets (true, result, null) on success, (false, null, null) when the response is
 * rejected, and (false, null, throwable) on error; AppConfig.errorHandler must already be set.
 */
fun <T> Observable<T>.subscribeWithCallback(showError: Boolean = true, specialCheck: ((bean: BaseCommonDataModel) -> Boolean)? = null, callback:  ((succ: Boolean, result:T?, throwable: Throwable?) -> Unit)? = null) : Disposable? {
    var d: Disposable? = null
    subscribeOn(Schedulers.io())
            .retryWhen(RetryWithDelay(0, 2))
            .doOnSubscribe {
                     // Runs later, on the main thread; the caller's disposable is taken below.
                     d = it
            }
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { d = it } // synchronous, so the caller receives the disposable
            .subscribe(object : ResponseSubscriber<T>(AppConfig.errorHandler, showError, specialCheck) {
                override fun showStatusMessage(result: T) {
                    super.showStatusMessage(result)
                    // Runs whether or not a toast was shown, so callers learn of every rejected
                    // response.
                    callback?.invoke(false, null, null)
                }

                override fun onSuccess(result: T) {
                    callback?.invoke(true, result, null)
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    callback?.invoke(false, null, t)
                }
            })
    return d
}

/*
 * Three Observable extensions run the upstream on the io scheduler, retry it through
 * RetryWithDelay(0, 2), deliver results on the main thread and subscribe a ResponseSubscriber
 * built from AppConfig's error handler. subscribeWithLoading forwards only successes, while
 * subscribeWithResult and subscribeWithCallbacks also report status messages and errors as an (ok,
 * data, error) triple. When an IView is passed, loading is shown on subscribe and hidden in
 * doFinally, and the chain is bound to that view's lifecycle. subscribeWithCallbacks takes onStart
 * and onFinally hooks in place of a view. Each returns a Disposable so the caller can cancel the
 * request.
 */
@file:JvmName("RxRequest")

package com.talrira.commonsdk.base

import com.jess.arms.mvp.IView
import com.jess.arms.utils.RxLifecycleUtils
import com.talrira.commonsdk.base.entity.BaseCommonDataModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref
import me.jessyan.rxerrorhandler.handler.RetryWithDelay

/**
 * Shared no-op defaults let callers of subscribeWithCallbacks leave out either hook.
 */
private val onStartStub: (Disposable) -> Unit = {}
private val onFinallyStub: () -> Unit = {}

fun <T> Observable<T>.subscribeWithLoading(
  presenterHasLoading: IView?,
  showError: Boolean,
  specialCheck: ((BaseCommonDataModel) -> Boolean)?,
  success: ((T) -> Unit)?,
): Disposable? {
  val disposableRef = Ref.ObjectRef<Disposable?>()
  if (presenterHasLoading != null) {
    // Because subscribeOn(mainThread) sits below the first doOnSubscribe, showLoading runs on the
    // main thread, while the source itself runs on io.
    subscribeOn(Schedulers.io())
      .retryWhen(RetryWithDelay(0, 2))
      .doOnSubscribe { disposable ->
        disposableRef.element = disposable
        // Loading is shown on subscribe and hidden in doFinally, so both run once per
        // subscription, including retries of the upstream only once.
        presenterHasLoading.showLoading()
      }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { presenterHasLoading.hideLoading() }
      .compose(RxLifecycleUtils.bindToLifecycle(presenterHasLoading))
      .doOnSubscribe { disposable -> disposableRef.element = disposable }
      .subscribe(object : ResponseSubscriber<T>(AppConfig.getErrorHandler(), showError, specialCheck) {
        override fun onSuccess(t: T) {
          success?.invoke(t)
        }
      })
  } else {
    subscribeOn(Schedulers.io())
      .retryWhen(RetryWithDelay(0, 2))
      .doOnSubscribe { disposable ->
        disposableRef.element = disposable
      }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { disposable -> disposableRef.element = disposable }
      .subscribe(object : ResponseSubscriber<T>(AppConfig.getErrorHandler(), showError, specialCheck) {
        override fun onSuccess(t: T) {
          success?.invoke(t)
        }
      })
  }
  // The returned value is set by the last doOnSubscribe, which runs synchronously inside
  // subscribe(). The earlier one runs only when the main-thread scheduler executes the
  // subscription, which may happen after this returns.
  return disposableRef.element
}

fun <T> Observable<T>.subscribeWithResult(
  presenterHasLoading: IView?,
  showError: Boolean,
  specialCheck: ((BaseCommonDataModel) -> Boolean)?,
  callback: ((Boolean, T?, Throwable?) -> Unit)?,
): Disposable? {
  val disposableRef = Ref.ObjectRef<Disposable?>()
  if (presenterHasLoading != null) {
    subscribeOn(Schedulers.io())
      .retryWhen(RetryWithDelay(0, 2))
      .doOnSubscribe { disposable ->
        disposableRef.element = disposable
        // Runs on the main thread, and only once per subscription even when the upstream is
        // retried.
        presenterHasLoading.showLoading()
      }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doFinally { presenterHasLoading.hideLoading() }
      .compose(RxLifecycleUtils.bindToLifecycle(presenterHasLoading))
      .doOnSubscribe { disposable -> disposableRef.element = disposable }
      .subscribe(object : ResponseSubscriber<T>(AppConfig.getErrorHandler(), showError, specialCheck) {
        override fun onSuccess(t: T) {
          callback?.invoke(true, t, null)
        }

        // Lets the base class handle the status first, then reports the call as not ok with the
        // response data and no error.
        override fun showStatusMessage(data: T) {
          super.showStatusMessage(data)
          callback?.invoke(false, data, null)
        }

        // The base error handling, including any shown error, runs before the callback receives ok
        // false with a null result.
        override fun onError(e: Throwable) {
          super.onError(e)
          callback?.invoke(false, null, e)
        }
      })
  } else {
    subscribeOn(Schedulers.io())
      .retryWhen(RetryWithDelay(0, 2))
      .doOnSubscribe { disposable ->
        disposableRef.element = disposable
      }
      .subscribeOn(AndroidSchedulers.mainThread())
      .observeOn(AndroidSchedulers.mainThread())
      .doOnSubscribe { disposable -> disposableRef.element = disposable }
      .subscribe(object : ResponseSubscriber<T>(AppConfig.getErrorHandler(), showError, specialCheck) {
        override fun onSuccess(t: T) {
          callback?.invoke(true, t, null)
        }

        override fun showStatusMessage(data: T) {
          super.showStatusMessage(data)
          callback?.invoke(false, data, null)
        }

        override fun onError(e: Throwable) {
          super.onError(e)
          callback?.invoke(false, null, e)
        }
      })
  }
  return disposableRef.element
}

/**
 * showError defaults to true. Unlike the other two extensions, this one adds no lifecycle binding,
 * so the returned Disposable is the only way to cancel early.
 */
fun <T> Observable<T>.subscribeWithCallbacks(
  showError: Boolean = true,
  specialCheck: ((BaseCommonDataModel) -> Boolean)? = null,
  onStart: (Disposable) -> Unit = onStartStub,
  onFinally: () -> Unit = onFinallyStub,
  block: (Boolean, T?, Throwable?) -> Unit,
): Disposable? {
  val disposableRef = Ref.ObjectRef<Disposable?>()
  subscribeOn(Schedulers.io())
    .retryWhen(RetryWithDelay(0, 2))
    .doOnSubscribe { disposable ->
      disposableRef.element = disposable
      onStart.invoke(disposable)
    }
    .subscribeOn(AndroidSchedulers.mainThread())
    .observeOn(AndroidSchedulers.mainThread())
    .doFinally { onFinally.invoke() }
    .doOnSubscribe { disposable -> disposableRef.element = disposable }
    .subscribe(object : ResponseSubscriber<T>(AppConfig.getErrorHandler(), showError, specialCheck) {
      override fun onSuccess(t: T) {
        block(true, t, null)
      }

      override fun showStatusMessage(data: T) {
        super.showStatusMessage(data)
        block(false, data, null)
      }

      override fun onError(e: Throwable) {
        super.onError(e)
        block(false, null, e)
      }
    })
  return disposableRef.element
}

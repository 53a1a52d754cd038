/*
 * Helpers that run work off the main thread and hand results or errors to callbacks on Android's
 * main thread. RxJava drives the delays, polling and one-shot tasks, and asyncRun uses a coroutine
 * instead. The Rx helpers return a Disposable; callers can keep it, for example with addTo into a
 * CompositeDisposable, and dispose it to cancel pending work. JvmName makes Java see these
 * functions as static methods of RxJavaExKt.
 */
@file:JvmName("RxJavaExKt")

package com.talrira.commonsdk.extend

import android.annotation.SuppressLint
import com.talrira.commonsdk.utils.OnRxAndroidListener
import com.talrira.commonsdk.utils.OnRxLoopListener
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableObserver
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 添加为disposable
 */
fun Disposable?.addTo(compositeDisposable: CompositeDisposable) {
    // A null disposable is ignored, so the nullable results of runDelayed or subscribe can be
    // passed straight in.
    this?.let {
        compositeDisposable.add(it)
    }
}

/**
 * 延时一定的时间执行一个回调
 */
fun runDelayed(timeMill: Long, block: () -> Unit): Disposable? {
    // onSubscribe sets this synchronously while subscribe runs, so it is already assigned when the
    // function returns.
    var disposable: Disposable? = null
    Observable.timer(timeMill, TimeUnit.MILLISECONDS)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(object : Observer<Long> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(interval: Long) {
                onTick(interval)
            }

            override fun onError(e: Throwable) {
                Logger.t("RxJavaEx").d("延时任务执行出错 : ${e.message}")
            }

            override fun onComplete() {
                Logger.t("RxJavaEx").d("延时任务执行完成")
            }

            private fun onTick(interval: Long) {
                // timer emits a single 0 after the delay, so the block runs once on the main
                // thread.
                if (interval == 0L) {
                    block.invoke()
                }
            }
        })
    return disposable
}

@SuppressLint("CheckResult")
fun runInterval(timeMill: Long, listener: OnRxLoopListener): Disposable {
    // interval first emits one period after subscription and then every period; for example, 1000
    // gives ticks at 1 s, 2 s and 3 s. takeUntil passes each tick on before it checks takeWhile(),
    // so the tick on which it returns true still reaches onLoop, and then onComplete follows. That
    // check runs on a background thread, not on main.
    val toReturn: Disposable = Observable.interval(timeMill, TimeUnit.MILLISECONDS)
        .takeUntil { listener.takeWhile() }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribeWith(object : DisposableObserver<Long>() {
            override fun onNext(interval: Long) {
                onTick(interval)
            }

            override fun onError(e: Throwable) {
                listener.onError(e)
            }

            override fun onComplete() {
                listener.onComplete()
            }

            private fun onTick(interval: Long) {
                listener.onLoop()
            }
        })
    return toReturn
}

/**
 * Runs doInBackground once on a new thread and delivers its value to onResult on the main thread.
 * The emitter never completes, so only onResult or onError is ever called.
 */
fun <T : Any> subscribe(onRxAndroidListener: OnRxAndroidListener<T>): Disposable? {
    var disposable: Disposable? = null
    Observable.create<T> { emitter ->
        try {
            val result = onRxAndroidListener.doInBackground()
            if (result != null) {
                emitter.onNext(result)
            } else {
                // RxJava does not allow null items, so a null result is sent to onError instead.
                emitter.onError(NullPointerException(""))
            }
        } catch (e: Throwable) {
            // Anything doInBackground throws reaches onError on the main thread instead of
            // escaping on the worker thread.
            emitter.onError(e)
        }
    }.subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(
        object : Observer<T> {
            override fun onSubscribe(d: Disposable) {
                disposable = d
            }

            override fun onNext(t: T) {
                onRxAndroidListener.onResult(t)
            }

            override fun onError(e: Throwable) {
                onRxAndroidListener.onError(e)
            }

            override fun onComplete() {
            }
        })
    return disposable
}

fun <T> asyncRun(
    callback: ((T) -> Unit)? = null,
    block: () -> T
) {
    // Nothing is returned, so the caller has no handle to this work. block runs on the IO
    // dispatcher, and callback, when given, gets the result on Main.
    GlobalScope.launch(Dispatchers.Main) {
        val result = withContext(Dispatchers.IO) { block() }
        callback?.invoke(result)
    }
}

/**
 * task.doInBackground runs on an IO thread; its result (null allowed) goes to onResult, or the
 * error to onError, on the main thread.
 */
fun <T> fromRxListener(task: com.talrira.commonsdk.utils.BackgroundTask<T>): Disposable =
    io.reactivex.Single.fromCallable { listOf(task.doInBackground()) }
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe({ task.onResult(it[0]) }, { task.onError(it) })

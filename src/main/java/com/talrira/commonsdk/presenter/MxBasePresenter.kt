/*
 * Base presenter that adds several helpers on top of BasePresenter: a lazily built loading dialog,
 * a log tag taken from the runtime class and Disposable registration that tolerates null. It also
 * cancels coroutine jobs and clears the interval map in onDestroy.
 */
package com.talrira.commonsdk.presenter

import android.app.Activity
import android.app.Application
import android.app.Dialog
import androidx.fragment.app.Fragment
import com.jess.arms.http.imageloader.ImageLoader
import com.jess.arms.integration.AppManager
import com.jess.arms.mvp.BasePresenter
import com.jess.arms.mvp.IModel
import com.jess.arms.mvp.IView
import com.orhanobut.logger.Logger
import com.talrira.commonres.dialog.DialogBuilder
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Job
import me.jessyan.rxerrorhandler.core.RxErrorHandler

open class MxBasePresenter<M : IModel, V : IView>(model: M? = null, view: V? = null) : BasePresenter<M, V>(model, view) {
    /**
     * Left for outside code to assign; reading any of these four before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var errorHandler: RxErrorHandler
    lateinit var application: Application
    lateinit var imageLoader: ImageLoader
    lateinit var appManager: AppManager

    /**
     * 请求期间显示的透明加载框，取自绑定的 Fragment 或 Activity；没有界面时为 null
     */
    val loadingDialog: Dialog? by lazy {
        // A Fragment supplies its current context, which is null when it is detached; otherwise
        // the view itself is used if it is an Activity. Being lazy, the dialog keeps the context
        // found on first access.
        val context = (mRootView as? Fragment)?.context ?: mRootView as? Activity
        DialogBuilder.buildTransparentLoadingDialog(context)
    }

    private val intervalTimeMap: MutableMap<String, Long> by lazy { mutableMapOf<String, Long>() }
    private val coroutineJobs = mutableListOf<Job>()
    private var tag = "MxBasePresenter"

    init {
        // The runtime class name is used, so subclasses log under their own name; an anonymous
        // subclass gets an empty name.
        tag = this.javaClass.simpleName
    }

    protected fun getTag() = tag

    /**
     * 非空时交给 BasePresenter 的 addDispose 处理
     *
     * @param disposable Disposable
     */
    protected fun addDisposable(disposable: Disposable?) {
        disposable?.let { addDispose(disposable) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Jobs are cancelled only after BasePresenter's own cleanup, and then both collections are
        // emptied.
        for(job in coroutineJobs) {
            job.cancel()
        }
        coroutineJobs.clear()
        intervalTimeMap.clear()
    }

    /**
     * 读取缓存的任务：打印日志后执行 getCacheBlock
     */
    private class GetCacheTask(private val presenter: MxBasePresenter<*, *>,
                               private val getCacheBlock: () -> Any?) : () -> Any? {

        override fun invoke(): Any? {
            Logger.t(presenter.getTag()).d("asyncRun running!")
            return getCacheBlock()
        }

    }

    /**
     * 读取缓存的回调：结果非空时以 true 调用 block
     */
    private class GetCacheCallback(private val presenter: MxBasePresenter<*, *>,
                                   private val block: ((Boolean, Any?) -> Unit)?) : (Any?) -> Unit {

        override fun invoke(d: Any?) {
            Logger.t(presenter.getTag()).d("asyncRun callback! succ?:====" + (d != null).toString())
            d?.let {
                block?.invoke(true, it)
            }
        }

    }
}

package com.talrira.commonservice.base

import android.app.Dialog
import com.jess.arms.mvp.IView
import com.talrira.commonsdk.base.subscribeWithResult
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Runs the request on the rails of subscribeWithResult (errors shown): the view's loading and
 * lifecycle when a view is given, the dialog shown for the time of the request. The callback gets
 * (true, data, null) when the response is isSucc200, (false, data, null) on a status message and
 * (false, null, error) on failure.
 */
fun <T> Observable<T>.requestResp(view: IView? = null, dialog: Dialog? = null, callback: ((Boolean, T?, Throwable?) -> Unit)? = null): Disposable? {
    // The dialog is shown before subscribing and dismissed in the result callback, so it closes on
    // success and on failure alike.
    dialog?.show()
    // This overload always shows errors. Use the showError overload to keep failures silent.
    return subscribeWithResult(view, true, null) { succ, data, throwable ->
        dialog?.dismiss()
        callback?.invoke(succ, data, throwable)
    }
}

/** The same request with no view or dialog; showError says whether a failure is toasted. */
fun <T> Observable<T>.requestResp(showError: Boolean, callback: ((Boolean, T?, Throwable?) -> Unit)? = null): Disposable? =
    subscribeWithResult(null, showError, null, callback)

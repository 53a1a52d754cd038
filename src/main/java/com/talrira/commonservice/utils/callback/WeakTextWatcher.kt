/*
 * Forwards text-change callbacks to another SimpleCustomMultiTextWacher held only through a
 * WeakReference, so this wrapper does not keep that watcher reachable; once it is collected,
 * callbacks are dropped.
 */
package com.talrira.commonservice.utils.callback

import com.talrira.commonres.util.listen.SimpleCustomMultiTextWacher

import java.lang.ref.WeakReference

class WeakTextWatcher(textWatcher: SimpleCustomMultiTextWacher?) :
    SimpleCustomMultiTextWacher() {

    private val watcherRef: WeakReference<SimpleCustomMultiTextWacher?>? =
        WeakReference(textWatcher)

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        watcherRef?.get()?.onTextChanged(s, start, before, count)
    }

    override fun afterTextChanged(s: String?) {
        watcherRef?.get()?.afterTextChanged(s)
    }

}

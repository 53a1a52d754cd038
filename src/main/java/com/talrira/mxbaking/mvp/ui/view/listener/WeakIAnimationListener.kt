/*
 * Forwards animation start and end callbacks to a listener it holds only through a WeakReference,
 * so the wrapper does not keep that listener alive. Once the listener is collected, or when null
 * was passed, both callbacks do nothing.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import android.view.animation.Animation
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import java.lang.ref.WeakReference

class WeakIAnimationListener(l: MXAnimationUtils.IAnimationListener?)  :MXAnimationUtils.IAnimationListener{
    private var listenerReference: WeakReference<MXAnimationUtils.IAnimationListener?>? = null

    init {
        this.listenerReference=WeakReference(l)
    }
    override  fun onAnimationEnd(animation: Animation?) {
        val iAnimationListener = listenerReference?.get()
        iAnimationListener?.onAnimationEnd(animation)
    }

    override   fun onAnimationStart(animation: Animation?) {
        val iAnimationListener = listenerReference?.get()
        iAnimationListener?.onAnimationStart(animation)
    }

}

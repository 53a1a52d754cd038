/*
 * Wraps a ViewPager2 OnPageChangeCallback behind a WeakReference and forwards scroll-state,
 * scrolled and selected events to it unchanged. Registering this wrapper does not keep the wrapped
 * callback alive; if nothing else holds it strongly, it can be collected, and the events are then
 * silently dropped.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import java.lang.ref.WeakReference

class  WeakOnPageChangeCallback(c:OnPageChangeCallback): OnPageChangeCallback() {

    private var callbackReference: WeakReference<OnPageChangeCallback?>? = null

    init {
        this.callbackReference=WeakReference(c)
    }
    override fun onPageScrollStateChanged(state: Int) {
        val iAnimationListener = callbackReference?.get()
        iAnimationListener?.onPageScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        val iAnimationListener = callbackReference?.get()
        iAnimationListener?.onPageScrolled(position,positionOffset,positionOffsetPixels)
    }

    override fun onPageSelected(position: Int) {
        val iAnimationListener = callbackReference?.get()
        iAnimationListener?.onPageSelected(position)
    }
}

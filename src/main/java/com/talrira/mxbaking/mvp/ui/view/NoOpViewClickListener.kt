/*
 * Singleton (View) -> Unit callback that does nothing when invoked.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.view.View

/**
 * 空实现的View回调
 */
object NoOpViewClickListener : (View) -> Unit {
    override fun invoke(view: View) {}
}

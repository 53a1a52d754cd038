/*
 * Holds a plain IView rather than a screen-specific contract and returns it from getView.
 */
package com.talrira.mxbaking.module

import com.jess.arms.mvp.IView

class FragmentModule(private val view: IView) {
    fun getView(): IView = view
}

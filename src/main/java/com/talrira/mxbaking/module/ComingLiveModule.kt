/*
 * Keeps the ComingLiveView it was built with and returns it from getView unchanged.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ComingLiveView

class ComingLiveModule(private val view: ComingLiveView) {
    fun getView(): ComingLiveView = view
}

/*
 * Keeps the NotePosterView it was built with and returns that instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.NotePosterView

class NotePosterModule(private val view: NotePosterView) {
    fun getView(): NotePosterView = view
}

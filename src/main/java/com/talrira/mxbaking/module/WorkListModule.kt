/*
 * Keeps the WorkListView it was built with and returns it unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.WorkListView

class WorkListModule(private val view: WorkListView) {
    fun getView(): WorkListView = view
}

/*
 * Keeps the InspirationListView given at construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.InspirationListView

class InspirationListModule(private val view: InspirationListView) {
    fun getView(): InspirationListView = view
}

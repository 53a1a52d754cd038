/*
 * Wraps a MyInspirationListView given at construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MyInspirationListView

class CollectInspirationListModule(private val view: MyInspirationListView) {
    fun getView(): MyInspirationListView = view
}

/*
 * Holds a TipListView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.TipListView

class TipListModule(private val view: TipListView) {
    fun getView(): TipListView = view
}

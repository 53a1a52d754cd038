/*
 * Holds a MyTipsListView from construction and returns that same object from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MyTipsListView

class CollectTipListModule(private val view: MyTipsListView) {
    fun getView(): MyTipsListView = view
}

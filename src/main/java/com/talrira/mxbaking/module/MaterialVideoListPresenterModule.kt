/*
 * Keeps the MaterialVideoListView given at construction and returns it from getView unchanged.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialVideoListView

class MaterialVideoListPresenterModule(private val view: MaterialVideoListView) {
    fun getView(): MaterialVideoListView = view
}

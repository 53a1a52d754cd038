/*
 * Holds a SearchMaterialView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.SearchMaterialView

class SearchMaterialModule(private val view: SearchMaterialView) {
    fun getView(): SearchMaterialView = view
}

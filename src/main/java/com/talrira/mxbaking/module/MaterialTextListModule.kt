/*
 * Stores the MaterialTextListView passed in and returns it unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialTextListView

class MaterialTextListModule(private val view: MaterialTextListView) {
    fun getView(): MaterialTextListView = view
}

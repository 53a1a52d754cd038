/*
 * Stores the MaterialAllListView passed in and hands back that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialAllListView

class MaterialAllListModule(private val view: MaterialAllListView) {
    fun getView(): MaterialAllListView = view
}

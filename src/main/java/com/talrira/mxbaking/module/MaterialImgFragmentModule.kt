/*
 * Holds a MaterialImgeListView from construction and returns that same object from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialImgeListView

class MaterialImgFragmentModule(private val view: MaterialImgeListView) {
    fun getView(): MaterialImgeListView = view
}

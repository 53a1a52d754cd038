/*
 * Keeps the MaterialLibraryView it was built with and returns it from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialLibraryView

class MaterialLibraryFragmentModule(private val view: MaterialLibraryView) {
    fun getView(): MaterialLibraryView = view
}

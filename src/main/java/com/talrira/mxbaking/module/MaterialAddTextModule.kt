/*
 * Holds a MaterialAddTextView from construction and returns it from getView unchanged.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialAddTextView

class MaterialAddTextModule(private val view: MaterialAddTextView) {
    fun getView(): MaterialAddTextView = view
}

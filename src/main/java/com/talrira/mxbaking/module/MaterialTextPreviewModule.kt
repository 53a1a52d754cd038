/*
 * Holds a MaterialTextPreviewView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MaterialTextPreviewView

class MaterialTextPreviewModule(private val view: MaterialTextPreviewView) {
    fun getView(): MaterialTextPreviewView = view
}

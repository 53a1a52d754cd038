/*
 * Keeps the XMediasPreviewView passed to its constructor and hands it back from getView.
 * provideModel returns its XMediasPreviewModel argument unchanged, typed as
 * XMediasPreviewDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.XMediasPreviewDataSource
import com.talrira.mxbaking.contract.XMediasPreviewView
import com.talrira.mxbaking.mvp.model.XMediasPreviewModel

class XMediasPreviewModule(private val view: XMediasPreviewView) {
    fun getView(): XMediasPreviewView = view


    fun provideModel(model: XMediasPreviewModel): XMediasPreviewDataSource = model
}

package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.XMediasPreviewDataSource as XMediasPreviewModelContract
import com.talrira.mxbaking.contract.XMediasPreviewView as XMediasPreviewViewContract
import com.talrira.mxbaking.mvp.model.XMediasPreviewModel

/**
 * Holds the view given at construction; getView always returns that same instance.
 */
class XMediasPreviewModule(private val view: XMediasPreviewViewContract) {
    fun getView(): XMediasPreviewViewContract = view


    /**
     * Returns the given model unchanged, exposed only through its contract type.
     */
    fun provideModel(model: XMediasPreviewModel): XMediasPreviewModelContract = model
}

/*
 * Keeps the view passed at construction, returns it on request, and retypes the model as its
 * data-source interface.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.VipPurchaseDataSource
import com.talrira.mxbaking.contract.VipPurchaseView
import com.talrira.mxbaking.mvp.model.VipPurchaseModel

class VipPurchaseModule {
    private val view: VipPurchaseView

    constructor(view: VipPurchaseView) {
        this.view = view
    }
    fun getView() = view
    /**
     * Returns the same model object, unwrapped.
     */
    fun asDataSource(model: VipPurchaseModel): VipPurchaseDataSource = model
}

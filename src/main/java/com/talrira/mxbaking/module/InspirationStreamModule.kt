/*
 * Keeps the view passed at construction, returns it on request, and retypes the concrete model as
 * its data-source interface.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.InspirationStreamDataSource
import com.talrira.mxbaking.contract.InspirationStreamView
import com.talrira.mxbaking.mvp.model.InspirationStreamModel

class InspirationStreamModule {
    private val view: InspirationStreamView

    constructor(view: InspirationStreamView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the very same model object, typed as the interface, with no wrapping.
     */
    fun asDataSource(model: InspirationStreamModel): InspirationStreamDataSource = model
}

/*
 * Keeps the view passed at construction, returns it on request, and retypes the concrete model as
 * its data-source interface.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.LimitFreeLessonsDataSource
import com.talrira.mxbaking.contract.LimitFreeLessonsView
import com.talrira.mxbaking.mvp.model.LimitFreeLessonsModel

class LimitFreeLessonsModule {
    private val view: LimitFreeLessonsView
    constructor(view: LimitFreeLessonsView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the very same model object, typed as the interface, with no wrapping.
     */
    fun asDataSource(model: LimitFreeLessonsModel): LimitFreeLessonsDataSource = model
}

/*
 * Keeps the view passed at construction, returns it on request, and retypes the model as its
 * data-source interface.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.VipPreLessonsDataSource
import com.talrira.mxbaking.contract.VipPreLessonsView
import com.talrira.mxbaking.mvp.model.VipPreLessonsModel

class VipPreLessonsModule {
    private val view: VipPreLessonsView

    constructor(view: VipPreLessonsView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the same model object, unwrapped.
     */
    fun asDataSource(model: VipPreLessonsModel): VipPreLessonsDataSource = model
}

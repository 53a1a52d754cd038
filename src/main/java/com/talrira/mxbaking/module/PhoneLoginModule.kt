/*
 * Keeps the view passed at construction and returns it; it also exposes PhoneLoginActivityModel as
 * PhoneLoginDataSource.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.PhoneLoginDataSource
import com.talrira.mxbaking.contract.PhoneLoginView
import com.talrira.mxbaking.mvp.model.PhoneLoginActivityModel

class PhoneLoginModule {
    private val view: PhoneLoginView
    constructor(view: PhoneLoginView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the same model object, unwrapped.
     */
    fun asDataSource(model: PhoneLoginActivityModel): PhoneLoginDataSource = model
}

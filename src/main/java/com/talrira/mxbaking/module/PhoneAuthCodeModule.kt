package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.PhoneAuthCodeDataSource
import com.talrira.mxbaking.contract.PhoneAuthCodeView
import com.talrira.mxbaking.mvp.model.PhoneAuthCodeModel

/**
 * Keeps the view passed at construction, returns it on request, and retypes the model as its
 * data-source interface.
 */
class PhoneAuthCodeModule {
    private val view: PhoneAuthCodeView
    constructor(view: PhoneAuthCodeView) {
        this.view = view
    }

    fun getView() = view

    /**
     * Returns the same model object, unwrapped.
     */
    fun asDataSource(model: PhoneAuthCodeModel): PhoneAuthCodeDataSource = model
}

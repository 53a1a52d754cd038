package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ClassGroupSelectView

/**
 * Holds the view given at construction; getView returns that same instance.
 */
class FragmentComponentModule(private val view: ClassGroupSelectView) {
    fun getView(): ClassGroupSelectView = view
}

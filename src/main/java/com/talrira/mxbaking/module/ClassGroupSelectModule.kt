/*
 * Holds a ClassGroupSelectView from construction and gives back that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ClassGroupSelectView

class ClassGroupSelectModule(private val view: ClassGroupSelectView) {
    fun getView(): ClassGroupSelectView = view
}

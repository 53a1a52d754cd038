/*
 * Holds an EditHomeworkView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.EditHomeworkView

class EditHomeworkModule(private val view: EditHomeworkView) {
    fun getView(): EditHomeworkView = view
}

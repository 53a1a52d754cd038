/*
 * Holds an AssignHomeWorkView, not MyHomeworkView, and returns it from getView unchanged.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AssignHomeWorkView

class HomeWorkModule(private val view: AssignHomeWorkView) {
    fun getView(): AssignHomeWorkView = view
}

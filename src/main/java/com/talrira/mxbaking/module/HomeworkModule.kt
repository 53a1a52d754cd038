/*
 * Holds a MyHomeworkView, not AssignHomeWorkView, and returns it from getView unchanged.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MyHomeworkView

class HomeworkModule(private val view: MyHomeworkView) {
    fun getView(): MyHomeworkView = view
}

/*
 * Holds a MyQuestionView from construction and returns that same object from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MyQuestionView

class QuestionModule(private val view: MyQuestionView) {
    fun getView(): MyQuestionView = view
}

/*
 * Holds a QuestionListView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.QuestionListView

class QuestionListModule(private val view: QuestionListView) {
    fun getView(): QuestionListView = view
}

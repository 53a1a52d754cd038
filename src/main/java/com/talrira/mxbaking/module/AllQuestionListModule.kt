/*
 * Holds a QuestionListFragmentView from construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.QuestionListFragmentView

class AllQuestionListModule(private val view: QuestionListFragmentView) {
    fun getView(): QuestionListFragmentView = view
}

/*
 * Stores the QuestionSearchView passed in and returns it unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.QuestionSearchView

class QuestionSearchModule(private val view: QuestionSearchView) {
    fun getView(): QuestionSearchView = view
}

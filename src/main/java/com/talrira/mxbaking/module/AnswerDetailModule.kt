/*
 * Keeps the AnswerDetailView it was built with and returns it from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AnswerDetailView

class AnswerDetailModule(private val view: AnswerDetailView) {
    fun getView(): AnswerDetailView = view
}

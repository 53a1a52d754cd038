package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.AnswerDetailView

/**
 * Holds the view given at construction; getView returns that same instance.
 */
class FragmentModule3(private val view: AnswerDetailView) {
    fun getView(): AnswerDetailView = view
}

/*
 * Keeps the SearchLessonView given at construction and returns it from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.SearchLessonView

class SearchLessonModule(private val view: SearchLessonView) {
    fun getView(): SearchLessonView = view
}

/*
 * Stores the StudyTabView passed in and hands it back unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.StudyTabView

class StudyTabFragModule(private val view: StudyTabView) {
    fun getView(): StudyTabView = view
}

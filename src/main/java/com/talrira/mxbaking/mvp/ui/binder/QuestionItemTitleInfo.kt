/*
 * Holds one mutable title string, shown as a question list header.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class QuestionItemTitleInfo(var title: String)

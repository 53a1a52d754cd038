/*
 * Holds the text shown in a search recommendation heading row.
 */
package com.talrira.mxbaking.mvp.ui.binder

data class SearchRecommendTitleInfo(

        var title: String = ""
)

package com.talrira.mxbaking.mvp.ui.binder

/** Heading row of one group of search results (albums, lessons) with its count. */
class SearchGroupTitle(val title: String)

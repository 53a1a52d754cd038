/*
 * Lets callers clear the shown results and start a search, whose request type defaults to
 * LIST_INIT.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import com.talrira.commonres.HttpRequestType

/**
 * info: 搜索mvp view
 */
interface ISearchResultView {
    fun clearResult()

    /**
     * 执行搜索
     */
    fun search(type: HttpRequestType = HttpRequestType.LIST_INIT)
}

/*
 * Four list request cases; ordinals follow declaration order, LIST_INIT 0.
 */
package com.talrira.commonres

/** 列表请求的种类：首次加载、下拉刷新、加载更多、出错后重试 */
enum class HttpRequestType {
    LIST_INIT,
    GET_LIST_REFRESH,
    GET_LIST_LOAD_MORE,
    GET_ERROR_RETRY
}

/*
 * Returns false for every Request, so this predicate never selects any request.
 */
package com.talrira.commonsdk.utils

import okhttp3.Request

/**
 * 请求签名检查：当前对所有请求都不做签名
 */
private object RequestSignCheckFilter : (Request)->Boolean{
    override fun invoke(request: Request): Boolean {
        return false
    }
}

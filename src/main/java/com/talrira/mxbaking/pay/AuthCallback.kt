/*
 * Receives an authorization outcome with its auth code and user id, either possibly null.
 */
package com.talrira.mxbaking.pay

/**
 * 授权结果回调
 */
interface AuthCallback {
    fun onAuthResult(success: Boolean, authCode: String?, userId: String?)
}

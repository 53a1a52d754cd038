/*
 * Sends a signed-in user to the VIP purchase screen; a signed-out user is sent to login instead,
 * and a pending flag that callers can read is set.
 */
package com.talrira.commonservice.router

import android.content.Context
import com.talrira.commonservice.base.User

object VipPurchaseGuard {
    private var vipRedirectPending = false

    fun isVipRedirectPending(): Boolean = vipRedirectPending

    fun redirectToVipPurchase(context: Context?) {
        if (context == null) return
        if (!User.isLogin()) {
            vipRedirectPending = true
            context.jumpLoginActivity()
            return
        }

        vipRedirectPending = false
        navigate(
            context, "/Main/VipPurchaseActivity"
        )
    }
}

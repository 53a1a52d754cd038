/*
 * Logs the outcome of marking messages as read, with the code and message on error; it takes no
 * other action.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.utils.logDebug
import com.talrira.imsdk.entity.SimpleTIMCallBack

class SetReadedCallback : SimpleTIMCallBack() {
    override fun onError(code: Int, msg: String?) {
        logDebug(
            "setMsgsReaded onError :===code:" + code + "===msg:===" + msg
        )
    }

    override fun onSuccess() {
        logDebug("setMsgsReaded onSuccess")
    }
}

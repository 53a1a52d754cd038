/*
 * Adapts a TIMCallBack to a Boolean callback, logging each outcome and then passing false on error
 * or true on success.
 */
package com.talrira.mxbaking.impl

import com.talrira.commonsdk.utils.LogUtil
import com.tencent.imsdk.TIMCallBack

class ImageDownloadCallback(private val callback: (isSuccess: Boolean) -> Unit) : TIMCallBack {
    override fun onError(code: Int, desc: String?) {
        LogUtil.log(this, "downloadImg onError p0:==" + code + "==p1:==" + desc)

        callback(false)

    }

    override fun onSuccess() {

        LogUtil.log(this, "downloadImg onSuccess")

        callback(true)

    }
}

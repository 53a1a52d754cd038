/*
 * Reports a failed message recall: it logs the code and description under the ChatPresenter tag
 * and shows a toast. Success does nothing.
 */
package com.talrira.mxbaking.mvp.presenter

import com.talrira.commonsdk.utils.ToastUtils
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMCallBack

class RecallMessageCallback : TIMCallBack {
    override fun onError(code: Int, desc: String) {
        //错误码 code 和错误描述 desc，可用于定位请求失败原因
        Logger.t("ChatPresenter").d("撤回失败:$code=$desc")
        // Code 6223 shows a message saying the send is more than two minutes old; every other code
        // shows a generic recall-failed toast.
        if (code == 6223) {
            ToastUtils.show("消息发送已超过2分钟")
        } else {
            ToastUtils.show("撤回失败")
        }
    }

    override fun onSuccess() {}

}

/*
 * Callback made when the state of an IM message changes.
 */
package com.talrira.mxbaking.stream.presenter

import com.tencent.imsdk.TIMMessage

/**
 *  消息状态变化回调
 */
interface ILiveMsgStatusView{
    fun onLiveMessageStatusChange(msg: TIMMessage?)
}

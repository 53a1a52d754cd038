/*
 * Callback contract for message-revoke events, delivering the SDK locator of the revoked message.
 */
package com.talrira.imsdk

import com.tencent.imsdk.ext.message.TIMMessageLocator

/**
 * 消息撤回事件监听器, 可根据场景自行更新未读数或通知页面更新消息状态为"已撤回"
 *
 */

interface IMMsgRevokeListener {
    fun onMsgRevoked(locator: TIMMessageLocator)
}

/*
 * Extension helpers that decide, from a conversation's loaded group data, whether the current user
 * may speak, and that attach offline-push settings to a chat message before passing it to the
 * Tencent IM SDK. The permission checks chain together: isManager overrides the block and shutup
 * flags, and sendDisable tests those flags in a fixed order. sendMessage builds the push title,
 * sound, description and an action_url extra, then sends the message. On success it reports to the
 * callback and then to IMConversationKit's self-send watchers. needRefresh flags a non-blank id
 * that is not yet in IMConversationKit.senderMap and is not the user's own passport.
 */
package com.talrira.imsdk

import android.net.Uri
import com.alibaba.fastjson.JSONObject
import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.extend.orDefault
import com.talrira.commonservice.action.ActionUrlUtil
import com.talrira.commonservice.base.User
import com.talrira.imsdk.entity.ChatMessage
import com.talrira.imsdk.entity.Conversation
import com.orhanobut.logger.Logger
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageOfflinePushSettings
import com.tencent.imsdk.TIMValueCallBack
import com.talrira.imsdk.entity.constant.IMConstants

/**
 * 判断conversation是否需要刷新数据
 * @receiver 会话ID(C2C为用户passport，班级会话为im_id) String
 */
val String?.needRefresh: Boolean
    get() = !this.isNullOrBlank() && !IMConversationKit.senderMap.keys.contains(this) && User.passport != this

/**
 *  本群显示禁言状态时，发言按钮置灰，具体规则如下：
 *  1）若为群主/管理员，始终为可以发言；
 *  2）本群显示为禁言状态：若为普通成员，则为不可以发言。
 */
val Conversation?.isBlocked: Boolean
    get() = !this.isManager && this?.group?.is_block.orDefault()

/**
 * Roles numbered below 3 count as owner or admin, and isBlocked, isShutup and isTmpShutup all let
 * such users through.
 */
val Conversation?.isManager: Boolean
    get() = this?.group?.role.orDefault() < 3

/**
 * 是否禁言
 */
val Conversation?.isShutup: Boolean
    get() = !isManager && this?.isShutupOpen.orDefault()

/**
 * 是否临时禁言
 */
val Conversation?.isTmpShutup: Boolean
    get() = !isManager && this?.isTmpShutupOpen.orDefault()

/**
 * 是否禁止发言
 */
fun Conversation?.sendDisable(toast: Boolean = true, defaultIfUnknown: Boolean = true): Boolean {
    // An unknown conversation (not loaded yet) gives defaultIfUnknown.
    if (this == null) return defaultIfUnknown
    // The order is block, then temporary shutup, then shutup, so only the first match's toast
    // shows; a member who is both blocked and shut up sees tip2 only.
    return if (isBlocked) {
        if (toast)  com.talrira.commonsdk.utils.ToastUtils.showToast(R.string.class_select_block_tip2)
        true
    } else if (isTmpShutup) {
        if (toast)  com.talrira.commonsdk.utils.ToastUtils.showToast(R.string.class_select_block_tip3)
        true
    } else if (isShutup) {
        if (toast)  com.talrira.commonsdk.utils.ToastUtils.showToast(R.string.class_select_block_tip1)
        true
    } else {
        // A loaded conversation whose user is a manager always reaches here, because every flag
        // check above is gated by !isManager.
        false
    }
}

/**
 * 用于离线和在线消息发送的扩展函数
 * @param contact String 目标ID如果为Conversation时传userId，如果为ClassGroup时传group_id
 * @param cotactType Int 发送C2C消息时需要传
 * @param groupName String 班级名称，如果为C2C，传userName
 * @param isWithOffline Boolean 是否开启离线消息
 */
fun TIMConversation?.sendMessage(
    chatMsg: ChatMessage?,
    contact: String?,
    cotactType: Int = IMConstants.Contact.GROUP,
    groupName: String? = null,
    isWithOffline: Boolean = true,
    isOnline: Boolean = false,
    callBack: ((Boolean, ChatMessage) -> Unit)? = null,
) {
    // With no SDK conversation, nothing is sent and callBack is never invoked.
    if (this == null) {
        return
    }
    Logger.t(IMConversationKit.TAG).d("sendMessage set offline push setting")
    // A null chatMsg likewise sends nothing and gives no callback.
    chatMsg?.also {
        val pushSettings = TIMMessageOfflinePushSettings()
        // When isWithOffline is true, push ends up enabled for both C2C and group chats; only
        // false disables it.
        if (isWithOffline) {
            if (type == TIMConversationType.C2C) {
                pushSettings.enabled = isWithOffline
            } else {
                Logger.t(IMConversationKit.TAG).d("senisWithOfflinedMessage c2c set enabled default true")
                pushSettings.enabled = true//否则默认可以离线推送
            }
        } else {
            pushSettings.enabled = false
        }
        val androidSettings = TIMMessageOfflinePushSettings.AndroidSettings()
        androidSettings.title = groupName.orDefault()
        androidSettings.notifyMode = TIMMessageOfflinePushSettings.NotifyMode.Custom
        // Points the notification sound at the bundled offline_msg_alert raw resource through an
        // android.resource URI built from the app package name.
        androidSettings.sound =
            Uri.parse("android.resource://${AppContextProvider.context().packageName}/${com.talrira.imsdk.R.raw.offline_msg_alert}")
        androidSettings.oppoChannelID = "channel_mxbaking_id0"

        pushSettings.title = groupName.orDefault()
        pushSettings.androidSettings = androidSettings
        // The push body text comes from the message itself, given the conversation type and group
        // name.
        pushSettings.descr = it.getNotifyContent(type, groupName.orDefault())
        // In C2C chats the chat-page link carries the current user's nickname instead of
        // groupName.
        val groupNameTmp = if (it.isC2CChat) User.nickname else groupName
        var actionUrl = ActionUrlUtil.buildChatPage(contact, cotactType, groupNameTmp)
        // If no chat-page link can be built, a tap on the notification opens the class page
        // instead.
        if (actionUrl.isNullOrBlank()) {
            actionUrl = ActionUrlUtil.buildClassPage()
        }
        Logger.t(IMConversationKit.TAG).d("sendMessage build action :====$actionUrl")
        val ext = JSONObject()
        ext["action_url"] = actionUrl
        // The extra is sent as JSON bytes holding a single action_url key.
        pushSettings.ext = ext.toString().toByteArray()

        // If the wrapped TIMMessage is null, the apply block below is skipped, so nothing is sent
        // and no callback fires.
        chatMsg.message?.offlinePushSettings = pushSettings

        //通过IM SDK 发送消息
        chatMsg.message?.apply {
            // isOnline selects the SDK's online-only send; otherwise the normal send is used,
            // which can also produce the offline push configured above.
            if (isOnline) {
                this@sendMessage.sendOnlineMessage(this, object : TIMValueCallBack<TIMMessage> {
                    override fun onError(code: Int, desc: String?) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        //错误码含义请参见错误码表
                        Logger.t(IMConversationKit.TAG).e("send msg error${code}: $desc")
                        // On failure the callback gets false and the self-send watchers are not
                        // notified.
                        if (callBack != null) {
                            callBack(false, chatMsg)
                        }
                    }

                    override fun onSuccess(msg: TIMMessage?) {
                        Logger.t(IMConversationKit.TAG).i("send msg succ !")
                        if (callBack != null) {
                            // On success the callback runs before the watchers, and both receive
                            // the same ChatMessage.
                            callBack(true, it)
                        }
                        IMConversationKit.dispatchSelfMsgSendWatchers(chatMsg)
                    }
                })
            } else {
                this@sendMessage.sendMessage(this, object : TIMValueCallBack<TIMMessage> {
                    override fun onError(code: Int, desc: String) {
                        //错误码code和错误描述desc，可用于定位请求失败原因
                        //错误码含义请参见错误码表
                        Logger.t(IMConversationKit.TAG).e("send msg error${code}: $desc")
                        if (callBack != null) {
                            callBack(false, chatMsg)
                        }
                    }

                    override fun onSuccess(msg: TIMMessage) {
                        Logger.t(IMConversationKit.TAG).i("send msg succ !")
                        if (callBack != null) {
                            callBack(true, it)
                        }
                        IMConversationKit.dispatchSelfMsgSendWatchers(chatMsg)
                    }
                })
            }
        }
    }
}

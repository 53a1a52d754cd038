/*
 * Declares what a chat input panel's host must implement: a read-only isGroupManager flag plus
 * callbacks for sending text, reply, photo, pick and voice messages and for the panel's other
 * actions. Every member is abstract, so each implementer supplies all of them.
 */
package com.talrira.mxbaking.mvp.ui.view

import com.talrira.commonservice.entity.ChatReplyInfo

interface IChatInputPanelView {

    val isGroupManager: Boolean

    fun onCommonAddClick()

    fun sendDisabledBlock(): Boolean

    /**
     * Callers that omit toast get true as its default.
     */
    fun sendDisabled(toast: Boolean = true): Boolean

    fun openSign()

    fun onClickGroupSignDetail()

    fun onPostQaClick()

    fun onHWClick()

    fun onToDatabaseClick()

    fun startLive()

    /**
     * 打开话术
     */
    fun openShortcutPhrase()

    /**
     * 发送图片消息
     */
    fun sendPhotoMessage()

    /**
     * 发送文本消息
     */
    fun sendTextMessage()

    fun sendTextReplyMessage(chatReplyInfo: ChatReplyInfo?)

    fun sendPickMessage()

    fun startSendVoice()

    fun cancelSendVoice()

    fun updateVoiceCancelState(isCancelState: Boolean)

    fun endSendVoice()

    /**
     * 输入的@标记
     */
    fun onInputAtMark(start: Int, count: Int)

    /**
     * 请求录音权限
     */
    fun requestAudioPermission(cb: () -> Unit)

}

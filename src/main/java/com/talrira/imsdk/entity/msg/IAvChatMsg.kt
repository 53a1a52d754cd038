/*
 * Implementers report through two boolean checks which kind of message they are.
 */
package com.talrira.imsdk.entity.msg

/**
 * 音视频群聊消息体
 *
 */
interface IAvChatMsg {
    fun isDBMsg():Boolean
    fun isTutorMsg():Boolean
}

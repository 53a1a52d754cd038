/*
 * Event holding a target contact, its type, and an optional ChatMessage.
 */
package com.talrira.imsdk.entity

class SendMsgProxyEvt(val contact: String, val type: Int, val chat: ChatMessage?)

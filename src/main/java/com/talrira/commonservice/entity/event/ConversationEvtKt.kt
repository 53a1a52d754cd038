/*
 * Extensions that tag a ConversationEvt with an action, store that action's value, and return the
 * same mutable instance. Chained calls leave action set by the last one, while fields set earlier
 * remain.
 */
@file:JvmName("ConversationEvtKt")

package com.talrira.commonservice.entity.event

/**
 * 通知事件
 */
fun ConversationEvt.updateNotify(notify: Boolean = true): ConversationEvt {
    action = ConversationEvt.ACTION_NOTIFY
    isNotify = notify
    return this
}

/**
 * 欢迎语事件
 */
fun ConversationEvt.updateWelcome(welcome: String? = null): ConversationEvt {
    action = ConversationEvt.ACTION_WELCOME
    welcomeTip = welcome
    return this
}

/**
 * 新消息事件
 */
fun ConversationEvt.updateNewMsg(): ConversationEvt {
    action = ConversationEvt.ACTION_NEW_MSG
    return this
}

/**
 * 成员数量变更事件
 */
fun ConversationEvt.updateMemberCount(count: Int = 1): ConversationEvt {
    action = ConversationEvt.ACTION_MEMBER_CHANGE
    memberCount = count
    return this
}

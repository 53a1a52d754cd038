/*
 * A system notification whose equality and hash use only id, so two copies with different content
 * but the same id compare equal.
 */
package com.talrira.commonservice.entity

/**
 *
 * 系统通知
 * {
"action_url": "",
"content": "",
"create_time": 0,
"id": 0,
"status": 0,
"title": "",
"type": 0
}
 */

class MsgNotification(
    /**
     * 通知动作
     */
    var action_url: String? = null,
    /**
     * 通知内容
     */
    var content: String? = null,
    /**
     * 创建时间
     */
    var create_time: Long = 0,
    /**
     * 通知id
     */
    var id: Long = 0,
    var status: Int = 0,
    /**
     * 通知标题
     */
    var title: String? = null,
    var type: Int = 0
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so a subclass instance never equals a MsgNotification.
        if (null == other || MsgNotification::class.java != other.javaClass) return false
        other as MsgNotification
        return id == other.id
    }

    override fun hashCode(): Int {
        // Folds the high and low halves of the Long id into an Int and adds 3100; for example, id
        // 5 gives 3105.
        return (31 * 100 + (id xor (id ushr 32)).toInt())
    }
}

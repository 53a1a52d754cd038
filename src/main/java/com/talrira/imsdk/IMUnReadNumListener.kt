/*
 * Callback contract for unread-count changes, carrying the contact id, its type and the amount of
 * change.
 */
package com.talrira.imsdk

/**
 * IM全局未读数变化的监听器
 */

interface IMUnReadNumListener {
    fun onUnReadNumChange(contact: String?, type: Int, delta: Int)
}

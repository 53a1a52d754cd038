/*
 * Holds the ChatView given at construction and returns that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ChatView

class ChatModule(private val view: ChatView) {
    fun getView(): ChatView = view
}

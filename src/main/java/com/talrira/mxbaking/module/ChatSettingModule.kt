/*
 * Keeps the ChatSettingView passed in and returns it unchanged from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.ChatSettingView

class ChatSettingModule(private val view: ChatSettingView) {
    fun getView(): ChatSettingView = view
}

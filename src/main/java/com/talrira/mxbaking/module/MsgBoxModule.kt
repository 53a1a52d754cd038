/*
 * Stores the MsgBoxView passed in and hands back that same instance from getView.
 */
package com.talrira.mxbaking.module

import com.talrira.mxbaking.contract.MsgBoxView

class MsgBoxModule(private val view: MsgBoxView) {
    fun getView(): MsgBoxView = view
}

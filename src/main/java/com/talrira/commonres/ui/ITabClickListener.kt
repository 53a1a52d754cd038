/*
 * Single-method contract that lets a tab host ask the current page to scroll to its start.
 */
package com.talrira.commonres.ui

/** 再次点击当前tab时，页面回到顶部 */
interface ITabClickListener {
    fun scrollToStart()
}

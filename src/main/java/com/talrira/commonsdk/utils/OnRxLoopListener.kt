package com.talrira.commonsdk.utils

/**
 * Loop for [com.talrira.commonsdk.extend.runInterval]: onLoop on every tick until takeWhile()
 * returns true.
 */
interface OnRxLoopListener {
    fun takeWhile(): Boolean
    fun onLoop()
    fun onError(e: Throwable)
    fun onComplete()
}

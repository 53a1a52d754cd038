package com.talrira.commonsdk.base.entity

/**
 * @name：SoundPlayer
 */
data class SoundPlayer(
    var resId: Int,
    var soundId: Int,
    var streamId: Int = 0,
    var loop: Boolean = false
)

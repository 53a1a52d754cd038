/*
 * Holds resId and soundId, plus streamId (default 0) and a loop flag.
 */
package com.talrira.commonservice.entity

data class SoundPlayer(
    var resId: Int,
    var soundId: Int,
    var streamId: Int = 0,
    var loop: Boolean = false
)

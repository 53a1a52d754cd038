package com.talrira.commonsdk.utils

import android.content.Context
import android.media.SoundPool
import com.talrira.commonsdk.R

/**
 * Plays the weak-network alert (raw weak_net_sound) through a SoundPool; release() frees it.
 */
class SoundPoolHelper(context: Context?) {

    private var soundPool: SoundPool? = SoundPool.Builder().setMaxStreams(1).build()

    /**
     * A null context leaves soundId at 0, so play() has nothing loaded.
     */
    private val soundId = context?.let { soundPool?.load(it, R.raw.weak_net_sound, 1) } ?: 0

    fun play() {
        // SoundPool loads asynchronously, so playing right after construction may be silent.
        soundPool?.play(soundId, 1f, 1f, 1, 0, 1f)
    }

    fun release() {
        soundPool?.release()
        soundPool = null
    }
}

package com.talrira.commonsdk.utils

import android.media.MediaPlayer
import com.talrira.commonsdk.base.AppContextProvider

/**
 * Plays a short tip sound from a raw resource (after a voice message is sent, or between two voice
 * messages), then runs the optional block. One tip plays at a time.
 */
object VoiceTipUtils {

    private var player: MediaPlayer? = null

    fun showTip(rawId: Int, onComplete: (() -> Unit)? = null) {
        // Frees any tip still playing, so that tip's onComplete never runs.
        dismiss()
        val mp = runCatching { MediaPlayer.create(AppContextProvider.context(), rawId) }.getOrNull()
        if (mp == null) {
            // When the sound cannot be created, the block still runs at once.
            onComplete?.invoke()
            return
        }
        player = mp
        mp.setOnCompletionListener {
            dismiss()
            onComplete?.invoke()
        }
        mp.start()
    }

    fun dismiss() {
        player?.release()
        player = null
    }
}

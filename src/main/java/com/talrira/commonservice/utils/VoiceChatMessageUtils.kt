/*
 * Plays one voice message at a time. play stops any current playback first. Every player that
 * starts is matched by onPlaybackStarted, and its release by onPlaybackStopped, on
 * VoiceAudioManager. Call setModeListener before playing so output-mode changes are reported, and
 * call release when done to stop the audio manager and drop the listener.
 */
package com.talrira.commonservice.utils

import android.media.AudioManager
import android.media.MediaPlayer
import com.talrira.commonsdk.utils.VoiceAudioManager
import com.talrira.commonsdk.utils.VoiceAudioManager.PlayMode

/**
 * 语音消息播放：MediaPlayer 播放本地文件，输出（扬声器/听筒/耳机）由 VoiceAudioManager 切换。
 * 播放、完成、停止与输出模式变化经 VoiceModeListener 回调。
 */
class VoiceChatMessageUtils {

    interface VoiceModeListener {
        fun onVoicePlay()
        fun onVoiceComplete()
        fun onVoiceStop()
        fun onVoicePlayModeChange(mode: PlayMode)
    }

    private val audioManager = VoiceAudioManager()
    private var player: MediaPlayer? = null
    private var listener: VoiceModeListener? = null

    val isPlaying: Boolean
        get() = player?.isPlaying == true

    val isHeadsetConnected: Boolean
        get() = audioManager.isHeadsetMode()

    fun setModeListener(listener: VoiceModeListener?) {
        this.listener = listener
        // The manager's callback reads this.listener when each event fires, so a later listener
        // replacement still receives mode changes.
        audioManager.start { mode -> this.listener?.onVoicePlayModeChange(mode) }
    }

    fun play(path: String?) {
        stop()
        val p = MediaPlayer()
        try {
            // 听筒模式走通话音频流
            p.setAudioStreamType(if (audioManager.isReceiverMode()) AudioManager.STREAM_VOICE_CALL else AudioManager.STREAM_MUSIC)
            p.setDataSource(path)
            // The player is released before onVoiceComplete runs, so isPlaying is already false
            // inside that callback.
            p.setOnCompletionListener {
                releasePlayer()
                listener?.onVoiceComplete()
            }
            p.prepare()
            p.start()
        } catch (e: Exception) {
            // If setting the source, preparing or starting fails, the player is freed and reported
            // as stopped. player stays null and onPlaybackStarted is not called.
            p.release()
            listener?.onVoiceStop()
            return
        }
        // player is set only after start succeeds, so stop() and isPlaying never see a
        // half-prepared player.
        player = p
        audioManager.onPlaybackStarted()
        listener?.onVoicePlay()
    }

    /** 停止当前播放；没有在播放时什么也不做 */
    fun stop() {
        if (player == null) return
        releasePlayer()
        listener?.onVoiceStop()
    }

    fun updatePlayMode(speaker: Boolean) {
        audioManager.updatePlayMode(speaker)
    }

    fun setSpeakerOn(speaker: Boolean) {
        audioManager.setSpeakerOn(speaker)
    }

    fun release() {
        releasePlayer()
        audioManager.release()
        listener = null
    }

    private fun releasePlayer() {
        player?.let { p ->
            runCatching { p.stop() }
            p.release()
            audioManager.onPlaybackStopped()
        }
        player = null
    }
}

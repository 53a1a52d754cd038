package com.talrira.commonsdk.utils

import android.content.Context
import android.media.AudioManager

import com.talrira.commonsdk.base.AppContextProvider
import com.talrira.commonsdk.base.registerHeadsetListener
import com.talrira.commonsdk.base.unregisterHeadsetListener
import com.talrira.commonsdk.extend.booleanOrDefault

import com.talrira.commonsdk.base.net.HeadsetListener

class VoiceAudioManager : HeadsetListener {

    enum class PlayMode {
        Speaker,   // 扬声器模式
        Headset,   // 耳机
        Receiver   // 听筒模式
    }

    /**
     * Read from the stored preference on every use, so a choice saved by setSpeakerOn counts at
     * once. Falls back to true when no preference is stored, so speaker output is the default
     * until setSpeakerOn records a choice.
     */
    private val defaultSpeakerOn: Boolean get() = BaseSPTools.App.audioMsgSpeakerOn.booleanOrDefault(true)

    private var playing = false
    private var playMode: PlayMode = PlayMode.Speaker
    private var modeListener: ((PlayMode)-> Unit)? = null

    /**
     * Looked up on every call rather than cached; callers must handle null, in which case every
     * mode switch silently does nothing.
     */
    private fun audioManager(): AudioManager? {
        return AppContextProvider.context().getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    }

    /**
     * Pushes the already chosen playMode to the system and then reports it; callers set playMode
     * first and skip this when nothing changed.
     */
    private fun applyPlayMode() {
        LogUtil.log(this, "changeMode isPlaying:==${playing}==toPlayMode:=${playMode}")
        when(playMode) {
            PlayMode.Receiver -> switchToReceiver()
            PlayMode.Speaker -> switchToSpeaker()
            PlayMode.Headset -> switchToHeadset()
        }
        modeListener?.invoke(playMode)
    }

    private fun switchToHeadset() {
        LogUtil.log(this, "changeToHeadset")
        val am = audioManager()
        // Each setter is guarded by a read so an unchanged mode or speaker state is never written
        // again.
        if (am?.mode != AudioManager.MODE_NORMAL) {
            am?.mode = AudioManager.MODE_NORMAL
        }
        if (am?.isSpeakerphoneOn == true) {
            am.isSpeakerphoneOn = false
        }
    }

    private fun switchToReceiver() {
        LogUtil.log(this, "changeToReceiver")
        val am = audioManager()
        // Communication mode together with the speakerphone turned off routes output to the
        // earpiece.
        if (am?.mode != AudioManager.MODE_IN_COMMUNICATION) {
            am?.mode = AudioManager.MODE_IN_COMMUNICATION
        }
        if (am?.isSpeakerphoneOn == true) {
            am.isSpeakerphoneOn = false
        }
    }

    private fun switchToSpeaker() {
        LogUtil.log(this, "changeToSpeaker")
        val am = audioManager()
        if (am?.mode != AudioManager.MODE_NORMAL) {
            am?.mode = AudioManager.MODE_NORMAL
        }
        if (am?.isSpeakerphoneOn != true) {
            am?.isSpeakerphoneOn = true
        }
    }

    /**
     * A wired or Bluetooth headset always wins over the speaker flag, e.g. speaker=true with
     * Bluetooth connected still gives Headset.
     */
    private fun resolvePlayMode(speaker: Boolean): PlayMode {
        val headset = audioManager()?.isWiredHeadsetOn.booleanOrDefault()
        val bluetooth = BluetoothHelper.isConnected()
        LogUtil.log(this, "postPlayMode headset:==${headset}==bluetooth:==${bluetooth}==speaker:==${speaker}")
        // 耳机模式
        return if (headset || bluetooth) PlayMode.Headset
        // 扬声器模式
             else if (speaker) PlayMode.Speaker
        // 听筒模式
             else PlayMode.Receiver
    }

    /**
     * Re-resolves against the stored default (the choice last saved by setSpeakerOn), not the
     * value last passed to updatePlayMode, so plugging a headset in or out restores the saved
     * preference.
     */
    override fun onHeadsetConnected() {
        val pm = resolvePlayMode(defaultSpeakerOn)
        LogUtil.log(this, "onHeadsetConnected playMode:==${playMode}==pm:==${pm}")
        if (pm == playMode) {
            return
        }
        playMode = pm
        applyPlayMode()
    }

    override fun onHeadsetDisconnected() {
        val pm = resolvePlayMode(defaultSpeakerOn)
        LogUtil.log(this, "onHeadsetDisConnected playMode:==${playMode}==pm:==${pm}")
        if (pm == playMode) {
            return
        }
        playMode = pm
        applyPlayMode()
    }

    /**
     * Ignored while in Headset mode; only an actual headset disconnect can leave that mode.
     */
    fun updatePlayMode(speaker: Boolean) {
        if (playMode == PlayMode.Headset) {
            return
        }
        val pm = resolvePlayMode(speaker)
        if (pm == playMode) {
            return
        }
        playMode = pm
        applyPlayMode()
    }

    fun isHeadsetMode(): Boolean {
        return playMode == PlayMode.Headset
    }

    fun isReceiverMode(): Boolean {
        return playMode == PlayMode.Receiver
    }

    /**
     * The mode is applied before the listener is registered, so the callback fires once with the
     * initial mode even if no headset event ever arrives.
     */
    fun start(callback: ((PlayMode)-> Unit)?) {
        this.modeListener = callback
        playMode = resolvePlayMode(defaultSpeakerOn)
        applyPlayMode()
        registerHeadsetListener(this)
    }

    /**
     * Does not restore the audio mode; onPlaybackStopped is what resets it to normal.
     */
    fun release() {
        this.modeListener = null
        unregisterHeadsetListener(this)
    }

    fun onPlaybackStarted() {
        LogUtil.log(this, "onPlay isPlaying:==$playing")
        playing = true
        val am = audioManager()
        // onPlaybackStopped put the mode back to normal, so earpiece routing is applied again.
        if (playMode == PlayMode.Receiver) {
            switchToReceiver()
        }
        // Focus is requested on the voice call stream, matching the communication mode used for
        // earpiece playback.
        am?.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN)
    }

    fun onPlaybackStopped() {
        LogUtil.log(this, "onStop isPlaying:==$playing")
        playing = false
        val am = audioManager()
        am?.abandonAudioFocus(null)
        // Resets to normal even if Receiver mode set communication mode; playMode itself is left
        // as is, and onPlaybackStarted applies Receiver routing again for the next playback.
        am?.mode = AudioManager.MODE_NORMAL
    }

    /**
     * Unlike updatePlayMode, this also saves the choice, so later headset events fall back to it.
     */
    fun setSpeakerOn(speaker: Boolean) {
        // Persist the preference as the new default
        BaseSPTools.App.audioMsgSpeakerOn = speaker
        // While a headset is connected the current mode is kept
        if (playMode == PlayMode.Headset) {
            return
        }
        val pm = resolvePlayMode(speaker)
        if (pm == playMode) {
            return
        }
        playMode = pm
        applyPlayMode()
    }

    companion object
}

/*
 * One instance drives one recording at a time. start creates a MediaRecorder and posts a ticker on
 * the main looper, and end, cancel or release stop it by removing the ticker and dropping the
 * recorder. A recorder is stored only once it has started, so end and cancel do nothing before a
 * successful start. The ticker calls end when the recording reaches MAX_SECONDS, so a timed-out
 * recording finishes through the same path as a manual end.
 */
package com.talrira.commonsdk.utils

import android.media.MediaRecorder
import android.os.Handler
import android.os.Looper
import com.blankj.utilcode.util.FileUtils
import java.io.File

/**
 * 语音消息录音：MediaRecorder 录 AAC 到音频缓存目录，最长 MAX_SECONDS 秒，到时自动结束。
 * 状态经 RecordCallback.onRecordStateChange(state, value, path) 回调：
 * 1 启动失败，2 开始录音，3 结束失败，4 录音完成（path 为文件），5 录音中出错，6 已取消，
 * 7 音量等级 value（0..7），8 倒计时剩余秒数 value（最后 COUNT_DOWN_SECONDS 秒）。
 */
class AudioRecordUtils {

    interface RecordCallback {
        fun onRecordStateChange(state: Int, value: Int, path: String?)
    }

    private var callback: RecordCallback? = null
    private var recorder: MediaRecorder? = null
    private var path: String? = null
    private var startTime = 0L
    private var endTime = 0L
    private val handler = Handler(Looper.getMainLooper())

    // 每 200ms 报一次音量，最后几秒报倒计时，满时长自动结束
    private val ticker = object : Runnable {
        override fun run() {
            val r = recorder ?: return
            val elapsed = System.currentTimeMillis() - startTime
            // At 60,000 ms elapsed, the ticker hands off to end and stops rescheduling itself.
            if (elapsed >= MAX_SECONDS * 1000L) {
                end()
                return
            }
            // maxAmplitude ranges up to 32767, so scaling by 8/32768 gives 0..7; for example,
            // 16384 gives 4. If the read throws, the level is 0.
            val level = runCatching { r.maxAmplitude }.getOrDefault(0) * 8 / 32768
            notify(STATE_LEVEL, level, null)
            // Whole seconds left: at 52,300 ms elapsed this gives 8, which is reported because it
            // is at most 10. The countdown therefore runs from 10 down to 1.
            val left = MAX_SECONDS - (elapsed / 1000).toInt()
            if (left <= COUNT_DOWN_SECONDS) {
                notify(STATE_COUNT_DOWN, left, null)
            }
            handler.postDelayed(this, 200)
        }
    }

    fun setCallback(callback: RecordCallback?) {
        this.callback = callback
    }

    fun start() {
        // Any earlier recorder is stopped silently here; its file is kept and no state is reported
        // for it.
        release()
        val file = File(DirectoryManager.getCacheDirectory(2), "${System.currentTimeMillis()}.m4a")
        path = file.absolutePath
        val r = MediaRecorder()
        try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            r.setOutputFile(file.absolutePath)
            // A runtime error releases the recorder and reports MediaRecorder's error code as the
            // value, and the file is left on disk.
            r.setOnErrorListener { _, what, _ ->
                release()
                notify(STATE_ERROR, what, null)
            }
            r.prepare()
            r.start()
        } catch (e: Exception) {
            // On failure the recorder is never stored, so a later end or cancel returns early.
            r.release()
            notify(STATE_START_FAIL, 0, null)
            return
        }
        recorder = r
        startTime = System.currentTimeMillis()
        // endTime equals startTime here, so duration reads 0 until end runs.
        endTime = startTime
        notify(STATE_RECORDING, 0, null)
        handler.post(ticker)
    }

    /** 结束录音并交出文件 */
    fun end() {
        val r = recorder ?: return
        // The ticker is removed and the recorder cleared before stop, so a pending tick or a
        // second end returns early.
        handler.removeCallbacks(ticker)
        recorder = null
        endTime = System.currentTimeMillis()
        try {
            // MediaRecorder's stop throws when too little has been recorded; in that case the file
            // is deleted and STATE_STOP_FAIL is reported.
            r.stop()
        } catch (e: Exception) {
            r.release()
            FileUtils.delete(path)
            notify(STATE_STOP_FAIL, 0, null)
            return
        }
        r.release()
        // The value is truncated to whole seconds, so 2.9 s reports 2.
        notify(STATE_SUCCESS, duration().toInt(), path)
    }

    /** 取消录音并删除文件 */
    fun cancel() {
        if (recorder == null) return
        release()
        FileUtils.delete(path)
        notify(STATE_CANCEL, 0, null)
    }

    /** 最近一次录音的时长，单位秒 */
    fun duration(): Long = (endTime - startTime) / 1000

    /**
     * This reports nothing, and errors from stop are swallowed.
     */
    fun release() {
        handler.removeCallbacks(ticker)
        recorder?.let { r ->
            runCatching { r.stop() }
            r.release()
        }
        recorder = null
    }

    private fun notify(state: Int, value: Int, path: String?) {
        callback?.onRecordStateChange(state, value, path)
    }

    companion object {
        const val STATE_START_FAIL = 1
        const val STATE_RECORDING = 2
        const val STATE_STOP_FAIL = 3
        const val STATE_SUCCESS = 4
        const val STATE_ERROR = 5
        const val STATE_CANCEL = 6
        const val STATE_LEVEL = 7
        const val STATE_COUNT_DOWN = 8

        const val MAX_SECONDS = 60
        const val COUNT_DOWN_SECONDS = 10
    }
}

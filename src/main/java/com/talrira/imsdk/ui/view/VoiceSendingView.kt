/*
 * An overlay shown while a voice message is being recorded, with a row of eight level bars, a
 * countdown tip and a cancel state. showRecording and showCancel switch between the two visual
 * states, and release restores the recording icons without resetting the text. setVoiceLevel
 * repaints the bars from a level index.
 */
package com.talrira.imsdk.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.talrira.commonsdk.utils.ResFormatUtil
import com.talrira.imsdk.R
import kotlinx.android.synthetic.main.vw_chat_input_voice_sending.view.*

class VoiceSendingView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    // Filled from view7 down to view0, so index 0 is view7 and higher levels light bars toward
    // view0.
    private val recordingViews = ArrayList<View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.vw_chat_input_voice_sending, this)
        setBackgroundResource(R.drawable.bg_chat_input_voice_sending)
        recordingViews.add(findViewById(R.id.view7))
        recordingViews.add(findViewById(R.id.view6))
        recordingViews.add(findViewById(R.id.view5))
        recordingViews.add(findViewById(R.id.view4))
        recordingViews.add(findViewById(R.id.view3))
        recordingViews.add(findViewById(R.id.view2))
        recordingViews.add(findViewById(R.id.view1))
        recordingViews.add(findViewById(R.id.view0))
    }

    // Only visibility is restored. The tip text and bar level keep their last values until
    // showRecording runs.
    fun release() {
        iv0.visibility = View.VISIBLE
        recording_status.visibility = View.VISIBLE
        iv_voice_cancel.visibility = View.GONE
    }

    // The countdown text is ignored while the cancel icon shows, and also when second is zero or
    // negative.
    fun setCountDownSecond(second: Int) {
        if (iv_voice_cancel.visibility != View.VISIBLE && second > 0) {
            tv_voice_anim_tip.text = ResFormatUtil.format(R.string.chat_voice_count_down, second)
        }
    }

    fun setVoiceLevel(l: Int) {

        // Clamped to 0..7 for the eight bars, so at least one bar is always lit. A level of 3
        // lights view7 through view4.
        val level = when {
            l < 0 -> 0
            l > recordingViews.size -1 -> recordingViews.size -1
            else -> l
        }

        recordingViews.forEachIndexed { index, view ->
            view.setBackgroundResource(if (index <= level) R.drawable.bg_chat_voice_divider_light else R.drawable.bg_chat_voice_divider_dark)
        }
    }

    fun showCancel() {
        iv0.visibility = View.GONE
        recording_status.visibility = View.GONE
        iv_voice_cancel.visibility = View.VISIBLE
        tv_voice_anim_tip.setText(R.string.chat_voice_cancel)
    }

    // Resets the bars to level 0, which lights only view7.
    fun showRecording() {
        iv0.visibility = View.VISIBLE
        recording_status.visibility = View.VISIBLE
        iv_voice_cancel.visibility = View.GONE
        setVoiceLevel(0)
        tv_voice_anim_tip.setText(R.string.chat_voice_up_finger)
    }
}

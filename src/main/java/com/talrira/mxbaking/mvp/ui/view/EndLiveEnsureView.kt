/*
 * Fills the end-of-live card: updateOnlineLiveTime writes the live time, updateRealTimeDatas
 * writes the viewer counts and the total and average watch times, and the close button calls evt.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.talrira.commonsdk.extend.setOnThrottleClickListener
import com.talrira.commonservice.entity.StreamLiveData
import com.talrira.mxbaking.R
import com.talrira.mxbaking.stream.FormatUtils

/**
 * The host's end-of-live card: the live time and the room's figures, and a button that closes the
 * live page.
 */
class EndLiveEnsureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Event {
        fun onClickCloseLivePage()
    }

    var evt: Event? = null

    init {
        inflate(context, R.layout.layout_end_live_ensure, this)
        findViewById<TextView>(R.id.btn_close_live).setOnThrottleClickListener { evt?.onClickCloseLivePage() }
    }

    fun updateOnlineLiveTime(liveTime: Long) {
        findViewById<TextView>(R.id.tv_live_time).text = FormatUtils.formatDurationShort(liveTime)
    }

    fun updateRealTimeDatas(data: StreamLiveData?) {
        // A null data leaves the figures as they were.
        data ?: return
        // Shows the viewer count followed by the VIP viewer count in brackets, as total(vip).
        findViewById<TextView>(R.id.tv_total_count).text = "${FormatUtils.formatCount(data.viewer_count)}(${FormatUtils.formatCount(data.vip_viewer_count)})"
        // Both times are divided by 1000 with integer division before formatting, so 90500 becomes
        // 90; updateOnlineLiveTime passes its value on unchanged.
        findViewById<TextView>(R.id.tv_total_time).text = FormatUtils.formatDurationShort(data.total_time / 1000L)
        findViewById<TextView>(R.id.tv_avg_time).text = FormatUtils.formatDurationShort(data.average_time / 1000L)
    }
}

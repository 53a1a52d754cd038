/*
 * Lists video targets in a RecyclerView and reports selection changes to a
 * VideoTargetSelectListener. mDefaultPos holds the selected index that the methods share. setData
 * reapplies that index to new items. Clicks and playback progress both move it through
 * onItemSwitch, which refreshes the list, scrolls to the item and notifies the listener.
 */
package com.talrira.mxbaking.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.extend.longOrDefault
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.VideoTarget
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.video.binder.VideoTargetItemInfoViewBinder

class VideoTargetListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    RecyclerView(context, attrs, defStyleAttr), ICardItemClickListener {
    private val mVideos: MutableList<VideoTarget> = mutableListOf()
    /**
     * Built over mVideos, so setData refills that list in place and then notifies the adapter.
     */
    private val mAdapter = MultiTypeAdapter(mVideos)
    var mListener: VideoTargetSelectListener? = null
    /**
     * -1 means none; the value survives setData, so the same index is selected again in new data.
     */
    private var mDefaultPos = -1// 默认选中的下标

    /**
     * Falls back to 0 when the layout manager is not a LinearLayoutManager; -1 comes back when no
     * item is fully visible.
     */
    private fun getCompleteVisibleFirstIndex(): Int {
        val layoutManager = this.layoutManager as? LinearLayoutManager
        return intOrDefault(layoutManager?.findFirstCompletelyVisibleItemPosition(), 0)
    }

    private fun getCompleteVisibleLastIndex(): Int {
        val layoutMenager = this.layoutManager as? LinearLayoutManager
        return intOrDefault(layoutMenager?.findLastCompletelyVisibleItemPosition(), 0)
    }

    private fun initParam() {
        mAdapter.register(VideoTarget::class.java, VideoTargetItemInfoViewBinder(this))
    }

    private fun initListener() {

    }

    private fun initView() {
        adapter = mAdapter
    }

    fun setData(videos: List<VideoTarget>) {
        mVideos.clear()
        mVideos.addAll(videos)
        videos.getOrNull(mDefaultPos)?.isSelected = true
        mAdapter.notifyDataSetChanged()
    }

    init {
        initParam()
        initView()
        initListener()
    }

    /**
     * A negative position still clears the old selection and stores -1, but it skips the scroll
     * and the callback.
     */
    private fun onItemSwitch(position: Int, info: VideoTarget, auto: Boolean = false) {
        if (position == mDefaultPos) {
            return
        }
        mVideos.getOrNull(mDefaultPos)?.isSelected = false
        mVideos.getOrNull(position)?.isSelected = true
        mDefaultPos = position
        mAdapter.notifyDataSetChanged()
        if (position < 0) return
        // Scrolls only to items that are not fully visible: with items 2 to 5 fully shown,
        // position 7 scrolls and position 3 does not.
        if (position < getCompleteVisibleFirstIndex()) {
            smoothScrollToPosition(position)
        } else if (position > getCompleteVisibleLastIndex()) {
            smoothScrollToPosition(position)
        }
        mListener?.onSelectVideoTargetItem(info, auto)
    }

    /**
     * Only which -1 with a VideoTarget as the first argument switches the selection.
     */
    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        val videoTarget = arg.firstOrNull() as? VideoTarget ?: return
        if (which == -1) {
            if (position == mDefaultPos) {
                return
            }
            onItemSwitch(position, videoTarget)
        }

    }

    fun toggleShowState(show: Boolean) {
        if (show && this.visibility != View.VISIBLE) {
            MXAnimationUtils.displayWithAnimationAlpha(this, 250, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@VideoTargetListView, View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animation?) {
                }
            })
        } else if (!show && this.visibility == View.VISIBLE) {
            MXAnimationUtils.dismissWithAnimationFromAlpha(this, 250, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@VideoTargetListView, View.GONE)
                }
            })
        }
    }

    /**
     * Each target covers time from 1000 * (its time - 1) up to 1000 * (next time - 1); the last
     * one ends at 1000 * ((duration + 1) / 1000 - 1). Example: targets at 10 and 30 with duration
     * 60000 give windows [9000, 29000) and [29000, 59000), so time 15000 picks index 0. Targets
     * after the first match are cleared.
     */
    fun autoSeekVideoTarget(time: Int, duration: Int) {
        var index = mDefaultPos
        var videoTarget: VideoTarget? = null
        mVideos.forEachIndexed { position, video ->
            if (videoTarget != null) video.isSelected = false
            else {
                val nextVideo = mVideos.getOrNull(position + 1)
                val nextVideoTime = longOrDefault(nextVideo?.time, ((duration + 1) / 1000).toLong())
                video.isSelected = time >= 1000 * (video.time - 1) && time < 1000 * (nextVideoTime - 1)
                if (video.isSelected) {
                    index = position
                    videoTarget = video
                }
            }
        }
        LogHelper.logDebug(
            this,
            "autoSeekVideoTarget" + " time:===" + time + "=====duration:===" + duration + "===cur:===" + index + "===mDefaultPos:===" + mDefaultPos
        )
        // With no match every flag was cleared, so the current selection is marked again.
        if (videoTarget == null) mVideos.getOrNull(mDefaultPos)?.isSelected = true
        if (index < 0) return
        // A match at the current index needs no switch; any other match is reported with auto
        // true.
        if (index == mDefaultPos) return
        videoTarget?.let {
            onItemSwitch(index, it,true)
        }
    }

    override fun onDetachedFromWindow() {
        // The listener must be set again if the view is reattached.
        mListener = null
        super.onDetachedFromWindow()
    }

    interface VideoTargetSelectListener {
        fun onSelectVideoTargetItem(info: VideoTarget, auto: Boolean)
    }
}

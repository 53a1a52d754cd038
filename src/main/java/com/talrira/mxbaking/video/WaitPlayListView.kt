/*
 * Shows a list of videos in a panel that slides in and out from the right, backed by a
 * MultiTypeAdapter over a list of WaitPlayItemInfo rows. Callers fill the list with setData, move
 * the highlighted row with switchPlayVideo, and open or close the panel with toggleDialog. Row
 * taps come back through onCardItemClick and reach mListener as the tapped AspectMedia.
 */
package com.talrira.mxbaking.video

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.BarUtils
import com.drakeet.multitype.MultiTypeAdapter
import com.talrira.commonres.multitype.ICardItemClickListener
import com.talrira.commonsdk.extend.intOrDefault
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener
import com.talrira.mxbaking.video.binder.WaitPlayItemInfo
import com.talrira.mxbaking.video.binder.WaitPlayItemInfoViewBinder

class WaitPlayListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), ICardItemClickListener {

    /** 是否需要检查vip，如果需要，则如果不是vip且内容不免费，则显示锁定状态 */
    private var mNeedCheckVip = false
    private var mIsFree = false

    private val mVideos = mutableListOf<WaitPlayItemInfo>()
    private val mAdapter = MultiTypeAdapter(mVideos)
    /**
     * Looked up again on each read; intOrDefault(0) is applied when the layout manager is not a
     * LinearLayoutManager, so that case yields the default instead of a position.
     */
    private val completeVisibleFirstIndex: Int
        get() = findViewById<RecyclerView>(R.id.recycler_view).layoutManager.let { if(it is LinearLayoutManager) it.findFirstCompletelyVisibleItemPosition() else null }.intOrDefault(0)
    private val completeVisibleLastIndex: Int
        get() = findViewById<RecyclerView>(R.id.recycler_view).layoutManager.let { if(it is LinearLayoutManager) it.findLastCompletelyVisibleItemPosition() else null }.intOrDefault(0)

    /**
     * initParam must run first so the binder is registered with the attribute value. initView must
     * inflate the layout before initListener looks up v_left_container.
     */
    init {
        initParam(attrs)
        initView()
        initListener()
    }

    private fun initListener() {
        findViewById<View>(R.id.v_left_container).setOnThrottleClickListener { toggleDialog(false) }
    }

    private fun initParam(attrs: AttributeSet?) {
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.WaitPlayListView).let {
                mNeedCheckVip = it.getBoolean(0, mNeedCheckVip)
                it.recycle()
            }
        }

        // The binder takes mNeedCheckVip once, here, so a later change to the field does not reach
        // its rows.
        mAdapter.register(WaitPlayItemInfo::class.java, WaitPlayItemInfoViewBinder(mNeedCheckVip, this))

    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_wait_play_list, this)

        // Top padding of the status bar height keeps the first row clear of the status bar.
        // clipToPadding false still lets rows draw into that padding while scrolling.
        findViewById<RecyclerView>(R.id.recycler_view).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        findViewById<RecyclerView>(R.id.recycler_view).clipToPadding = false
        findViewById<RecyclerView>(R.id.recycler_view).adapter = mAdapter
    }

    override fun onCardItemClick(position: Int, which: Int, vararg arg: Any?) {
        // Code -1 is the row tap sent by WaitPlayItemInfoViewBinder, with the AspectMedia as the
        // first argument. Other codes, and other argument types, are ignored.
        when (which) {
            -1 -> {
                (arg.getOrNull(0) as? AspectMedia)?.let { mListener?.onClickPlayItem(position, it) }
            }
        }
    }

    var mListener: PlayItemListener? = null
    interface PlayItemListener {
        fun onClickPlayItem(position: Int, info: AspectMedia)
    }

    override fun onDetachedFromWindow() {
        // The listener is dropped on detach, so a caller must set mListener again if the view is
        // attached once more.
        mListener = null
        super.onDetachedFromWindow()
    }

    fun setData(videos: List<AspectMedia>, isFree: Boolean) {
        mVideos.clear()
        mIsFree = isFree
        videos.forEach { mVideos.add(WaitPlayItemInfo(it, isFree)) }
        mAdapter.notifyDataSetChanged()
    }

    /** 切换当前播放视频 */
    fun switchPlayVideo(pre:Int, cur:Int) {
        if(pre == cur) return
        // Flips the selected flag on the AspectMedia objects themselves. getOrNull skips indexes
        // outside the list, e.g. pre = -1 when nothing was selected before.
        mVideos.getOrNull(pre)?.video?.selected = false
        mVideos.getOrNull(cur)?.video?.selected = true
        mAdapter.notifyDataSetChanged()
        // Scrolls only when the new row is not fully shown: with rows 3 to 7 fully visible, cur 9
        // scrolls to 9, cur 1 scrolls to 1, and cur 5 stays put.
        when {
            cur < completeVisibleFirstIndex -> findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(cur)
            cur > completeVisibleLastIndex -> findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(cur)
            else -> {

            }
        }
    }

    /** 显示或隐藏弹框 */
    fun toggleDialog(show:Boolean){
        // Showing makes the view visible as the slide-in starts. Hiding sets it GONE only when the
        // slide-out ends, so the panel stays drawn while it moves. A call matching the current
        // visibility state does nothing.
        if(show && this.visibility != View.VISIBLE){
            MXAnimationUtils.displayWithAnimationFromRight(this, 250, WeakIAnimationListener(object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@WaitPlayListView, View.VISIBLE)
                }
                override fun onAnimationEnd(animation: Animation?) {
                }
            }))
        }else if(!show && this.visibility == View.VISIBLE){
            MXAnimationUtils.dismissWithAnimationFromRight(this, 250, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationEnd(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@WaitPlayListView, View.GONE)
                }
                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
    }
}

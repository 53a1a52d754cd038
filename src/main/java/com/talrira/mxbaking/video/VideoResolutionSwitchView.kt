/*
 * Shows a side panel for picking the playback resolution and reports choices to a
 * ResolutionSwitchListener, which must be set through initData before anything is reported. User
 * clicks and resetResolution both go through onClickSpeed, which marks the chosen option selected.
 * resetResolution first shows only the options the media has, then picks one of them. toggleDialog
 * slides the panel in or out from the right.
 */
package com.talrira.mxbaking.video

import com.talrira.commonsdk.extend.setOnThrottleClickListener

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrira.commonres.view.DrawableTextView
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.commonservice.base.User
import com.talrira.commonservice.entity.AspectMedia
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener

class VideoResolutionSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Null until initData is called; every callback is skipped while it is null.
     */
    private var speedListener: ResolutionSwitchListener? = null

    private lateinit var clLeftContainer: View
    private lateinit var clRightContainer: ConstraintLayout
    private lateinit var tvResolution1: TextView
    private lateinit var tvResolution2: TextView
    private lateinit var tvResolution3: TextView
    private lateinit var tvResolution4: TextView

    init {
        initView()
        initListener()
    }

    private fun initListener() {
        tvResolution1.setOnThrottleClickListener {
            onClickSpeed(1)
        }
        tvResolution2.setOnThrottleClickListener {
            onClickSpeed(2)
        }
        tvResolution3.setOnThrottleClickListener {
            // The 1080 option is gated: without an active VIP the listener gets onVipResoSwitch,
            // and both the selection and the panel stay unchanged.
            if (User.isActiveVip()) {
                onClickSpeed(3)
            } else {
                speedListener?.onVipResoSwitch()
            }
        }
        // The left area acts as the outside of the panel, so tapping it hides the panel without
        // changing the resolution.
        findViewById<View>(R.id.v_left).setOnThrottleClickListener {
            toggleDialog(false)
        }
    }

    private fun initView() {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.layout_video_resolution_switch_view, this)
        clLeftContainer = findViewById(R.id.v_left)
        clRightContainer = findViewById(R.id.cl_right)
        tvResolution1 = findViewById(R.id.tv_res1)
        tvResolution2 = findViewById(R.id.tv_res2)
        tvResolution3 = findViewById<DrawableTextView>(R.id.tv_res3)
        tvResolution4 = findViewById<DrawableTextView>(R.id.tv_res4)
    }

    /**
     * Marks only the given option selected, so type 0 clears all three. A click uses the defaults,
     * reporting (type, false) and then hiding the panel. resetResolution passes isDismissDialog
     * false, so it reports only when its pick differs from the requested type.
     */
    private fun onClickSpeed(type: Int, isDismissDialog: Boolean = true, typeChange: Boolean = false, auto: Boolean = typeChange) {
        tvResolution1.isSelected = type == 1
        tvResolution2.isSelected = type == 2
        tvResolution3.isSelected = type == 3
        if (isDismissDialog || typeChange) {
            speedListener?.onResolutionSwitch(type, auto)
        }
        if (isDismissDialog) {
            toggleDialog(false)
        }
    }

    fun initData(speedSwitchListener: ResolutionSwitchListener) {
        this.speedListener = speedSwitchListener
    }

    fun resetResolution(type: Int, play: AspectMedia?) {
        // Each option is shown only when the media has that resolution; a null play hides all
        // three.
        ViewUtils.setViewVisibility(tvResolution3, if (play?.resolution1080 != null) View.VISIBLE else View.GONE)
        ViewUtils.setViewVisibility(tvResolution2, if (play?.resolution720 != null) View.VISIBLE else View.GONE)
        ViewUtils.setViewVisibility(tvResolution1, if (play?.resolution360 != null) View.VISIBLE else View.GONE)

        val resolution3Visible = tvResolution3.visibility == View.VISIBLE
        val resolution2Visible = tvResolution2.visibility == View.VISIBLE
        val resolution1Visible = tvResolution1.visibility == View.VISIBLE
        // keep 360 if it was requested and available, otherwise take the highest available resolution
        val index = when {
            type == 1 && resolution1Visible -> 1
            resolution3Visible -> 3
            resolution2Visible -> 2
            resolution1Visible -> 1
            else -> 0
        }
        // Example: a request for 2, with 360 and 1080 available, gives index 3, so the listener
        // receives (3, true) and the panel stays open. With nothing available the index is 0; a
        // positive request then reports (0, true), while a request of 0 reports nothing.
        onClickSpeed(index,false, index!=type,type>0 && index!=type)
    }

    fun toggleDialog(show: Boolean) {
        // The visibility checks stop repeat calls from replaying the animation. The view turns
        // visible when the slide-in starts and gone only when the slide-out ends, so a show
        // request made during a running dismiss is ignored.
        if (show && this.visibility != View.VISIBLE) {
            MXAnimationUtils.displayWithAnimationFromRight(this,
                250,
                WeakIAnimationListener(object :
                    MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        ViewUtils.setViewVisibility(this@VideoResolutionSwitchView, View.VISIBLE)
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                    }

                })
            )
        } else if (!show && this.visibility == View.VISIBLE) {
            MXAnimationUtils.dismissWithAnimationFromRight(this, 250,
                object :
                    MXAnimationUtils.IAnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        ViewUtils.setViewVisibility(this@VideoResolutionSwitchView, View.GONE)
                    }
                })
        }
    }

    interface ResolutionSwitchListener {
        fun onResolutionSwitch(type: Int, auto: Boolean)// 1-360，2-720，3-1080
        fun onVipResoSwitch()// vip没权限点击
    }
}

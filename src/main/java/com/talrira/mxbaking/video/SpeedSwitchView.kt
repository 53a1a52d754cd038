/*
 * Slide-in panel that lets the user pick a playback speed from five fixed values: 0.5, 1, 1.25,
 * 1.5 and 2. The caller passes the current speed and a callback through initData, which only
 * highlights the matching option. Tapping an option highlights it, reports it through
 * SpeedSwitchListener and slides the panel out. toggleDialog runs the show and hide animations
 * from the right edge, and a tap on the area beside the options also hides the panel. resetSpeed
 * moves the highlight back to 1x without telling the listener.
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
import com.talrira.commonsdk.utils.ViewUtils
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils
import com.talrira.mxbaking.mvp.ui.view.listener.WeakIAnimationListener

class SpeedSwitchView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var clLeftContainer: View
    private lateinit var clRightContainer: ConstraintLayout
    private lateinit var tvSpeed1: TextView
    private lateinit var tvSpeed2: TextView
    private lateinit var tvSpeed3: TextView
    private lateinit var tvSpeed4: TextView
    private lateinit var tvSpeed5: TextView

    private var mSpeed: Float = 1.0f
    private var speedListener: SpeedSwitchListener? = null

    init {
        initView()
        initListener()
    }

    private fun initListener() {
        // Each option passes its own literal speed to onClickSpeed, so these values must match the
        // comparisons there exactly or no option is highlighted after a tap.
        findViewById<TextView>(R.id.tv_speed1).setOnThrottleClickListener(block = {
            onClickSpeed(0.5f)
        })
        findViewById<TextView>(R.id.tv_speed2).setOnThrottleClickListener(block = {
            onClickSpeed(1F)
        })
        findViewById<TextView>(R.id.tv_speed3).setOnThrottleClickListener(block = {
            onClickSpeed(1.25F)
        })
        findViewById<TextView>(R.id.tv_speed4).setOnThrottleClickListener(block = {
            onClickSpeed(1.5F)
        })
        findViewById<TextView>(R.id.tv_speed5).setOnThrottleClickListener(block = {
            onClickSpeed(2F)
        })
        // v_left is the area beside the options, and tapping it closes the panel without changing
        // the speed.
        findViewById<View>(R.id.v_left).setOnThrottleClickListener(block = {
            toggleDialog(false)
        })
    }

    private fun initView() {
       (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.dialog_speed_switch_layout,
            this)

        clLeftContainer = findViewById<View>(R.id.v_left)
        clRightContainer = findViewById<ConstraintLayout>(R.id.cl_right)

        tvSpeed1 = findViewById<TextView>(R.id.tv_speed1)
        tvSpeed2 = findViewById<TextView>(R.id.tv_speed2)
        tvSpeed3 = findViewById<TextView>(R.id.tv_speed3)
        tvSpeed4 = findViewById<TextView>(R.id.tv_speed4)
        tvSpeed5 = findViewById<TextView>(R.id.tv_speed5)
    }

    /**
     * Highlights only the option equal to speed and clears the other four; a speed that matches
     * none of the five literals leaves none highlighted. With isDismissDialog false it only
     * updates the highlight, as initData and resetSpeed need, so the listener is not called and
     * the panel is not hidden. Example: initData(1.25f, l) highlights tv_speed3 alone and does not
     * call l.
     */
    private fun onClickSpeed(speed: Float, isDismissDialog: Boolean = true) {
        this.mSpeed = speed
        findViewById<TextView>(R.id.tv_speed1).isSelected = speed == 0.5f
        findViewById<TextView>(R.id.tv_speed2).isSelected = speed == 1F
        findViewById<TextView>(R.id.tv_speed3).isSelected = speed == 1.25F
        findViewById<TextView>(R.id.tv_speed4).isSelected = speed == 1.5F
        findViewById<TextView>(R.id.tv_speed5).isSelected = speed == 2F
        if (isDismissDialog) {
            speedListener?.onSpeedSwitch(speed)
            toggleDialog(false)
        }
    }

    /**
     * Until this is called speedListener is null, so a tap still updates the highlight and hides
     * the panel but reports nothing.
     */
    fun initData(mSpeed: Float, speedSwitchListener: SpeedSwitchListener) {
        this.mSpeed = mSpeed
        this.speedListener = speedSwitchListener
        onClickSpeed(mSpeed, false)
    }

    fun resetSpeed() {
        onClickSpeed(1f, false)
    }


    /**
     * Animates only on a real change of state, so calling twice with the same value does nothing
     * the second time. On show, the view becomes VISIBLE when the slide-in starts so the animation
     * can be seen; on hide, it turns GONE only when the slide-out ends.
     */
    fun toggleDialog(show: Boolean) {
        if (show && getVisibility() != View.VISIBLE) {
            MXAnimationUtils.displayWithAnimationFromRight(this, 250L, WeakIAnimationListener(object :
                MXAnimationUtils.IAnimationListener {

                override fun onAnimationStart(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@SpeedSwitchView, View.VISIBLE)
                }

                override fun onAnimationEnd(animation: Animation?) {

                }
            }))
        } else if (!show && getVisibility() == View.VISIBLE) {
            MXAnimationUtils.dismissWithAnimationFromRight(this, 250L, object : MXAnimationUtils.IAnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    ViewUtils.setViewVisibility(this@SpeedSwitchView, View.GONE)
                }
            })
        }

    }


    interface SpeedSwitchListener {
        fun onSpeedSwitch(speed: Float)
    }
}

/*
 * At the end of the pause tip's fade-out, hides tv_play_tip on MxVideoViewV2 and resets its alpha
 * to 1, so showing it again later only needs its visibility restored.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.animation.Animator
import android.view.View
import android.widget.TextView

import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.mxbaking.R

/**
 * 暂停提示隐藏动画监听
 */
class PauseTipDismissListener(
    private val videoView: MxVideoViewV2
) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animation: Animator?) {
        videoView.findViewById<TextView>(R.id.tv_play_tip)?.visibility = View.GONE
        videoView.findViewById<TextView>(R.id.tv_play_tip)?.alpha = 1f
    }
}

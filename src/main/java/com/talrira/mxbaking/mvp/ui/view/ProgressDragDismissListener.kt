/*
 * Tracks the progress popup's fade-out on MxVideoViewV2: progressDialogDismissing is true from
 * start until the animation ends or is cancelled. On end the popup is hidden and its alpha is
 * reset to 1 for the next show.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.animation.Animator
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.mxbaking.R

/**
 * 进度弹窗隐藏动画监听
 */
class ProgressDragDismissListener(
    private val videoView: MxVideoViewV2
) : SimpleAnimatorListener() {
    override fun onAnimationEnd(animation: Animator?) {
        videoView.findViewById<ConstraintLayout>(R.id.progress_dialog)?.visibility = View.GONE
        videoView.findViewById<ConstraintLayout>(R.id.progress_dialog)?.alpha = 1f
        videoView.progressDialogDismissing = false
    }

    override fun onAnimationStart(animation: Animator?) {
        videoView.progressDialogDismissing = true
    }

    override fun onAnimationCancel(animation: Animator?) {
        videoView.progressDialogDismissing = false
    }
}

/*
 * Listens to the volume popup's fade-out on MxVideoViewV2: volumeDialogDismissing is set when it
 * starts and cleared on cancel or end, and the end step hides volume_dialog and restores its alpha
 * to 1 for the next show.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.animation.Animator
import android.view.View
import android.widget.LinearLayout

import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.mxbaking.R

/**
 * 声音渐隐动画
 */
class VolumeDragDismissListener(
    private val videoView: MxVideoViewV2
) : SimpleAnimatorListener() {
    override fun onAnimationCancel(animation: Animator?) {
        videoView.volumeDialogDismissing = false
    }

    override fun onAnimationEnd(animation: Animator?) {
        videoView.findViewById<LinearLayout>(R.id.volume_dialog)?.visibility = View.GONE
        videoView.findViewById<LinearLayout>(R.id.volume_dialog)?.alpha = 1f
        videoView.volumeDialogDismissing = false
    }

    override fun onAnimationStart(animation: Animator?) {
        videoView.volumeDialogDismissing = true
    }
}

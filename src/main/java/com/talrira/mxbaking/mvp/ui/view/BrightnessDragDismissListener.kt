/*
 * Listens to the brightness popup's fade-out on MxVideoViewV2, keeping the view's
 * brightnessDialogDismissing flag true only while the animation runs and, at the end, hiding the
 * popup and syncing mLight with the window brightness.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.LinearLayout

import com.blankj.utilcode.util.BrightnessUtils
import com.talrira.commonres.recyclerview.SimpleAnimatorListener
import com.talrira.mxbaking.R

/**
 * 亮度弹窗隐藏动画监听，结束后同步窗口亮度
 */
class BrightnessDragDismissListener(
    private val videoView: MxVideoViewV2,
    private val context: Context
) : SimpleAnimatorListener() {
    override fun onAnimationCancel(animation: Animator?) {
        videoView.brightnessDialogDismissing = false
    }

    /**
     * Alpha returns to 1 so a later show is opaque; mLight is only updated when the context is an
     * Activity with a window.
     */
    override fun onAnimationEnd(animation: Animator?) {
        videoView.findViewById<LinearLayout>(R.id.brightness_dialog)?.visibility = View.GONE
        videoView.findViewById<LinearLayout>(R.id.brightness_dialog)?.alpha = 1f
        videoView.brightnessDialogDismissing = false
        (context as? Activity)?.window?.apply {
            videoView.mLight = BrightnessUtils.getWindowBrightness(this)
        }

    }

    override fun onAnimationStart(animation: Animator?) {
        videoView.brightnessDialogDismissing = true
    }
}

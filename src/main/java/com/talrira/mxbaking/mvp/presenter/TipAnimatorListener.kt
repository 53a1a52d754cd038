/*
 * After a tip animation ends, schedules the presenter's hide-voice-mode task on the tip view.
 */
package com.talrira.mxbaking.mvp.presenter

import android.animation.Animator
import android.widget.TextView
import com.talrira.commonres.recyclerview.SimpleAnimatorListener

class TipAnimatorListener(private val view: TextView, private val presenter: ChatPresenter) : SimpleAnimatorListener() {

    override fun onAnimationEnd(animator: Animator?) {
        // The pending task is removed before the new post, so the 3000 ms delay counts from this
        // animation's end.
        view.removeCallbacks(presenter.hideVoiceModeTaskOf())
        view.postDelayed(presenter.hideVoiceModeTaskOf(), 3000)
    }
}

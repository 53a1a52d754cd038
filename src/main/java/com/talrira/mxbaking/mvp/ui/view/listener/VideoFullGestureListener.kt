/*
 * Forwards every touch on the video view to its GestureDetector. On finger up or cancel it then
 * closes the overlay for whichever gesture VideoGestureListener classified: the volume overlay
 * after a volume drag, or the progress overlay and the draging flag after a seek. The video view
 * is held weakly; once it is collected, touches pass through unconsumed.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import android.view.MotionEvent
import android.view.View
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.mxbaking.R
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference

class VideoFullGestureListener(mediaControllerView: MxVideoViewV2) : View.OnTouchListener {
    protected var activityReference: WeakReference<MxVideoViewV2>
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val mediaControllerView = activityReference.get() ?: return false
        // Fed before the up/cancel handling, so gestureType already reflects the last scroll of
        // this gesture.
        mediaControllerView.mGestureDetector.onTouchEvent(event)
        LogHelper.logDebug(this, "onTouch view:====is progressbar:===" + (R.id.video_player_progressbar == view.id) + "==event:action:===" + event.action)
        // ACTION_MASK strips the pointer index bits, so multi-touch up and cancel actions still
        // match.
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                Logger.t(TAG).d("MotionEvent.ACTION_UP")
                if (VideoGestureListener.TYPE_VOLUME == mediaControllerView.mGestureListener.gestureType) {
                    val distanceY: Float
                    if ((mediaControllerView.mGestureListener.myDistanceY.also { distanceY = it }) > 0) {
                    } else if (distanceY < 0) {
                    }
                    mediaControllerView.hideVolumn(true)
                } else if (VideoGestureListener.TYPE_SEEK == mediaControllerView.mGestureListener.gestureType) {
                    mediaControllerView.hideProgress()
                    mediaControllerView.draging = false
                } else if (VideoGestureListener.TYPE_LIGHT == mediaControllerView.mGestureListener.gestureType) {
                }
            }
        }
        // Returning false for the progress bar leaves the event unconsumed, so the bar's own touch
        // handling still runs; every other view consumes it.
        return view.id != R.id.video_player_progressbar
    }

    companion object {
        var TAG = "FullGestureListener"
    }

    init {
        activityReference = WeakReference(mediaControllerView)
    }
}

/*
 * Maps gestures on the video view to playback actions: a double tap calls clickStartIcon, a
 * confirmed single tap toggles the control panel, and drags adjust brightness, volume or position.
 * onDown snapshots the position and duration and resets the gesture type. onScroll measures total
 * displacement from the down point, classifies the drag once, then sends every later scroll of
 * that gesture to one slide handler. Each handler computes an absolute value from the snapshot
 * plus displacement rather than adding deltas. VideoFullGestureListener reads gestureType and
 * myDistanceY when the finger lifts.
 */
package com.talrira.mxbaking.mvp.ui.view.listener

import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.view.GestureDetector
import android.view.MotionEvent
import com.blankj.utilcode.util.BrightnessUtils
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.mxbaking.mvp.ui.view.MxVideoViewV2
import com.orhanobut.logger.Logger
import java.lang.ref.WeakReference

class VideoGestureListener(width: Int, mediaControllerView: MxVideoViewV2) : GestureDetector.SimpleOnGestureListener() {
    private val activityReference: WeakReference<MxVideoViewV2?>

    /**
     * Pixel distance a drag must exceed along its dominant axis before it is classified; taken
     * from the width constructor argument.
     */
    var MIN_DISTANCE: Int
    private var myDistanceX = 0f
    /**
     * Displacement from the down point, positive when the finger moved up.
     */
    var myDistanceY = 0f
    private var downX = 0f
    private var downY = 0f
    private var mMaxProgress = 0

    /**
     * One of the TYPE_ constants; stays TYPE_UNKNOWN until onScroll classifies the drag, then
     * keeps that type until the next onDown.
     */
    var gestureType = TYPE_UNKNOWN

    private val mMaxLight: Int
    private var mSeekProgress = 0
    private fun onLightSlide(disY: Float) {
        val mediaControllerView = activityReference.get() ?: return
        // Brightness moves 2 * mMaxLight over the view's height from the starting level mLight:
        // height 600, disY 150 and mLight 100 give 150 * 510 / 600 + 100 = 227, then clamped to
        // MIN_BRIGHTNESS..mMaxLight.
        var v = (disY * 2 * mMaxLight / mediaControllerView.height + mediaControllerView.mLight).toInt()
        if (v > mMaxLight) {
            v = mMaxLight
        } else if (v < MIN_BRIGHTNESS) {
            v = MIN_BRIGHTNESS
        }
        mediaControllerView.updateLight(v, mMaxLight)

        val context: Context = mediaControllerView.context
        // Window brightness is applied only when the view's context is an Activity; updateLight
        // runs either way.
        val activity: Activity? = if (context is Activity) {
            context
        } else {
            null
        }
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                BrightnessUtils.setWindowBrightness(window, v)
            }
        }

    }

    private fun onVolumeSlide(disY: Float) {
        val mediaControllerView = activityReference.get() ?: return
        // Volume moves five times mMaxVolume over the view's height: mMaxVolume 15, height 600,
        // disY 60 and mVolume 4 give 7.5 + 4 = 11.5, truncated to 11, then clamped to
        // 0..mMaxVolume.
        var v = (disY * 5 * mediaControllerView.mMaxVolume / mediaControllerView.height + mediaControllerView.mVolume).toInt()
        if (v > mediaControllerView.mMaxVolume) {
            v = mediaControllerView.mMaxVolume
        } else if (v < 0) {
            v = 0
        }

        mediaControllerView.updateVolumn(v, mediaControllerView.mMaxVolume, true)
        val mAudioManager = mediaControllerView.mAudioManager
        // Flags 0 sets the music stream volume without showing the system volume UI.
        mAudioManager!!.setStreamVolume(AudioManager.STREAM_MUSIC, v, 0)
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        LogHelper.logDebug(this, "onDoubleTap e:=====" + e.action)
        val mediaControllerView = activityReference.get() ?: return false
        mediaControllerView.clickStartIcon()
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean {
        LogHelper.logDebug(this, "onDoubleTapEvent e:=====" + e.action)
        return super.onDoubleTapEvent(e)
    }

    override fun onDown(e: MotionEvent): Boolean {
        Logger.t(TAG).d("onDown  === ")
        val mediaControllerView = activityReference.get() ?: return false
        myDistanceX = 0f
        myDistanceY = 0f
        downX = e.x
        downY = e.y
        gestureType = TYPE_UNKNOWN
        // Position at touch down; seek targets are offsets from this snapshot, and a negative
        // value is clamped to 0.
        mediaControllerView.mProgress = mediaControllerView.currentPositionWhenPlaying
        mMaxProgress = mediaControllerView.getDuration()
        if (mediaControllerView.mProgress < 0) {
            mediaControllerView.mProgress = 0
        }
        mSeekProgress = mediaControllerView.mProgress
        mediaControllerView.hideVolumn(false)
        mediaControllerView.hideProgress()
        mediaControllerView.mVolume = -1
        mediaControllerView.getAudioVolumn()
        return true
    }

    fun onProgressSlide(disX: Float) {
        val mediaControllerView = activityReference.get() ?: return
        // Without a positive duration there is nothing to scale the drag against.
        if (mMaxProgress <= 0) {
            Logger.t(TAG).d("maxProgress is 0 , return")
            return
        }
        var v = 0
        val heightL = mediaControllerView.width
        val heightV = mediaControllerView.height
        // The drag is scaled against the longer side of the view.
        val heightTmp = if (heightL > heightV) heightL else heightV
        // Longer videos need more travel for the same fraction. One full longer side spans the
        // whole duration up to 5 minutes, a fifth of it up to 45 minutes, a seventh up to 90 and
        // an eighth beyond. For example, 1,200,000 ms with a 1920 side and disX 480 gives 480 *
        // 1200000 / 9600 = 60000 ms forward.
        if (mMaxProgress <= 5 * 60 * 1000) {
            Logger.t(TAG).d("<5分钟")
            v = (disX * mMaxProgress / heightTmp).toInt()
        } else if (mMaxProgress > 5 * 60 * 1000 && mMaxProgress <= 45 * 60 * 1000) {
            Logger.t(TAG).d("5-45分钟")
            v = (disX * mMaxProgress / (heightTmp * 5)).toInt()
        } else if (mMaxProgress > 45 * 60 * 1000 && mMaxProgress <= 90 * 60 * 1000) {
            Logger.t(TAG).d("45-90分钟")
            v = (disX * mMaxProgress / (heightTmp * 7)).toInt()
        } else {
            Logger.t(TAG).d(">90分钟")
            v = (disX * mMaxProgress / (heightTmp * 8)).toInt()
        }
        mSeekProgress = v

        var progress = mSeekProgress + mediaControllerView.mProgress
        if (progress > mMaxProgress) {
            progress = mMaxProgress
        } else if (progress < 0) {
            progress = 0
        }
        // A forward drag never sets a target behind the current playing position, and a backward
        // drag never sets one ahead; such scroll events leave the display unchanged.
        if (mSeekProgress > 0) {
            if (progress < mediaControllerView.currentPositionWhenPlaying) {
                return
            }
        } else if (progress > mediaControllerView.currentPositionWhenPlaying) {
            return
        }
        mediaControllerView.endProgress = progress
        mediaControllerView.updateProgress(progress, mMaxProgress, if (mSeekProgress > 0) true else false)
        mediaControllerView.updateLocalTimeAndTwTimeOffset(progress)
    }

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        val mediaControllerView = activityReference.get() ?: return false
        //distance distanceX 向左为正，向右为负，distanceY 向上为正，向下为负。

        if (!mediaControllerView.canDrag) {
            // With dragging disabled, no classification happens and the event is reported as not
            // handled.
            return false
        }
        // distance 相对于down 这次滑动的距离。 区分正负。

        myDistanceX = e2.x - downX
        // Y is reversed so upward movement is positive, matching the brightness and volume
        // formulas.
        myDistanceY = downY - e2.y
        Logger.t(TAG).d("onScroll  === gestureType ===  $gestureType")
        var tmpGestureType = gestureType
        // Classification happens only once per gesture. Below MIN_DISTANCE on both axes, the type
        // stays unknown and no handler runs.
        if (gestureType == TYPE_UNKNOWN) {
            val width = mediaControllerView.width
            if (Math.abs(myDistanceY) > MIN_DISTANCE && Math.abs(myDistanceY) > Math.abs(myDistanceX)) {
                // Vertical drags starting in the left half of the view control brightness and
                // those in the right half control volume; shr 1 halves the width.
                tmpGestureType = if (downX < (width shr 1)) {
                    TYPE_LIGHT
                } else {
                    TYPE_VOLUME
                }
            } else if (Math.abs(myDistanceX) > MIN_DISTANCE && Math.abs(myDistanceX) > Math.abs(myDistanceY)) {
                tmpGestureType = TYPE_SEEK
            }
        }
        gestureType = tmpGestureType
        when (gestureType) {
            // A drag classified as seek stays seek even when enableProgressSeek is false, so it
            // cannot become a volume or brightness drag later.
            TYPE_SEEK -> if(mediaControllerView.enableProgressSeek){
                mediaControllerView.draging = true
                onProgressSlide(myDistanceX)
            }
            TYPE_VOLUME -> {
                onVolumeSlide(myDistanceY)
            }
            TYPE_LIGHT -> {
                onLightSlide(myDistanceY)
            }
        }
        return true
    }

    /**
     * GestureDetector calls this only after the double-tap timeout passes without a second tap, so
     * a double tap does not also toggle the panel.
     */
    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        LogHelper.logDebug(this, "onSingleTapConfirmed e:=====" + e.action)
        val mediaControllerView = activityReference.get() ?: return false
        mediaControllerView.toggleControlPanel()
        return true
    }

    companion object {
        var TAG = "VideoGestureListener"

        const val TYPE_UNKNOWN = -1
        const val TYPE_VOLUME = 1
        const val TYPE_LIGHT = 2
        const val TYPE_SEEK = 3
        /**
         * Lower clamp for onLightSlide, on the 0..255 scale set by mMaxLight.
         */
        const val MIN_BRIGHTNESS = 25
    }

    init {
        activityReference = WeakReference(mediaControllerView)
        MIN_DISTANCE = width
        mMaxLight = 255
    }
}

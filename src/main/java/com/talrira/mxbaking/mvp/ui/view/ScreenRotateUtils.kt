/*
 * Watches device tilt through an OrientationEventListener and asks the host Activity to switch to
 * landscape, reverse landscape or portrait when the sensed angle moves into a new band.
 * Sensor-driven and button-driven requests both go through requestOritention, which debounces them
 * by 200 ms on a WeakHandler before a RequestOrientationTask applies them. Applying a request
 * starts an 800 ms block, and sensor changes are ignored while it lasts. releaseListener stops the
 * listener, drops pending work and clears the Activity reference.
 */
package com.talrira.mxbaking.mvp.ui.view

import android.app.Activity
import android.content.pm.ActivityInfo
import android.provider.Settings
import android.view.OrientationEventListener
import com.badoo.mobile.util.WeakHandler
import com.talrira.commonsdk.extend.runDelayed
import com.talrira.commonsdk.utils.LogHelper
import com.talrira.commonservice.utils.getDisplayRotation
import com.orhanobut.logger.Logger
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 *
@desc 管理横竖屏工具类
 *
 */
class ScreenRotateUtils(private var mActivity: Activity? = null) {

    companion object {
        private const val ROTAION_HORI = 0
        private const val ROTAION_PORTRAIT = 1
        private const val ROTAION_LAND = 2
        private const val ROTAION_REVERSE_PORTRAIT = 3
        private const val ROTAION_REVERSE_LAND = 4

        const val ROTATING_TIME = 800L
        var TAG = "ScreenRotateUtils"
    }

    var isPause: Boolean = false

    private var mDisposable: Disposable? = null

    private var task: RequestOrientationTask? = null

    /**
     * Starts at ROTAION_PORTRAIT, so holding the phone upright at startup sends no request. Only a
     * move into a different band triggers a request.
     */
    private val prePhoneRotationType = AtomicInteger(1)
    //是否跟随系统对横竖屏设置
    var isRotateWithSystem: Boolean = true

    //在请求切换后的0.8秒之内锁定手机旋转横竖屏
    private val mBlock = AtomicBoolean(false)

    /**
     * Holds the single pending RequestOrientationTask. releaseListener clears it.
     */
    private val mHandler = WeakHandler()

    var isEnable: Boolean = false
        set(value) {
            field = value
            //检测角度旋转
            if (value) {
                mOrientationEventListener.enable()
            } else {
                mOrientationEventListener.disable()
            }
        }

    private val mOrientationEventListener = object : OrientationEventListener(mActivity?.applicationContext) {
        override fun onOrientationChanged(rotation: Int) {
            Logger.t(TAG).d("onOrientationChanged rotation:====${rotation}===")
            when {
                // A negative value means the angle is unknown, for example when the phone lies
                // flat. The method returns without touching prePhoneRotationType.
                rotation < 0 -> return
                // For example, 90 falls here and requests reverse landscape, unless the display
                // already reports rotation 3.
                rotation in 46..134 -> {
                    if (prePhoneRotationType.get() != ROTAION_REVERSE_LAND && !getNoNeedCheck()) {
                        val orientation = mActivity?.resources?.configuration?.orientation
                        val rotaion = getDisplayRotation(mActivity)
                        if (rotaion != 3) {//手机是否是该方向
                            //屏幕向左旋转后需要设置为反向横屏（Activity.SCREEN_ORIENTATION_REVERSE_LANDSCAPE）
                            LogHelper.logDebug(this, "onOrientationChanged rotaion:===${rotaion}==REQUEST SCREEN_ORIENTATION_REVERSE_LANDSCAPE!")
                            requestOritention(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)//SCREEN_ORIENTATION_REVERSE_LANDSCAPE横屏反向
                        }
                    }
                    // The band is recorded even when the check was skipped, such as while blocked
                    // or paused. A later change then fires only after the device leaves this band
                    // and comes back.
                    prePhoneRotationType.set(ROTAION_REVERSE_LAND)
                }
                // Upside down is only recorded and never requested. Turning back upright
                // afterwards still triggers the portrait request below, because the stored type is
                // no longer ROTAION_PORTRAIT.
                rotation in 135..225 -> {
                    prePhoneRotationType.set(ROTAION_REVERSE_PORTRAIT)
                }
                rotation in 226..314 -> {
                    if (prePhoneRotationType.get() != ROTAION_LAND && !getNoNeedCheck()) {
                        val orientation = mActivity?.resources?.configuration?.orientation
                        val rotaion = getDisplayRotation(mActivity)
                        if (rotaion != 1) {//手机是否是该方向
                            //屏幕向右旋转后则自动旋转为横屏方向
                            LogHelper.logDebug(this, "onOrientationChanged rotaion:===${rotaion}==REQUEST SCREEN_ORIENTATION_LANDSCAPE!")
                            requestOritention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)//SCREEN_ORIENTATION_LANDSCAPE横屏
                        }
                    }
                    prePhoneRotationType.set(ROTAION_LAND)

                }
                else -> {
                    //屏幕竖直向上
                    if (prePhoneRotationType.get() != ROTAION_PORTRAIT && !getNoNeedCheck()) {
                        // The fallback band covers 0..45 and 315..359.
                        val rotaion = getDisplayRotation(mActivity)
                        //竖屏
                        if (rotaion != 0) {
                            LogHelper.logDebug(this, "onOrientationChanged rotaion:====${rotaion}==REQUEST SCREEN_ORIENTATION_PORTRAIT!")
                            requestOritention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//SCREEN_ORIENTATION_PORTRAIT竖屏
                        }
                    }
                    prePhoneRotationType.set(ROTAION_PORTRAIT)
                }
            }
        }
    }

    /**
     * The listener property above is already initialised here, since Kotlin runs initialisers in
     * declaration order. The setter can therefore enable it safely.
     */
    init {
        isEnable = true
    }

    //手机旋转横竖屏也跟随系统，这样在一些锁定手机横屏的界面就不会自动横竖屏切换了（不做旋转横竖屏处理）
    private fun getNoNeedCheck(): Boolean {
        //不支持旋转或者暂停时不予设置
        if (!isEnable || isPause || mBlock.get()) {
            return true
        }

        //判断下是否跟随系统做横竖屏设置
        if (isRotateWithSystem) {
            //变量下系统中横竖屏跟随系统设置
            val noRevert = Settings.System.getInt(mActivity?.contentResolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1
            Logger.t(TAG).d("noNeedCheck autoRotateOn:====$noRevert")
            // Returns true, meaning skip, when system auto-rotate is off. A missing setting reads
            // as 0, which also counts as off.
            return !noRevert
        }

        // When not following the system, sensor changes apply whatever the auto-rotate setting is.
        return false
    }


    private fun startLocking() {
        // Disposing the earlier timer keeps an old one from clearing the block early. Each call
        // restarts the 800 ms window.
        mDisposable?.dispose()
        mBlock.set(true)
        mDisposable = runDelayed(ROTATING_TIME) {
            mBlock.set(false)
        }
    }

    /**
     *点击横屏按钮
     */
    fun landClick() {
        val orientation = mActivity?.resources?.configuration?.orientation
        // 2 is Configuration.ORIENTATION_LANDSCAPE. Button requests bypass getNoNeedCheck, so they
        // still work while paused or blocked.
        if (orientation == null || orientation != 2) {
            LogHelper.logDebug(this, "landClick onOrientationChanged REQUEST SCREEN_ORIENTATION_LANDSCAPE!")
            requestOritention(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        }
    }

    /**
     *点击竖屏按钮
     */
    fun portClick() {
        val orientation = mActivity?.resources?.configuration?.orientation
        // 1 is Configuration.ORIENTATION_PORTRAIT.
        if (orientation == null || orientation != 1) {
            LogHelper.logDebug(this, "onOrientationChanged SCREEN_ORIENTATION_PORTRAIT!")
            requestOritention(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    /**
     *释放方向监听（停止方向检测）
     */
    fun releaseListener() {
        // Removing queued callbacks stops a pending task from firing after release. Even if one
        // ran, mActivity being null would make it do nothing.
        mHandler.removeCallbacksAndMessages(null)
        mDisposable?.dispose()
        mDisposable = null
        mOrientationEventListener.disable()
        mActivity = null
    }

    //设置方向
    fun requestOritention(orientation: Int = ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
        // Only the latest request within 200 ms survives. For example, if a sensor landscape
        // request is followed 100 ms later by portClick, only portrait is applied.
        mHandler.removeCallbacks(task)
        task = RequestOrientationTask(orientation, this)
        mHandler.postDelayed(task, 200)
    }


    class RequestOrientationTask(var orientation: Int, utils: ScreenRotateUtils) : Runnable {

        /**
         * A weak reference lets a queued task run after the utils object is collected without
         * keeping it alive.
         */
        private var utilsRef: WeakReference<ScreenRotateUtils> = WeakReference(utils)

        override fun run() {
            utilsRef.get()?.run {
                LogHelper.logDebug(this@RequestOrientationTask, "RequestOrientationTask run!==orientation:==$orientation")
                // The block starts before the orientation changes, so sensor callbacks produced
                // while the screen turns are ignored for 800 ms.
                startLocking()
                mActivity?.run {
                    requestedOrientation = orientation
                }
            }
        }
    }


}

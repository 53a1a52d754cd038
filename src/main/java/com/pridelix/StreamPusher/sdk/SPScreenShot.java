/*
 * Takes a full-screen screenshot through Android MediaProjection. User consent is obtained by a
 * helper activity, and the granted result Intent is cached in a static field so later captures
 * skip the prompt. takeGlobalScreenShot either starts ScreenShot at once with the cached Intent,
 * or launches SPScreenCaptureActivity. That activity requests consent, stores the result,
 * finishes, and 300 ms after onDestroy passes the result to the static sCallback, which starts the
 * capture or reports a denial. An internal listener forwards each event to the user's listener
 * and, on finish or error, detaches itself and clears the busy flag, so only one capture runs at a
 * time.
 */
package com.pridelix.StreamPusher.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;

import com.pridelix.StreamPusher.screen.ScreenShot;
import com.pridelix.StreamPusher.utils.ALog;

/**
 * 屏幕截取类
 */
public class SPScreenShot {
    private final static String TAG = "SPScreenShot";
    /**
     * Used to start the consent activity; the constructor guarantees it is non-null.
     */
    private Context mContext = null;
    /**
     * Performs the actual capture once given the projection Intent; its listener is attached for
     * each capture and set back to null when the capture ends.
     */
    ScreenShot mScreenShot = null;
    /**
     * Guards against overlapping captures; set when a capture is launched and cleared by the
     * internal listener's error or finish callbacks, or when the permission is denied.
     */
    boolean mIsScreenShotting = false;
    /**
     * Optional user listener, read at the moment each event fires; while it is null, events are
     * dropped without notice.
     */
    ScreenCaptureListener mScreenCaptureListener = null;

    /**
     * 屏幕截图监听器
     */
    public interface ScreenCaptureListener {
        /**
         * 不支持的设备错误码
         */
        int ERROR_UNSURPPORT = 0;
        /**
         * 用户拒绝授予权限错误码
         */
        int ERROR_PERMISSION_DENY = 1;
        /**
         * 截屏失败错误码
         */
        int ERROR_CAPTURE_FAILED = 2;

        /**
         * 截屏已经开始
         */
        void onScreenCaptureWillStart();

        /**
         * 截屏完成回调
         *
         * @param bitmap 截取的bitmap图像
         */
        void onScreenCaptured(Bitmap bitmap);

        /**
         * 截屏已经完成
         */
        void onScreenCaptureFinish();

        /**
         * 截屏失败回调
         *
         * @param errorCode 错误码
         */
        void onScreenCaptureError(int errorCode, String errorMsg);
    }

    public SPScreenShot(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        mContext = context;
        mScreenShot = new ScreenShot(context);
        // The wrapper reads mScreenCaptureListener on every event, so a listener set after the
        // capture began still receives the later callbacks.
        mInternalScreenCaptureListener = new ScreenCaptureListener() {
            @Override
            public void onScreenCaptureError(int errorCode, String errorMsg) {
                if (mScreenCaptureListener != null) {
                    mScreenCaptureListener.onScreenCaptureError(errorCode, errorMsg);
                }
                // The busy flag is cleared only after the user's callback returns, so a
                // takeGlobalScreenShot call made inside onScreenCaptureError or
                // onScreenCaptureFinish is ignored.
                mScreenShot.setListener(null);
                mIsScreenShotting = false;
            }

            @Override
            public void onScreenCaptureFinish() {
                if (mScreenCaptureListener != null) {
                    mScreenCaptureListener.onScreenCaptureFinish();
                }
                mScreenShot.setListener(null);
                mIsScreenShotting = false;
            }

            @Override
            public void onScreenCaptureWillStart() {
                if (mScreenCaptureListener != null) {
                    mScreenCaptureListener.onScreenCaptureWillStart();
                }

            }

            // Delivering a bitmap does not end the capture; only finish or error clear the busy
            // flag.
            @Override
            public void onScreenCaptured(Bitmap bitmap) {
                if (mScreenCaptureListener != null) {
                    mScreenCaptureListener.onScreenCaptured(bitmap);
                }
            }
        };
    }


    /**
     * Field initializers run before the constructor body, so this null does not overwrite the
     * listener assigned in the constructor.
     */
    private ScreenCaptureListener mInternalScreenCaptureListener = null;


    /**
     * Returns true once the consent activity has been launched. On any exception it reports
     * ERROR_CAPTURE_FAILED to the user listener and returns false, and the caller then leaves the
     * busy flag unset.
     */
    private boolean startSreenCaptureActivity() {
        ALog.i("SPScreenShot", "SPScreenShot startSreenCaptureActivity");
        try {
            Intent intent = new Intent(mContext, SPScreenCaptureActivity.class);
            // Required for starting an activity from a Context that is not an Activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
            SPScreenCaptureActivity.sCallback = new SPScreenCaptureActivity.RequestProjectionPermissionsResult() {
                @Override
                public void onRequestProjectionPermissionsResult(Intent resultData) {
                    Log.i(TAG, "onRequestProjectionPermissionsResult : " + resultData);
                    // A null result means permission was denied or the system does not support it;
                    // in that case the busy flag is reset here.
                    if (resultData != null) {
                        //用户允许授权
                        mScreenShot.start(resultData);
                    } else {
                        //用户拒绝授权或系统不支持
                        if (mScreenCaptureListener != null) {
                            mScreenCaptureListener.onScreenCaptureError(ScreenCaptureListener.ERROR_PERMISSION_DENY, "unsupport below android 5.0");
                        }
                        mScreenShot.setListener(null);
                        mIsScreenShotting = false;
                    }
                    // The callback is cleared after one use, so a later destroy of the consent
                    // activity cannot start a second capture.
                    SPScreenCaptureActivity.sCallback = null;
                }
            };
            // The listener is attached before consent arrives, so a capture started from the
            // callback reports through the internal listener.
            mScreenShot.setListener(mInternalScreenCaptureListener);
            return true;
        } catch (Exception e) {
            if (mScreenCaptureListener != null) {
                mScreenCaptureListener.onScreenCaptureError(ScreenCaptureListener.ERROR_CAPTURE_FAILED, e.getMessage());
            }
            ALog.e(TAG, "Start screen capture activity failed, message:" + e.getMessage());
            return false;
        }
    }

    /**
     * 设置屏幕截图监听器
     *
     * @param listener 屏幕截图监听器
     */
    public void setScreenShotListener(ScreenCaptureListener listener) {
        mScreenCaptureListener = listener;
    }

    /**
     * 对整个屏幕进行截屏，返回一个bitmap图像信息
     */
    public void takeGlobalScreenShot() {
        // While a capture or consent request is pending, further calls return with no callback at
        // all.
        if (mIsScreenShotting) {
            return;
        }
        // MediaProjection does not exist before API 21; the error is reported and the busy flag
        // stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {  //function just work for  Android , SDK Verion > 5.0
            if (mScreenCaptureListener != null) {
                mScreenCaptureListener.onScreenCaptureError(ScreenCaptureListener.ERROR_UNSURPPORT, "unsupport below android 5.0");
            }
            ALog.i(TAG, "unsurpport MediaProjection screenshot below android platform 5.0");
            return;
        }
        // Consent cached by an earlier grant is static, so it is shared by every SPScreenShot
        // instance and no prompt is shown.
        if (SPScreenCaptureActivity.sResultData != null) {
            mScreenShot.setListener(mInternalScreenCaptureListener);
            // The flag is set before start; if start reported finish or error before returning,
            // setting the flag afterwards would leave it stuck at true.
            mIsScreenShotting = true;
            //屏幕授权已经获取
            mScreenShot.start(SPScreenCaptureActivity.sResultData);
        } else {
            // The flag is set only when the activity really launched, because on failure the error
            // has already been delivered.
            if (startSreenCaptureActivity()) {
                mIsScreenShotting = true;
            }
        }


    }

    /**
     * 屏幕截取Activity
     */
    public static class SPScreenCaptureActivity extends Activity {

        /**
         * Receives the granted result Intent, or null when consent was refused or is unavailable.
         */
        static interface RequestProjectionPermissionsResult {
            void onRequestProjectionPermissionsResult(Intent resultData);
        }

        /**
         * 屏幕授权请求码
         */
        public static final int REQUEST_MEDIA_PROJECTION = 0;
        /**
         * 屏幕授权回调
         */
        static RequestProjectionPermissionsResult sCallback = null;
        /**
         * 屏幕授权Intent数据
         */
        static Intent sResultData = null;

        /**
         * 请求授权屏幕录屏功能
         *
         * @return 该功能是否支持
         */
        @SuppressWarnings("unused")
        private boolean requestCapturePermission() {
            // Returns false only below API 21, after reporting null. With cached consent it
            // finishes at once, and onDestroy then delivers the cached Intent. Otherwise it shows
            // the system consent dialog, whose answer arrives in onActivityResult.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {  //function just work for  Android , SDK Verion > 5.0
                //unsupport below android 5.0
                if (sCallback != null) {
                    sCallback.onRequestProjectionPermissionsResult(null);
                }
                return false;
            }
            if (sResultData != null) {
                finish();
                return true;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), REQUEST_MEDIA_PROJECTION);
            }
            return true;
        }

        private static void setProjectionPermissionListener(RequestProjectionPermissionsResult callback) {
            sCallback = callback;
        }

        /**
         * Activity返回方法
         *
         * @param requestCode 请求码
         * @param resultCode  返回码
         * @param data        Intent数据
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // A result other than RESULT_OK clears the cache, so a refusal also discards consent
            // granted earlier. finish then triggers delivery from onDestroy.
            if (requestCode == REQUEST_MEDIA_PROJECTION) {
                //授权成功
                if (resultCode == Activity.RESULT_OK) {
                    Log.i(TAG, "onActivityResult : " + data);
                    sResultData = data;
                } else {
                    sResultData = null;
                }
                finish();
            }
        }

        /**
         * Created in onCreate on the main thread, so the delayed delivery runs on the main looper.
         */
        private Handler mUiHandler = null;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            // A window feature must be requested before any content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            super.onCreate(savedInstanceState);
            View v = new View(this);
            setContentView(v);
            boolean result = requestCapturePermission();
            // finish only schedules destruction, so mUiHandler, which onDestroy needs, is still
            // assigned in time below.
            if (!result) {
                finish();
            }
            mUiHandler = new Handler();
        }

        
        @Override
        protected void onDestroy() {
            super.onDestroy();
            //延迟300ms后将授权结果回调出去
            mUiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (sCallback != null) {
                        sCallback.onRequestProjectionPermissionsResult(sResultData);
                    }
                }
            }, 300);

        }
    }
}

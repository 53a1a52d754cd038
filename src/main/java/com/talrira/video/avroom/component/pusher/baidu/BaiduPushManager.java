/*
 * Runs an RTMP live push through the recorder library's LiveSession, shown in a SurfaceView
 * preview. bindVideoView builds the state listener and then the session. The session's
 * asynchronous callbacks become numbered messages posted to the inherited mInnerHandler.
 * handleMessage forwards each code and text through onSendPushResult, then updates the shared
 * flags isSessionReady, isSessionStarted, isConnecting and needRestartAfterStopped. Streaming can
 * start only after the prepared callback has set isSessionReady, and a restart is a stop followed
 * by a start. onPause and onResume stop and start the stream unless the keyguard is locked, and
 * onDestroy clears pending messages before releasing the session.
 */
package com.talrira.video.avroom.component.pusher.baidu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.recorder.api.LiveConfig;
import com.baidu.recorder.api.LiveSession;
import com.baidu.recorder.api.LiveSessionHW;
import com.baidu.recorder.api.LiveSessionSW;
import com.baidu.recorder.api.SessionStateListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.video.avroom.component.pusher.AbsPushManager;
import com.talrira.video.avroom.component.pusher.net.INetStateChangePushListener;
import com.talrira.video.avroom.component.pusher.net.NetStateChangePushManager;
import com.orhanobut.logger.Logger;

public class BaiduPushManager extends AbsPushManager {
    private static final String TAG = "BaiduPushManager";

    /**
     * Created in initRtmpSession and set back to null only in onDestroy; most callers check it for
     * null first.
     */
    private LiveSession mLiveSession = null;
    private SurfaceView mCameraView = null;
    /**
     * Built by initStateListener just before initRtmpSession attaches it, so bindVideoView must
     * call them in that order.
     */
    private SessionStateListener mStateListener = null;

    /**
     * Set when handleMessage receives 60005, posted by a successful prepare. Cleared by
     * onPrepareFailed and onDestroy. It gates every start, stop and restart.
     */
    private boolean isSessionReady = false;
    /**
     * True after message 60001 and false after 60003 or 60012. onDestroy uses it to decide whether
     * to stop the stream before destroying the session.
     */
    private boolean isSessionStarted = false;
    /**
     * Set by message 60000 after any start, stop or reconnect request, and cleared when a start or
     * stop result arrives. While it is true, 60007 and 60009 are ignored, so repeated error
     * reports cannot stack restarts.
     */
    private boolean isConnecting = false;
    /**
     * Set by message 60007 so that onSessionStopped starts the stream again instead of reporting a
     * plain stop. Cleared when a start or stop completes.
     */
    private boolean needRestartAfterStopped = false;
    public BaiduPushManager(Context context) {
        super(context);
    }

    /**
     * Sizes the preview surface so the video's aspect ratio fits the screen, keeping one screen
     * dimension and scaling the other.
     */
    private void fitPreviewToParentByResolution(SurfaceHolder surfaceHolder, int videoWidth, int videoHeight) {
        Logger.t(TAG).d("fitPreviewToParentByResolution ==== ");
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();

        int width = screenWidth;
        int height = screenHeight;

        // The three XORs exchange videoWidth and videoHeight without a temporary variable, so in
        // portrait a landscape resolution is compared in portrait form.
        if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            videoWidth ^= videoHeight;
            videoHeight ^= videoWidth;
            videoWidth ^= videoHeight;
        }

        // Cross-multiplying compares videoWidth/videoHeight with screenWidth/screenHeight without
        // integer division. One side keeps its screen value and the other is scaled to the
        // video's aspect. Example: a 1080x1920 portrait screen with a 1280x720 video swaps the
        // video to 720x1280. Then 720*1920 = 1382400 is not greater than 1280*1080 = 1382400, so
        // width = 720*1920/1280 = 1080, giving setFixedSize(1080, 1920).
        if (videoWidth * screenHeight > videoHeight * screenWidth) {
            height = videoHeight * screenWidth / videoWidth;  // reset height
        } else {
            width = videoWidth * screenHeight / videoHeight;  // reset width
        }

        // Fixes the surface buffer at the computed size, so the preview keeps the video's aspect
        // ratio.
        surfaceHolder.setFixedSize(width, height);
    }

    /**
     * Builds a LiveConfig from the inherited size, frame rate and bitrate fields, then picks a
     * hardware or software session. It attaches the listener and preview and begins asynchronous
     * preparation, whose result arrives in onSessionPrepared.
     */
    private void initRtmpSession(SurfaceHolder surfaceHolder) {
        Logger.t(TAG).d("initRtmpSession ===" +
                "  mVideoWidth === " + mVideoWidth +
                "\n mVideoHeight === " + mVideoHeight +
                "\n mFrameRate === " + mFrameRate +
                "\n mVideoBitrate === " + mVideoBitrate +
                "\n mCurrentCameraId === " + mCurrentCameraId +
                "\n getContext() === " + getContext());
        // Passes mOrientation through only when it is 2; any other value, for example 0, becomes
        // 1.
        int orientation = (mOrientation == 2 ? 2 : 1);

        // Camera id 1 here matches the mCurrentCameraId value that bindVideoView sets. Bitrates
        // are in bits per second: the minimum is 600 * 1000 = 600000 and the maximum is 1000 *
        // 1024 = 1024000.
        LiveConfig liveConfig = new LiveConfig.Builder()
                .setCameraId(1) //默认使用前置摄像头
                .setCameraOrientation(orientation)
                .setVideoWidth(mVideoWidth)
                .setVideoHeight(mVideoHeight)
                .setVideoFPS(mFrameRate)
                .setInitVideoBitrate(mVideoBitrate) //单位bps, 根据清晰度配置
                .setAudioBitrate(64 * 1000) //单位bps, 64kbps
                .setAudioSampleRate(44100)
                .setGopLengthInSeconds(2)
                .setQosEnabled(false)
                .setMinVideoBitrate(600 * 1000)
                .setMaxVideoBitrate(1000 * 1024)
                .setQosSensitivity(5)
                .build();


        // The hardware session is used only when isSupportHardDecode is set and the API level is
        // at least 18; every other case gets the software session.
        if(isSupportHardDecode) {
            if (Build.VERSION.SDK_INT >= 18) {
                mLiveSession = new LiveSessionHW(getContext(), liveConfig);
            } else {
                mLiveSession = new LiveSessionSW(getContext(), liveConfig);
            }
        }else {
            mLiveSession = new LiveSessionSW(getContext(), liveConfig);
        }


        // If attaching or preparing throws, code 60006 with empty text goes straight to
        // onSendPushResult, bypassing the handler. isSessionReady stays false, so later start and
        // stop calls report failure.
        try {
            mLiveSession.setStateListener(mStateListener);
            mLiveSession.bindPreviewDisplay(surfaceHolder);
            mLiveSession.prepareSessionAsync();
        } catch (Exception e) {
            Logger.t(TAG).e(e," ");
            onSendPushResult(60006,"");
        }
    }

    private void initStateListener() {
        mStateListener = new SessionStateListener() {

            @Override
            public void onSessionError(int errorid) {
                Logger.t(TAG).e("onSessionError ==========   " + errorid);
                // Codes -4 and -5, logged as mic and camera failures, go to onOpenDeviceFailed,
                // and -1 goes to onPrepareFailed. Codes -2 and -3 get connection handling here,
                // and every other code goes to onStreamingError.
                switch (errorid) {
                    case -4:
                        Logger.t(TAG).e("Error occurred while opening MIC!");
                        onOpenDeviceFailed();
                        break;

                    case -5:
                        Logger.t(TAG).e("Error occurred while opening Camera!");
                        onOpenDeviceFailed();
                        break;

                    case -1:
                        Logger.t(TAG).e("Error occurred while preparing recorder!");
                        onPrepareFailed();
                        break;

                    case -2:
                        Logger.t(TAG).e("Error occurred while connecting to server!");
                        // The network-state manager picks one of two outcomes. If the break state
                        // is reached, its text is posted as 60099, then 60012 resets the stream
                        // flags and stopPushStream stops the stream. Otherwise its text is posted
                        // as 60097 and a reconnect, 60008, is scheduled 3000 ms later.
                        if(mInnerHandler != null) {
                            NetStateChangePushManager.getInstance().checkNetBreakStateProcess(new INetStateChangePushListener() {
                                @Override
                                public void onResultReachNetBreakState(String text) {
                                    Message message = mInnerHandler.obtainMessage(60099);
                                    message.obj = text;
                                    mInnerHandler.sendMessage(message);
                                    mInnerHandler.sendEmptyMessage(60012);
                                    stopPushStream();
                                }

                                @Override
                                public void onResultUnReachNetBreakState(String text) {
                                    Message message = mInnerHandler.obtainMessage(60097);
                                    message.obj = text;
                                    mInnerHandler.sendMessage(message);
                                    mInnerHandler.sendEmptyMessageDelayed(60008, 3000L);
                                }
                            });
                        }
                        break;

                    case -3:
                        Logger.t(TAG).e("Error occurred while disconnecting from server!");
                        // Clears isConnecting at once and posts 60003, which handleMessage treats
                        // as a completed stop.
                        isConnecting = false;
                        if(mInnerHandler != null)
                            mInnerHandler.sendEmptyMessage(60003);
                        break;

                    default:
                        onStreamingError(errorid);
                        break;
                }
            }

            @Override
            public void onSessionPrepared(int errorId) {
                Logger.t(TAG).d("onSessionPrepared ==========   " + errorId);
                // On success, 60005 marks the session ready. If the library adapted the
                // resolution, the fields take the new size and 60010 refits the preview. For
                // example, a request of 1920x1080 that comes back as 1280x720 sets mVideoWidth =
                // 1280 and mVideoHeight = 720, then posts 60010.
                if (errorId == 0 && mInnerHandler != null) {
                    if(mInnerHandler != null)mInnerHandler.sendEmptyMessage(60005);
                    int adaptedVideoWidth = mLiveSession.getAdaptedVideoWidth();
                    int adaptedVideoHeight = mLiveSession.getAdaptedVideoHeight();
                    if (adaptedVideoHeight != mVideoHeight || adaptedVideoWidth != mVideoWidth) {
                        mVideoHeight = adaptedVideoHeight;
                        mVideoWidth = adaptedVideoWidth;
                        mInnerHandler.sendEmptyMessage(60010);
                    }
                }
            }

            @Override
            public void onSessionStarted(int errorid) {
                Logger.t(TAG).d("onSessionStarted ==========   " + errorid);
                // A zero result posts 60001, which marks the stream started and clears
                // isConnecting. Any other result posts 60002, which is only forwarded.
                if(errorid == 0) {
                    if(mInnerHandler != null)
                        mInnerHandler.sendEmptyMessage(60001);
                }else {
                    Logger.t(TAG).e("Starting Streaming failed!");
                    if(mInnerHandler != null)mInnerHandler.sendEmptyMessage(60002);
                }
            }

            @Override
            public void onSessionStopped(int errorid) {
                Logger.t(TAG).d("onSessionStopped ==========   " + errorid);
                // After a successful stop, the stream restarts on mRtmpUrl at once if 60007 asked
                // for a restart and the session is ready. Otherwise 60003 is posted to clear the
                // stream flags.
                if(errorid == 0) {
                    if (mInnerHandler != null){
                        if(needRestartAfterStopped && isSessionReady)
                            mLiveSession.startRtmpSession(mRtmpUrl);
                        else
                            mInnerHandler.sendEmptyMessage(60003);
                    }

                }else {
                    Logger.t(TAG).e("Stopping Streaming failed!");
                    if(mInnerHandler != null)mInnerHandler.sendEmptyMessage(60004);
                }
            }

        };
    }

    /**
     * Posts 60011 with user-facing text. No flags change, so the session state stays as it was.
     */
    private void onOpenDeviceFailed(){
        Logger.t(TAG).e("onOpenDeviceFailed ");
        if(mInnerHandler != null){
            Message message = mInnerHandler.obtainMessage(60011);
            message.obj = "摄像头或MIC打开失败！请确认您已开启相关硬件使用权限！";
            mInnerHandler.sendMessage(message);
        }
    }

    /**
     * Clears isSessionReady before posting 60006, so later start and stop calls report failure
     * instead of touching the session.
     */
    private void onPrepareFailed() {
        Logger.t(TAG).d("onPrepareFailed ==== ");
        isSessionReady = false;
        if(mInnerHandler != null){
            Message message = mInnerHandler.obtainMessage(60006);
            message.obj = "推流初始化失败！";
            mInnerHandler.sendMessage(message);
        }
    }

    /**
     * With no handler nothing is posted, so this returns at once. The codes logged as a timeout
     * and the server error post 60097 with text, then 60007 immediately. Weak connection defers to
     * the network-state manager. Unknown codes post 60097, then 60007 after 1000 ms.
     */
    private void onStreamingError(int errorCode) {
        if(mInnerHandler == null)
            return;
        switch (errorCode) {
            case -0x1f8: {
                Logger.t(TAG).d("Timeout when streaming...");
                Message message = mInnerHandler.obtainMessage(60097);
                message.obj = "本地网络错误，请检查当前网络是否畅通！我们正在努力重连...";
                if(mInnerHandler != null) {
                    mInnerHandler.sendMessage(message);
                    mInnerHandler.sendEmptyMessage(60007);
                }
                break;
            }
            case -0x1f7: {
                Message message = mInnerHandler.obtainMessage(60097);
                message.obj = "因服务器异常，当前直播已经中断！正在尝试重新推流...";
                if(mInnerHandler != null) {
                    mInnerHandler.sendMessage(message);
                    mInnerHandler.sendEmptyMessage(60007);
                }
                break;
            }
            case -0x1f6: {
                Logger.t(TAG).d("Weak connection...");
                // If the weak state is reached, the manager's text is posted as 60098. Otherwise a
                // fixed text is posted as 60097. Both branches then request a restart through
                // 60007.
                NetStateChangePushManager.getInstance().checkNetWeakStateProcess(new INetStateChangePushListener() {
                    @Override
                    public void onResultReachNetWeakState(String text) {
                        Message message = mInnerHandler.obtainMessage(60098);
                        message.obj = text;
                        if(mInnerHandler != null) {
                            mInnerHandler.sendMessage(message);
                            mInnerHandler.sendEmptyMessage(60007);
                        }
                    }

                    @Override
                    public void onResultUnReachNetWeakState(String text) {
                        Message message = mInnerHandler.obtainMessage(60097);
                        message.obj = "本地网络错误，请检查当前网络是否畅通！我们正在努力重连...";
                        if(mInnerHandler != null) {
                            mInnerHandler.sendMessage(message);
                            mInnerHandler.sendEmptyMessage(60007);
                        }
                    }
                });
                break;
            }
            default: {
                Logger.t(TAG).d("Unknown error when streaming...");
                Message message = mInnerHandler.obtainMessage(60097);
                message.obj = "未知错误，当前直播已经中断！正在重试！";
                if(mInnerHandler != null) {
                    mInnerHandler.sendMessage(message);
                    mInnerHandler.sendEmptyMessageDelayed(60007,1000);
                }
                break;
            }

        }
    }

    @Override
    public void bindVideoView(View view) {
        mCameraView = (SurfaceView) view;
        Logger.t(TAG).d("Calling bindVideoView... ==== ");

        mCurrentCameraId = 1;
        initStateListener();
        initRtmpSession(((SurfaceView) view).getHolder());
    }

    @Override
    public int enableDefaultBeautyEffect(boolean isOpen) {
        if(mLiveSession!=null)
            mLiveSession.enableDefaultBeautyEffect(isOpen);
        return 0;
    }

    @Override
    protected void handleMessage(Message msg) {
        onSendPushResult(msg.what,msg.obj != null && msg.obj instanceof String ? (String) msg.obj:"");
        Logger.t(TAG).d("handleMessage ==============  " + msg.what );

        switch (msg.what){
            // Both flags are set before stopping, so onSessionStopped starts the stream again. The
            // 60000 it posts keeps isConnecting true until a result message clears it.
            case 60007:{
                if(!isConnecting) {
                    Logger.t(TAG).d("Restarting session...");
                    isConnecting = true;
                    needRestartAfterStopped = true;
                    if(isSessionReady && mLiveSession != null)
                        mLiveSession.stopRtmpSession();
                    mInnerHandler.sendEmptyMessage(60000);
                }

            }
            break;
            // Posts 60003 right away instead of waiting for the stopped callback, so the flags
            // reset immediately and no restart follows.
            case 60009: {
                if(!isConnecting) {
                    Logger.t(TAG).d("Stopping current session...");
                    if(isSessionReady && mLiveSession != null)
                        mLiveSession.stopRtmpSession();
                    mInnerHandler.sendEmptyMessage(60003);
                }
            }break;
            // Unlike 60007 and 60009, this reconnect runs even while isConnecting is true.
            case 60008: {
                Logger.t(TAG).d("Reconnecting to server...");
                if(isSessionReady && mLiveSession != null)
                    mLiveSession.startRtmpSession(mRtmpUrl);
                mInnerHandler.sendEmptyMessage(60000);
            }break;
            // Resets all three stream flags but leaves isSessionReady unchanged, so a later start
            // is still allowed.
            case 60003:
            case 60012: {
                Logger.t(TAG).d("Stopping Streaming succeeded!");
                isSessionStarted = false;
                needRestartAfterStopped = false;
                isConnecting = false;
            }break;
            case 60000: {
                isConnecting = true;
            }break;
            case 60001: {
                Logger.t(TAG).d("Starting Streaming succeeded!");
                isSessionStarted = true;
                needRestartAfterStopped = false;
                isConnecting = false;
            }break;
            case 60005:{
                isSessionReady = true;
            }break;
            // Refits the preview to the adapted mVideoWidth and mVideoHeight. This needs the
            // mCameraView that bindVideoView stored.
            case 60010: {
                String message = String.format("注意：当前摄像头不支持您所选择的分辨率\n实际分辨率为%dx%d",
                        mVideoWidth, mVideoHeight);
                fitPreviewToParentByResolution(mCameraView.getHolder(), mVideoWidth, mVideoHeight);

            }break;

            // Logs the upload bandwidth and reposts itself every 2000 ms. The loop ends when
            // onDestroy removes pending messages and sets the handler to null.
            case 60013:{
                if(mLiveSession != null)
                    Logger.t(TAG).d("Current upload bandwidth is " + mLiveSession.getCurrentUploadBandwidthKbps() + " KBps.");
                if(mInnerHandler!= null)mInnerHandler.sendEmptyMessageDelayed(60013, 2000L);
            }break;
            case 60014:{
                String text = (String) msg.obj;
                Logger.t(TAG).d("handleMessage ==============  " + msg.what + "   text  ===  " + text);
            }break;
        }
    }


    @Override
    public boolean isFrontCamera() {
        return mCurrentCameraId == 1;
    }

    @Override
    public boolean isPreparePushStreamReady() {
        return isSessionReady;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy ===============  isSessionReady  =========  " + isSessionReady);
        if (mCameraView != null) ViewKt.setVisibilityIfChanged(mCameraView, View.INVISIBLE);
        if(mInnerHandler != null) {
            mInnerHandler.removeCallbacksAndMessages(null);
            mInnerHandler = null;
        }

        // Streaming is stopped before the session is destroyed. The session is released whenever
        // one exists, whether or not it had been prepared.
        if (isSessionStarted){
            mLiveSession.stopRtmpSession();
            isSessionStarted = false;
        }

        if (mLiveSession != null) {

            if(mLiveSession != null) {
                mLiveSession.destroyRtmpSession();
                mLiveSession = null;
            }
            mStateListener = null;
            isSessionReady = false;
        }
    }

    @Override
    public void onPause(boolean isKeyguardLocked) {
        super.onPause(isKeyguardLocked);
        if(isKeyguardLocked)
            return;
        stopPushStream();

    }

    @Override
    public void onResume(boolean isKeyguardLocked) {
        super.onResume(isKeyguardLocked);
        if(isKeyguardLocked)
            return;
        startPushStream();
    }

    @Override
    public int setBeautyEffectLevel(float smoothLevel, float whiteningLevel, float ruddyLevel) {
        if(mLiveSession!=null)
            mLiveSession.setBeautyEffectLevel(smoothLevel,whiteningLevel,ruddyLevel);
        return 0;
    }

    @Override
    public void setOritation(int orientation) {
        mOrientation = orientation;
    }

    @Override
    public void setVideoPath(String path) {
        Logger.t(TAG).d("onEventPushRtmpUrl  ===  " + path);
        this.mRtmpUrl = path;
    }

    @Override
    public int setZoomInCamera() {
        if(mLiveSession!=null) {
            if (!mLiveSession.zoomInCamera()) {
                Logger.t(TAG).d("zoomInCamera ====  ");
                mLiveSession.cancelZoomCamera();
                return 1;
            }
        }
        return 0;
    }

    @Override
    public int setZoomOutCamera() {
        if(mLiveSession!=null) {
            if (!mLiveSession.zoomOutCamera()) {
                Logger.t(TAG).d("zoomOutCamera ==== ");
                mLiveSession.cancelZoomCamera();
            }
        }
        return 0;
    }

    @Override
    public void startPushStream() {
        Logger.t(TAG).d("startPushStream ============  " +  isSessionReady +
                " mRtmpUrl  === " + mRtmpUrl);
        if(!isSessionReady) {
            onSendPushResult(60006,"直播初始化失败!");
            return;
        }
        if (mLiveSession != null){
            if (mLiveSession.startRtmpSession(mRtmpUrl)) {
                Logger.t(TAG).d("Starting Streaming in right state!");
            } else {
                Logger.t(TAG).d("Starting Streaming in wrong state!");
            }
            mInnerHandler.sendEmptyMessage(60000);
        }
    }

    @Override
    public void stopPushStream() {
        Logger.t(TAG).d("stopPushStream ============  " + isSessionReady);
        if(!isSessionReady) {
            onSendPushResult(60006,"直播初始化失败!");
            return;
        }
        if (mLiveSession != null) {
            if (mLiveSession.stopRtmpSession()) {
                Logger.t(TAG).d("Stopping Streaming in right state!");
            } else {
                Logger.t(TAG).d("Stopping Streaming in wrong state!");
            }
            mInnerHandler.sendEmptyMessage(60000);
        }

    }

    @Override
    public int switchAutoFocus(int x, int y) {
        if (mLiveSession != null)
            mLiveSession.focusToPosition(x, y);
        return 0;
    }

    @Override
    public void switchCamera() {

        if (mLiveSession != null && mLiveSession.canSwitchCamera()) {
            // 0: back camera, 1: front camera
            if (mCurrentCameraId == 0) {
                mCurrentCameraId = 1;
                mLiveSession.switchCamera(1);
            } else {
                mCurrentCameraId = 0;
                mLiveSession.switchCamera(0);
            }
        }else {
            if(mInnerHandler != null){
                Message message = mInnerHandler.obtainMessage(60006);
                message.obj = "抱歉！该分辨率下不支持切换摄像头！";
                mInnerHandler.sendMessage(message);
            }
        }
    }

    @Override
    public int switchFlashLight(boolean isChecked) {
        if (mCurrentCameraId == 0)
            mLiveSession.toggleFlash(isChecked);
        else {
            if(mInnerHandler != null){
                Message message = mInnerHandler.obtainMessage(60006);
                message.obj = "抱歉！前置摄像头不支持切换闪光灯！";
                mInnerHandler.sendMessage(message);
            }
        }
        return 0;
    }
}

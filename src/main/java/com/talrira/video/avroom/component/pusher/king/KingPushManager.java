/*
 * Wraps one KSYStreamer to show a camera preview, apply an optional beauty filter and push a live
 * stream, turning the streamer's info and error callbacks into numeric results through
 * onSendPushResult. The constructor builds and configures the streamer and registers its
 * listeners. bindVideoView then attaches the preview surface and starts the camera. Errors are
 * classified twice: first to decide whether NetStateChangePushManager should check for a network
 * break, then to recover, either by switching the encoder through handleEncodeError or by posting
 * a delayed restart on mInnerHandler. onDestroy clears that handler and releases the streamer.
 */
package com.talrira.video.avroom.component.pusher.king;

import android.content.Context;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.ksyun.media.streamer.capture.camera.CameraTouchHelper;
import com.ksyun.media.streamer.capture.camera.ICameraHintView;
import com.ksyun.media.streamer.filter.imgtex.ImgBeautyProFilter;
import com.ksyun.media.streamer.filter.imgtex.ImgFilterBase;
import com.ksyun.media.streamer.kit.KSYStreamer;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.talrira.video.avroom.component.pusher.AbsPushManager;
import com.talrira.video.avroom.component.pusher.net.INetStateChangePushListener;
import com.talrira.video.avroom.component.pusher.net.NetStateChangePushManager;
import com.talrira.video.avroom.component.widget.CameraHintView;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

public class KingPushManager extends AbsPushManager {
    private static final String TAG = "KingPushManager";

    private GLSurfaceView mCameraPreviewView;

    /**
     * Kept here instead of being read back from the streamer. initParams starts it at front and
     * switchCamera flips it, so isFrontCamera and switchFlashLight follow it only while
     * switchCamera is the only way the camera changes.
     */
    private int curCamera;

    private CameraHintView mCameraHintView;
    private KSYStreamer mStreamer;

    private int mAudioBitrate = 48;

    private int videoResolution = 0;

    private int encode_type = 1;
    private int encode_method = 3; // 视频软、硬编模式。1:软件兼容 2：硬编 3：软编
    private int encodeScene = 0;
    private int encodeProfile = 2;

    /**
     * Set by handleEncodeError when an encoder of that kind fails and never cleared, so after both
     * have failed the next switch picks mode 1.
     */
    private boolean mSWEncoderUnsupported;
    private boolean mHWEncoderUnsupported;

    /**
     * Order matters: initParams creates mStreamer, which initListener then dereferences.
     * initParams also reads mVideoWidth and mVideoHeight from the base class.
     */
    public KingPushManager(Context context) {
        super(context);
        initParams();
        initListener();
    }

    @Override
    public void bindVideoView(View preview) {

    }

    @Override
    public void bindVideoView(View preview, ICameraHintView cameraHintView) {
        Logger.t(TAG).d("Calling bindVideoView... ==== ");
        mCameraPreviewView = (GLSurfaceView) preview;
        mCameraHintView = (CameraHintView) cameraHintView;
        mStreamer.setDisplayPreview(mCameraPreviewView);
        CameraTouchHelper cameraTouchHelper = new CameraTouchHelper();
        cameraTouchHelper.setCameraCapture(mStreamer.getCameraCapture());
        mCameraPreviewView.setOnTouchListener(cameraTouchHelper);
        cameraTouchHelper.setCameraHintView(mCameraHintView);
        mStreamer.startCameraPreview();
    }

    @Override
    public int enableDefaultBeautyEffect(boolean enable) {
        if (mStreamer == null) return 0;
        if (enable) {
            mStreamer.getImgTexFilterMgt().setFilter(mStreamer.getGLRender(), 16);
            final ImgFilterBase bp = new ImgBeautyProFilter(mStreamer.getGLRender(), getContext());
            mStreamer.getImgTexFilterMgt().setFilter(bp);

            if (bp.isGrindRatioSupported()) {
                bp.setGrindRatio(0.6f);
            }
            if (bp.isWhitenRatioSupported()) {
                bp.setWhitenRatio(0.6f);
            }
            if (bp.isRuddyRatioSupported()) {
                bp.setRuddyRatio(-0.3f);
            }
        } else {
            mStreamer.getImgTexFilterMgt().setFilter(mStreamer.getGLRender(), 0);
        }
        return 0;
    }


    @Override
    public boolean isFrontCamera() {
        return curCamera == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isPreparePushStreamReady() {
        return NetworkUtils.isConnected();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mCameraHintView = null;
        this.mCameraPreviewView = null;
        Logger.t(TAG).d("onDestroy === ");
        Handler innerHandler = this.mInnerHandler;
        if (innerHandler != null) {
            innerHandler.removeCallbacksAndMessages(null);
            this.mInnerHandler = null;
        }
        if (mStreamer != null) {
            mStreamer.setOnLogEventListener(null);
            try {
                mStreamer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(boolean start) {
        Logger.t(TAG).d("onPause === ");
        if (mStreamer != null) {
            mStreamer.onPause();
            mStreamer.stopCameraPreview();
        }
    }

    @Override
    public void onResume(boolean start) {
        Logger.t(TAG).d("onResume === ");
        if (mStreamer != null && mCameraPreviewView != null) {
            mStreamer.setDisplayPreview(mCameraPreviewView);
            mStreamer.onResume();
            mStreamer.startCameraPreview();
        }
        if (mCameraHintView != null) {
            mCameraHintView.hideAll();
        }
    }

    @Override
    public void setOritation(int oritation) {
        if (mStreamer != null) {
            if (oritation == Configuration.ORIENTATION_PORTRAIT) {
                mStreamer.setRotateDegrees(0);
            } else {
                mStreamer.setRotateDegrees(90);
            }
        }
    }

    @Override
    public void setVideoPath(String url) {
        Logger.t(TAG).d("setVideoPath ===  " + url);
        if (mStreamer != null && StringUtils.isNotEmpty(url)) {
            mStreamer.setUrl(url);
        }
    }

    @Override
    public void startPushStream() {
        startStream();
    }

    @Override
    public void stopPushStream() {
        stopStream();
        onSendPushResult(60003, "");
    }

    @Override
    public void switchCamera() {
        if (mStreamer != null) mStreamer.switchCamera();
        if (mCameraHintView != null) mCameraHintView.hideAll();

        if (curCamera == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            curCamera = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            curCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
    }

    @Override
    public int switchFlashLight(boolean openLight) {
        if (curCamera == Camera.CameraInfo.CAMERA_FACING_FRONT)
            return 0;
        if (mStreamer != null) {
            return mStreamer.toggleTorch(openLight) ? 1 : 0;
        }
        return 0;
    }

    @Override
    protected void handleMessage(Message msg) {
    }

    /**
     * Open-stream success reports 60001, and camera init done sets 50 Hz antibanding and then
     * reports 60005. Slow frame sending asks for a weak-network check, and 60098 is reported only
     * if that check calls back. Bandwidth events are only logged, with msg1 divided by 1000; for
     * example, 1500000 logs as 1500.
     */
    private KSYStreamer.OnInfoListener mOnInfoListener = new KSYStreamer.OnInfoListener() {
        @Override
        public void onInfo(int what, int msg1, int msg2) {
            Logger.t(TAG).d("mOnInfoListener : " + what);
            switch (what) {
                case 0:
                    Logger.t(TAG).d("KSY_STREAMER_OPEN_STREAM_SUCCESS");
                    onSendPushResult(60001, "");
                    break;
                case 3001:
                    Logger.t(TAG).d("KSY_STREAMER_FRAME_SEND_SLOW " + msg1
                            + "ms   Network not good!");
                    NetStateChangePushManager.getInstance().checkNetWeakStateProcess(new INetStateChangePushListener() {
                        @Override
                        public void onResultReachNetWeakState(String msg) {
                            onSendPushResult(60098, msg);
                        }
                    });
                    break;
                case 3002:
                    Logger.t(TAG).d("BW raise to " + msg1/1000 + "kbps");
                    break;
                case 3003:
                    Logger.t(TAG).d("BW drop to " + msg1/1000+ "kpbs");
                    break;
                case 1000:
                    Logger.t(TAG).d("KSY_STREAMER_CAMERA_INIT_DONE");
                    setCameraAntiBanding50Hz();
                    onSendPushResult(60005, "");
                    break;
                case 1:
                    Logger.t(TAG).d("KSY_STREAMER_OPEN_FILE_SUCCESS");
                    break;
                default:
                    Logger.t(TAG).d("OnInfo: " + what + " msg1: " + msg1 + " msg2: " + msg2);
                    break;
            }
        }
    };

    private KSYStreamer.OnErrorListener mOnErrorListener = new KSYStreamer.OnErrorListener() {

        @Override
        public void onError(int what, int msg1, int msg2) {
            // 60002 is reported for every error, before either switch looks at the code.
            Logger.t(TAG).d("mOnErrorListener : " + what);
            onSendPushResult(60002, "");
            // first pass: decide whether the network state has to be checked
            switch (what) {
                // These camera codes skip the network check; the second switch stops the preview
                // and reports 70001.
                case -2001:
                case -2002:
                case -2006:
                case -2007:
                    break;
                // A reached break reports 60099 and stops the push; otherwise 60097 is reported.
                // In the second switch, -1003 and -1004 also restart the encoder, -2003 and -2005
                // do nothing more, and the rest fall to its default restart logic.
                case -1003:
                case -1004:
                case -1006:
                case -1007:
                case -1008:
                case -1009:
                case -1010:
                case -1011:
                case -2003:
                case -2004:
                case -2005:
                    Logger.t(TAG).d("KSY_STREAMER_ERROR_UNKNOWN");
                    NetStateChangePushManager.getInstance().checkNetBreakStateProcess(new INetStateChangePushListener() {
                        @Override
                        public void onResultReachNetBreakState(String msg) {
                            onSendPushResult(60099, msg);
                            stopPushStream();
                        }

                        @Override
                        public void onResultUnReachNetBreakState(String msg) {
                            onSendPushResult(60097, msg);
                        }
                    });
                    break;
                default:
                    Logger.t(TAG).d("what=" + what + " msg1=" + msg1 + " msg2=" + msg2);
                    break;
            }
            // second pass: recover from the error
            switch (what) {
                // Encoder errors switch the encode method, then restart after 3000 ms; the restart
                // is posted on mInnerHandler, and skipped once it is null after onDestroy.
                case -1003:
                case -1004:
                    // encoder error: switch the encode method and restart
                    handleEncodeError();
                    stopStream();
                    Handler encodeRetryHandler = mInnerHandler;
                    if (encodeRetryHandler != null) encodeRetryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startStream();// try reconnect
                        }
                    }, 3000);
                    break;
                // These codes report 70002 with a message and get no restart.
                case -4000:
                case -4001:
                case -4002:
                case -4003:
                case -4004:
                    onSendPushResult(70002, "系统异常，请稍后再试");
                    break;
                case -2001:
                case -2002:
                case -2006:
                case -2007:
                    mStreamer.stopCameraPreview();
                    onSendPushResult(70001, "相机异常，请稍后再试");
                    break;
                // These two get nothing beyond the first switch's network check. -2004 is not
                // listed, so it reaches the default branch.
                case -2003:
                case -2005:
                    break;
                default:
                    Logger.t(TAG).d("mOnErrorListener default : " + what);
                    // initParams enables auto restart with 3000 ms, so under those settings this
                    // branch exits here and the manual restart below does not run.
                    if (mStreamer.getEnableAutoRestart()) {
                        // if autoRestartInUnknownException = true, AutoRestart Already
                        break;
                    }
                    stopStream();
                    Handler retryHandler = mInnerHandler;
                    if (retryHandler != null) retryHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startStream();// try reconnect
                        }
                    }, 3000);
                    break;
            }
        }
    };

    /**
     * Alternates between hardware (2) and software (3) and records each failure; once both kinds
     * have failed it selects software compatible (1). Example: starting in 3 as set by initParams,
     * a first error marks software and picks 2; a later error in 2 marks hardware and, since
     * software already failed, picks 1. In mode 1 neither branch matches, so the method stays at
     * 1.
     */
    private void handleEncodeError() {
        int encodeMethod = mStreamer.getVideoEncodeMethod();
        if (encodeMethod == 2) {//硬编失败，调到软编
            mHWEncoderUnsupported = true;
            if (mSWEncoderUnsupported) {
                mStreamer.setEncodeMethod(1);
                Logger.t(TAG).e("Got HW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                mStreamer.setEncodeMethod(3);
                Logger.t(TAG).e("Got HW encoder error, switch to SOFTWARE mode");
            }
        } else if (encodeMethod == 3) {//软编失败，调到硬编
            mSWEncoderUnsupported = true;
            if (mHWEncoderUnsupported) {
                mStreamer.setEncodeMethod(1);
                Logger.t(TAG).e("Got SW encoder error, switch to SOFTWARE_COMPAT mode");
            } else {
                mStreamer.setEncodeMethod(2);
                Logger.t(TAG).e("Got SW encoder error, switch to HARDWARE mode");
            }
        }
    }

    private StatsLogReport.OnLogEventListener mOnLogEventListener = new StatsLogReport.OnLogEventListener() {
        @Override
        public void onLogEvent(StringBuilder singleLogContent) {
            Logger.t(TAG).d("***onLogEvent : " + singleLogContent.toString());
        }
    };

    /**
     * onDestroy detaches the log listener registered here.
     */
    private void initListener() {
        mStreamer.setOnInfoListener(mOnInfoListener);
        mStreamer.setOnErrorListener(mOnErrorListener);
        mStreamer.setOnLogEventListener(mOnLogEventListener);
    }

    /**
     * The logged mFrameRate and mVideoBitrate are not passed to the streamer; frame rate (15),
     * video bitrate (900, 1200, 300) and audio bitrate (48) come from literals. The target
     * resolution is given height first, then width.
     */
    private void initParams() {
        if (mVideoWidth == 1280) {
            videoResolution = 3;
        } else {
            videoResolution = 0;
        }
        Logger.t(TAG).d("mFrameRate ===  " + mFrameRate + "  mVideoBitrate ===  " + mVideoBitrate + "  mAudioBitrate ===   " + mAudioBitrate);

        mStreamer = new KSYStreamer(getContext());

        mStreamer.setPreviewFps(15);
        mStreamer.setTargetFps(15);
        mStreamer.setVideoKBitrate(900, 1200, 300);
        mStreamer.setAudioKBitrate(48);
        mStreamer.setCameraCaptureResolution(3);
        mStreamer.setPreviewResolution(3);
        mStreamer.setTargetResolution(mVideoHeight, mVideoWidth);
        mStreamer.setVideoCodecId(1);
        mStreamer.setEncodeMethod(3);
        mStreamer.setVideoEncodeScene(0);
        mStreamer.setVideoEncodeProfile(2);
        mStreamer.setEnableRepeatLastFrame(false);
        // The 3000 ms auto restart is what lets onError's default branch skip its own delayed
        // restart.
        mStreamer.setEnableAutoRestart(true, 3000);
        mStreamer.setCameraFacing(1);
        mStreamer.setFrontCameraMirror(false);
        mStreamer.setMuteAudio(false);
        mStreamer.setEnableAudioPreview(true);
        // Starts as front together with setCameraFacing(1); only switchCamera changes it
        // afterwards.
        curCamera = Camera.CameraInfo.CAMERA_FACING_FRONT;
        mStreamer.getImgTexFilterMgt().setFilter(mStreamer.getGLRender(), 0);
    }

    /**
     * Called when the camera reports init done. It reads, changes and writes back the current
     * parameters so the other settings are kept, and does nothing if the parameters are null.
     */
    private void setCameraAntiBanding50Hz() {
        Camera.Parameters parameters = mStreamer.getCameraCapture().getCameraParameters();
        if (parameters != null) {
            parameters.setAntibanding(Camera.Parameters.ANTIBANDING_50HZ);
            mStreamer.getCameraCapture().setCameraParameters(parameters);
        }
    }

    /**
     * Null-guarded; shared by stopPushStream and the encoder and default recovery paths in
     * onError.
     */
    private void stopStream() {
        if (mStreamer != null)
            mStreamer.stopStream();
    }

    /**
     * Used both by startPushStream and by the delayed retry runnables posted from onError.
     */
    private void startStream() {
        if (mStreamer != null)
            mStreamer.startStream();
    }

}

// Stands in for the KSYun streamer (com.ksyun.media:libksylive-java) KSYStreamer, as a plain stand-in: it opens no
// camera, encodes and sends nothing; it keeps the settings and the preview and streaming state and reports them:
// to the info listener on the main looper (1000 camera ready when the preview starts, 0 stream open when streaming
// starts) and to the log (tag KSYStreamer: the url it streams to).
package com.ksyun.media.streamer.kit;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ksyun.media.streamer.capture.CameraCapture;
import com.ksyun.media.streamer.filter.imgtex.ImgTexFilterMgt;
import com.ksyun.media.streamer.logstats.StatsLogReport;
import com.ksyun.media.streamer.util.gles.GLRender;

public class KSYStreamer {
    public interface OnInfoListener {
        void onInfo(int what, int msg1, int msg2);
    }

    public interface OnErrorListener {
        void onError(int what, int msg1, int msg2);
    }

    private final Context mContext;
    private final GLRender mGLRender = new GLRender();
    private final ImgTexFilterMgt mImgTexFilterMgt = new ImgTexFilterMgt();
    private final CameraCapture mCameraCapture = new CameraCapture();
    private String mUrl;
    private GLSurfaceView mPreview;
    private boolean mPreviewing;
    private boolean mStreaming;
    /**
     * These settings, like the fps, bitrate, resolution, codec and audio fields below, are stored
     * but read by nothing here, whereas the library's streamer applies them to capture and
     * encoding.
     */
    private float mPreviewFps;
    private float mTargetFps;
    private int mInitVideoBitrate;
    private int mMaxVideoBitrate;
    private int mMinVideoBitrate;
    private int mAudioBitrate;
    private int mCameraCaptureResolution;
    private int mPreviewResolution;
    private int mTargetWidth;
    private int mTargetHeight;
    private int mVideoCodecId;
    private int mEncodeMethod;
    private int mVideoEncodeScene;
    private int mVideoEncodeProfile;
    private int mRotateDegrees;
    private int mCameraFacing;
    private boolean mFrontCameraMirror;
    private boolean mMuteAudio;
    private boolean mAudioPreview;
    private boolean mRepeatLastFrame;
    private boolean mAutoRestart;
    private int mAutoRestartInterval;
    private boolean mTorchOn;
    private OnInfoListener mOnInfoListener;
    private OnErrorListener mOnErrorListener;
    private StatsLogReport.OnLogEventListener mOnLogEventListener;

    public KSYStreamer(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setDisplayPreview(GLSurfaceView preview) {
        mPreview = preview;
    }

    public void setPreviewFps(float fps) {
        mPreviewFps = fps;
    }

    public void setTargetFps(float fps) {
        mTargetFps = fps;
    }

    public void setVideoKBitrate(int initVideoBitrate, int maxVideoBitrate, int minVideoBitrate) {
        mInitVideoBitrate = initVideoBitrate;
        mMaxVideoBitrate = maxVideoBitrate;
        mMinVideoBitrate = minVideoBitrate;
    }

    public void setAudioKBitrate(int audioBitrate) {
        mAudioBitrate = audioBitrate;
    }

    public void setCameraCaptureResolution(int resolution) {
        mCameraCaptureResolution = resolution;
    }

    public void setPreviewResolution(int resolution) {
        mPreviewResolution = resolution;
    }

    public void setTargetResolution(int width, int height) {
        mTargetWidth = width;
        mTargetHeight = height;
    }

    public void setVideoCodecId(int codecId) {
        mVideoCodecId = codecId;
    }

    public void setEncodeMethod(int encodeMethod) {
        mEncodeMethod = encodeMethod;
    }

    public int getVideoEncodeMethod() {
        return mEncodeMethod;
    }

    public void setVideoEncodeScene(int scene) {
        mVideoEncodeScene = scene;
    }

    public void setVideoEncodeProfile(int profile) {
        mVideoEncodeProfile = profile;
    }

    public void setRotateDegrees(int degrees) {
        mRotateDegrees = degrees;
    }

    public void setCameraFacing(int facing) {
        mCameraFacing = facing;
    }

    /**
     * Only flips the stored facing between 0 and 1 and opens no camera; the library's streamer
     * restarts capture on the other camera.
     */
    public void switchCamera() {
        mCameraFacing = mCameraFacing == 0 ? 1 : 0;
    }

    /** No camera is open, so there is no torch to turn on. */
    public boolean toggleTorch(boolean open) {
        // The open argument is ignored and false always comes back, while the library's streamer
        // switches the camera flash and reports success where the camera has one.
        mTorchOn = false;
        return false;
    }

    public void setFrontCameraMirror(boolean mirror) {
        mFrontCameraMirror = mirror;
    }

    public void setMuteAudio(boolean mute) {
        mMuteAudio = mute;
    }

    public void setEnableAudioPreview(boolean enable) {
        mAudioPreview = enable;
    }

    public void setEnableRepeatLastFrame(boolean enable) {
        mRepeatLastFrame = enable;
    }

    public void setEnableAutoRestart(boolean enable, int interval) {
        mAutoRestart = enable;
        mAutoRestartInterval = interval;
    }

    public boolean getEnableAutoRestart() {
        return mAutoRestart;
    }

    public void startCameraPreview() {
        mPreviewing = true;
        reportInfo(1000);
    }

    public void stopCameraPreview() {
        mPreviewing = false;
    }

    public boolean isPreviewing() {
        return mPreviewing;
    }

    public boolean startStream() {
        if (mStreaming || mUrl == null) return false;
        mStreaming = true;
        Log.i("KSYStreamer", "streaming to " + mUrl);
        reportInfo(0);
        return true;
    }

    private void reportInfo(final int what) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mOnInfoListener != null) mOnInfoListener.onInfo(what, 0, 0);
        });
    }

    public boolean stopStream() {
        if (!mStreaming) return false;
        mStreaming = false;
        return true;
    }

    public boolean isRecording() {
        return mStreaming;
    }

    public void onPause() {
        if (mPreview != null) mPreview.onPause();
    }

    public void onResume() {
        if (mPreview != null) mPreview.onResume();
    }

    public void release() {
        mStreaming = false;
        mPreviewing = false;
        mPreview = null;
    }

    public GLRender getGLRender() {
        return mGLRender;
    }

    public ImgTexFilterMgt getImgTexFilterMgt() {
        return mImgTexFilterMgt;
    }

    public CameraCapture getCameraCapture() {
        return mCameraCapture;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnLogEventListener(StatsLogReport.OnLogEventListener listener) {
        mOnLogEventListener = listener;
    }
}

// Stands in for the KSYun player (com.ksyun.media:libksyplayer-java) KSYTextureView, as a plain stand-in: it loads
// no native library and decodes nothing; it keeps the source, settings and play state and reports them.
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout implements IMediaPlayer {
    private String mDataSource;
    private boolean mPlaying;
    private boolean mInBackground;
    private long mPosition;
    private int mMute;
    private int mScalingMode;
    private KSYMediaPlayer.KSYDecodeMode mDecodeMode = KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_SOFTWARE;
    private int mBufferSize;
    private float mBufferTimeMax;
    private int mPrepareTimeout;
    private int mReadTimeout;
    private OnPreparedListener mOnPreparedListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnSeekCompleteListener mOnSeekCompleteListener;
    private OnCompletionListener mOnCompletionListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDataSource(String path) throws IOException {
        mDataSource = path;
    }

    public String getDataSource() {
        return mDataSource;
    }

    /** Reports the source prepared on the main thread, as the player does once it has opened it. */
    public void prepareAsync() {
        // The prepared listener is the only callback ever fired here; with no source set nothing
        // comes at all, and no error, info, buffering or size event is ever sent.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (mDataSource != null && mOnPreparedListener != null) mOnPreparedListener.onPrepared(this);
        });
    }

    public void start() {
        mPlaying = true;
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
    }

    /** Switches to another source (flush: drop what is buffered). */
    public void reload(String path, boolean flush) {
        mDataSource = path;
        // flush is ignored here; the position resets, but no new prepare callback follows.
        mPosition = 0;
    }

    public void release() {
        mPlaying = false;
        mDataSource = null;
    }

    public void seekTo(long msec) {
        mPosition = msec;
        // The seek ends at once and the listener runs on the caller's thread, not later as in the
        // real player.
        if (mOnSeekCompleteListener != null) mOnSeekCompleteListener.onSeekComplete(this);
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    public long getDuration() {
        // Always 0 here, as nothing is decoded; the real player returns the length of the stream.
        return 0;
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    public void setDecodeMode(KSYMediaPlayer.KSYDecodeMode mode) {
        mDecodeMode = mode;
    }

    public void setBufferSize(int size) {
        mBufferSize = size;
    }

    public void setBufferTimeMax(float seconds) {
        mBufferTimeMax = seconds;
    }

    public void setTimeout(int prepareTimeout, int readTimeout) {
        mPrepareTimeout = prepareTimeout;
        mReadTimeout = readTimeout;
    }

    public void setPlayerMute(int mute) {
        mMute = mute;
    }

    public void setVideoScalingMode(int mode) {
        mScalingMode = mode;
    }

    public void runInBackground(boolean keepAudio) {
        // keepAudio is ignored; only a flag is set.
        mInBackground = true;
    }

    public void runInForeground() {
        mInBackground = false;
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        setKeepScreenOn(screenOn);
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        mOnSeekCompleteListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }
}

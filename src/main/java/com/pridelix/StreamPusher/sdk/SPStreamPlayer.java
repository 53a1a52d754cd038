/*
 * Wraps RtmpPlayer to play an RTMP stream into an SPSurfaceView and turns its decoder start events
 * into stream-start callbacks. Set up the player with setDataSource, setDisplayView and the
 * optional enable calls, then call start. start applies the stored view again and then begins
 * playback, and stop ends it.
 */
package com.pridelix.StreamPusher.sdk;

import com.pridelix.StreamPusher.Decoder.DecoderListener;
import com.pridelix.StreamPusher.rtmp.RtmpPlayer;

public class SPStreamPlayer {

    public static final int PLAY_CONNECT_SUCCESS = 7002;
    public static final int PLAY_CONNECT_FAILED = 7003;
    public static final int PLAY_SOCKET_CLOSE = 7004;
    public static final int PLAY_FRAMERATE = 7005;
    public static final int PLAY_BITRATE = 7006;

    /**
     * Kept so that start can apply the view again; if setDisplayView was never called, start
     * passes null.
     */
    private SPSurfaceView mSurfaceView = null;
    private RtmpPlayer mInternalPlayer = null;

    public interface OnStreamStartListener {
        void onVideoStreamStart(int width, int height);

        void onAudioStreamStart(int channels, int channelConfig);
    }

    OnStreamStartListener mOnStreamStartListener;

    public SPStreamPlayer() {
        mInternalPlayer = new RtmpPlayer();
        // The user listener is read when each decoder event fires; while it is null, events are
        // dropped.
        mInternalPlayer.setOnStartListener(new DecoderListener() {
            @Override
            public void onVideoStart(int width, int height) {
                if (mOnStreamStartListener != null) {
                    mOnStreamStartListener.onVideoStreamStart(width, height);
                }
            }

            @Override
            public void onAudioStart(int channels, int channelConfig) {
                if (mOnStreamStartListener != null) {
                    mOnStreamStartListener.onAudioStreamStart(channels, channelConfig);
                }
            }
        });
    }

    public void enableOpenSL() {
        mInternalPlayer.enableOpenSL();
    }

    public void enableSwDecoder() {
        mInternalPlayer.enableSwDecoder();
    }

    /**
     * Returns the view held by the internal player, not the mSurfaceView field.
     */
    public SPSurfaceView getDisplayView() {
        return mInternalPlayer.getDisplayView();
    }

    public void setDataSource(String path) {
        mInternalPlayer.setRtmpUrl(path);
    }

    public void setDisplayView(SPSurfaceView view) {
        this.mSurfaceView = view;
        mInternalPlayer.setDisplayView(view);
    }

    public void setOnStartListener(OnStreamStartListener listener) {
        mOnStreamStartListener = listener;
    }

    /**
     * The stored view is applied again on each start, even if it was already set through
     * setDisplayView.
     */
    public void start() {
        mInternalPlayer.setDisplayView(mSurfaceView);
        mInternalPlayer.start3();
    }

    public void stop() {
        mInternalPlayer.stop();
    }


}

// Stands in for the DKPlayer-style VideoView bundled under com.shuyu.gsyvideoplayer.stream, as a plain stand-in:
// it keeps the url, the play state and the screen mode and tells its controller, but decodes no media (a started
// video stays preparing).
package com.shuyu.gsyvideoplayer.stream;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.stream.controller.BaseVideoController;

public class VideoView<P> extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private String mUrl;
    private boolean mLooping;
    private BaseVideoController mController;
    private int mCurrentPlayState = STATE_IDLE;
    private int mCurrentPlayerState = PLAYER_NORMAL;
    private long mPosition;

    public VideoView(Context context) {
        super(context);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public boolean isLooping() {
        return mLooping;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mController != null) removeView(mController);
        mController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            if (controller.getParent() instanceof ViewGroup) ((ViewGroup) controller.getParent()).removeView(controller);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void start() {
        if (mCurrentPlayState == STATE_IDLE || mCurrentPlayState == STATE_ERROR || mCurrentPlayState == STATE_PLAYBACK_COMPLETED) {
            setPlayState(mUrl == null || mUrl.isEmpty() ? STATE_ERROR : STATE_PREPARING);
        } else if (mCurrentPlayState == STATE_PAUSED) {
            setPlayState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (isPlaying()) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (mCurrentPlayState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    public void replay(boolean resetPosition) {
        if (resetPosition) mPosition = 0;
        setPlayState(STATE_IDLE);
        start();
    }

    public void release() {
        mPosition = 0;
        if (mCurrentPlayState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    /**
     * Only stores the position, clamping negatives to 0. With no media loaded, getCurrentPosition
     * keeps returning this value instead of moving forward during playback, unlike DKPlayer, which
     * seeks the real player.
     */
    public void seekTo(long pos) {
        mPosition = Math.max(0, pos);
    }

    public boolean isPlaying() {
        return mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERING || mCurrentPlayState == STATE_BUFFERED;
    }

    public long getDuration() {
        // Always 0 because nothing is decoded. DKPlayer's VideoView reports the length of the
        // loaded media, so progress components here are always told a duration of 0.
        return 0;
    }

    public long getCurrentPosition() {
        return mPosition;
    }

    public int getBufferedPercentage() {
        return 0;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public int getCurrentPlayerState() {
        return mCurrentPlayerState;
    }

    public boolean isFullScreen() {
        return mCurrentPlayerState == PLAYER_FULL_SCREEN;
    }

    public void startFullScreen() {
        // Only records the mode and tells the controller. DKPlayer's VideoView also moves itself
        // into the activity's decor view and hides the system bars.
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        setPlayerState(PLAYER_NORMAL);
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mController != null) mController.setPlayState(playState);
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mController != null) mController.setPlayerState(playerState);
    }
}

// Stands in for the DKPlayer-style controller classes bundled under com.shuyu.gsyvideoplayer.stream:
// BaseVideoController, which holds the control components and tells them the player's state and progress.
package com.shuyu.gsyvideoplayer.stream.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.stream.VideoView;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BaseVideoController extends FrameLayout {
    private final Map<ControlComponent, Boolean> mComponents = new LinkedHashMap<>();
    private ControlWrapper mControlWrapper;
    private VideoView<?> mPlayer;
    private boolean mProgressRunning;
    private final Runnable mProgress = new Runnable() {
        @Override
        public void run() {
            if (mPlayer == null || !mProgressRunning) return;
            int duration = (int) mPlayer.getDuration();
            int position = (int) mPlayer.getCurrentPosition();
            for (ControlComponent component : mComponents.keySet()) component.setProgress(duration, position);
            if (mPlayer.isPlaying()) postDelayed(this, 1000);
            else mProgressRunning = false;
        }
    };

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (getLayoutId() != 0) LayoutInflater.from(context).inflate(getLayoutId(), this, true);
    }

    protected abstract int getLayoutId();

    /** Whether to warn before playing over a mobile network. */
    public boolean showNetWarning() {
        // Always false in this stub. DKPlayer returns true on a mobile network when playback over
        // mobile data has not been allowed, so no network warning ever appears here.
        return false;
    }

    public void setMediaPlayer(VideoView<?> player) {
        mPlayer = player;
        mControlWrapper = new ControlWrapper(player, this);
        for (ControlComponent component : mComponents.keySet()) component.attach(mControlWrapper);
    }

    /** A private component is not added as a child view; it only follows the player. */
    public void addControlComponent(ControlComponent component, boolean isPrivate) {
        mComponents.put(component, isPrivate);
        if (mControlWrapper != null) component.attach(mControlWrapper);
        View view = component.getView();
        if (!isPrivate && view != null) {
            if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
            addView(view, 0);
        }
    }

    public void removeAllControlComponent() {
        for (Map.Entry<ControlComponent, Boolean> e : mComponents.entrySet()) {
            if (!e.getValue()) removeView(e.getKey().getView());
        }
        mComponents.clear();
    }

    public void play() {
        if (mPlayer != null) mPlayer.start();
    }

    public void pause() {
        if (mPlayer != null) mPlayer.pause();
    }

    public void setPlayState(int playState) {
        for (ControlComponent component : mComponents.keySet()) component.onPlayStateChanged(playState);
        if (playState == VideoView.STATE_IDLE) stopProgress();
    }

    public void setPlayerState(int playerState) {
        for (ControlComponent component : mComponents.keySet()) component.onPlayerStateChanged(playerState);
    }

    void startProgress() {
        if (mProgressRunning) return;
        mProgressRunning = true;
        post(mProgress);
    }

    void stopProgress() {
        mProgressRunning = false;
        removeCallbacks(mProgress);
    }

    /** The stand-in never hides the controls on its own, so there is no fade-out to stop. */
    void stopFadeOut() {
    }
}

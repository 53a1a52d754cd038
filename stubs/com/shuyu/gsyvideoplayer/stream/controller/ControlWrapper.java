// Stands in for the DKPlayer-style controller classes bundled under com.shuyu.gsyvideoplayer.stream: ControlWrapper,
// what a control component may ask of the player and its controller.
package com.shuyu.gsyvideoplayer.stream.controller;

import com.shuyu.gsyvideoplayer.stream.VideoView;

public class ControlWrapper {
    private final VideoView<?> mPlayer;
    private final BaseVideoController mController;

    public ControlWrapper(VideoView<?> player, BaseVideoController controller) {
        mPlayer = player;
        mController = controller;
    }

    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public void togglePlay() {
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
        } else if (mPlayer.getCurrentPlayState() == VideoView.STATE_PAUSED) {
            mPlayer.resume();
        } else {
            mPlayer.start();
        }
    }

    public void replay(boolean resetPosition) {
        mPlayer.replay(resetPosition);
    }

    public void seekTo(long pos) {
        mPlayer.seekTo(pos);
    }

    public long getDuration() {
        return mPlayer.getDuration();
    }

    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    public int getBufferedPercentage() {
        return mPlayer.getBufferedPercentage();
    }

    public void startProgress() {
        mController.startProgress();
    }

    public void stopProgress() {
        mController.stopProgress();
    }

    public void stopFadeOut() {
        mController.stopFadeOut();
    }
}

// Stands in for the DKPlayer-style controller classes bundled under com.shuyu.gsyvideoplayer.stream:
// ControlComponent, a view that follows the player's state.
package com.shuyu.gsyvideoplayer.stream.controller;

import android.view.View;
import android.view.animation.Animation;

public interface ControlComponent {
    void attach(ControlWrapper controlWrapper);

    View getView();

    void onVisibilityChanged(boolean isVisible, Animation anim);

    void onPlayStateChanged(int playState);

    void onPlayerStateChanged(int playerState);

    void setProgress(int duration, int position);

    void onLockStateChanged(boolean isLocked);
}

/*
 * Callbacks for buffering percentage, video size and integer state changes, the type that
 * IPlayerCompApi.setListener accepts.
 */
package com.talrira.video.avroom.component.player.api;

public interface IPlayerStateListener {
    void onVideoBufferingUpdate(int percent);

    void onVideoSizeChanged(int width, int height);

    void onPlayerStateChanged(int state);
}

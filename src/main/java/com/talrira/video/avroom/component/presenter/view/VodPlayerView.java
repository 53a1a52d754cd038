/*
 * Adds buffering-percent and video-size callbacks to the player-state view.
 */
package com.talrira.video.avroom.component.presenter.view;

public interface VodPlayerView extends AbsPlayerView{

    void onVideoBufferingUpdate(int percent);

    void onVideoSizeChanged(int width,int height);
}

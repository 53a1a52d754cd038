package com.talrira.video.avroom.component.presenter.view;

/**
 * Callbacks shared by live and on-demand player views.
 */
public interface AbsPlayerView {
    /**
     * 播放器状态改变
     * @param playState
     */
    void onPlayerStateChanged(int playState);

    /**
     * 推流状态回调
     * @param pushState
     */
    void onPusherStateChanged(int pushState);
}

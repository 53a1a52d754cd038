package com.talrira.mxbaking.stream.vod.presenter;

import com.talrira.mxbaking.stream.view.VodPlayerListener;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;

/**
 * What the replay's network status view asks of the replay: pause on mobile data or without a
 * network, resume when the network is back or the user accepts mobile data. The status view's
 * callbacks map onto these.
 */
public interface VodNetStatusPresenter extends VodPlayerListener {

    void bindPlayerStateChangeListener(VodPlayerView listener);

    void unbindPlayerStateChangeListener(VodPlayerView listener);

    void pauseVideoWhenMobile();

    void pauseVideoWhenNetUnAvailable();

    void resumeVideoByUser();

    void resumeVideoWhenNetAvailable();

    @Override
    default void bindPlayerView(VodPlayerView playerView) {
        bindPlayerStateChangeListener(playerView);
    }

    @Override
    default void unbindPlayerView(VodPlayerView playerView) {
        unbindPlayerStateChangeListener(playerView);
    }

    /** no network */
    @Override
    default void onPrepared() {
        pauseVideoWhenNetUnAvailable();
    }

    /** wifi, or mobile data the user accepted */
    @Override
    default void onCompletion() {
        resumeVideoWhenNetAvailable();
    }

    /** the user accepted mobile data */
    @Override
    default void onStop() {
        resumeVideoByUser();
    }

    /** mobile data not yet accepted */
    @Override
    default void onRetry() {
        pauseVideoWhenMobile();
    }
}

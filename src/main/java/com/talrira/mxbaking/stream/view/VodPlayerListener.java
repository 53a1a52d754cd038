/*
 * Player view callbacks plus binding and unbinding of the VodPlayerView they concern.
 */
package com.talrira.mxbaking.stream.view;

import com.talrira.video.avroom.component.presenter.view.VodPlayerView;

public interface VodPlayerListener extends PlayerViewCallback {
    void bindPlayerView(VodPlayerView playerView);

    void unbindPlayerView(VodPlayerView playerView);
}

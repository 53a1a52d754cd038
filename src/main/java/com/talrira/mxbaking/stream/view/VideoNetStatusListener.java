/*
 * Adds binding of a network status view to the player listener callbacks.
 */
package com.talrira.mxbaking.stream.view;

import com.talrira.mxbaking.mvp.ui.view.VideoNetStatusView;

/**
 * 视频网络状态变更接口
 */
public interface VideoNetStatusListener extends VodPlayerListener {

    void bindNetStatusView(VideoNetStatusView netStatusView);
}

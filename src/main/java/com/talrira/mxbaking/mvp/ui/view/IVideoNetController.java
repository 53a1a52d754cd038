/*
 * Single callback through which a video status is passed on for display.
 */
package com.talrira.mxbaking.mvp.ui.view;

import com.talrira.mxbaking.stream.state.VideoStatus;

public interface IVideoNetController {
    void onDisplayVideoNetStatus(VideoStatus status);
}

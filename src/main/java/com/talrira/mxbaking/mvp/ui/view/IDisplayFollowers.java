/*
 * Contract for a view that reacts to the user choosing to play with mobile and shows or hides text
 * for a video status.
 */
package com.talrira.mxbaking.mvp.ui.view;

import com.talrira.mxbaking.stream.state.VideoStatus;

public interface IDisplayFollowers {
    void onUserClickPlayWithMobile();

    void displayStatusText(VideoStatus status, boolean showText);
}

package com.talrira.mxbaking.stream.vod.mediacontroller;

import com.talrira.mxbaking.stream.control.PlayerController;

/**
 * The replay's media controller as its network status view drives it: the player controls, and
 * the controller's own state around the status view.
 */
public interface MediaControllerView extends PlayerController {

    void enableProgressSeek(boolean enableProgressSeek);

    void onNetStatusViewDismiss();

    void onNetStatusViewStartShow();

    void onStartPauseClicked();

    boolean isMediaControllerPauseIconShow();
}

/*
 * Contract for a playback control overlay that is bound to a MediaPlayerControl, anchored to a
 * view, then shown, hidden or queried.
 */
package com.talrira.video.avroom.component.player.ijkplayer.media;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void setEnabled(boolean enable);

    void setAnchorView(View view);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show();

    void showOnce(View view);

    void hide();

    boolean isShowing();

    void show(int timeout);
}

/*
 * Playback controls a player exposes: mute, pause, resume, state query and release.
 */
package com.talrira.mxbaking.stream.control;

public interface PlayerController {

    void setMuted(boolean muted);

    void pause();

    void resume();

    boolean isPlaying();

    void release();
}

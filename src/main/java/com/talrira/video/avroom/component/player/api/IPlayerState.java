/*
 * Integer player-state codes inherited by IPlayerCompApi: -1 and -10000 mark errors, 0 to 7 the
 * playback states, and 701, 11, 10001 and 10002 buffering and event codes.
 */
package com.talrira.video.avroom.component.player.api;

public interface IPlayerState {
    int STATE_ERROR = -1;
    int STATE_IDLE = 0;
    int STATE_PREPARING = 1;
    int STATE_PREPARED = 2;
    int STATE_PLAYING = 3;
    int STATE_PAUSED = 4;
    int STATE_PLAYBACK_COMPLETED = 5;
    int STATE_PLAY_RELOAD = 6;
    int STATE_BUFFERRING = 701; //同 ijk
    int STATE_STOPED = 7;

    int STATE_ERROR_NEG_10000 = -10000;
    int STATE_AUTO_BUFFERRING = 11;

    /**
     * 视频视频需要旋转了.
     */
    int STATE_VIDEO_ROTATION = 10001;

    /**
     * audio track完成
     */
    int STATE_AUDIO_START = 10002;

}

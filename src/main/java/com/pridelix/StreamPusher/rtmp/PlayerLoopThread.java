/*
 * Background thread that keeps calling the player's idleWait until the player's volatile running
 * flag turns false.
 */
package com.pridelix.StreamPusher.rtmp;

final class PlayerLoopThread extends Thread {
    private RtmpPlayer player;

    PlayerLoopThread(RtmpPlayer p) {
        player = p;
    }

    @Override
    public final void run() {
        while (player.running) {
            player.idleWait();
        }
    }
}

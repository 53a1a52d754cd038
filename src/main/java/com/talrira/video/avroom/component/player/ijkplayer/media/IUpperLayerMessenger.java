/*
 * Lets a higher layer supply the path of the media waiting to be played.
 */
package com.talrira.video.avroom.component.player.ijkplayer.media;

public interface  IUpperLayerMessenger {

    String fetchWaitingPlayPath();
}

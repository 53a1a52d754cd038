/*
 * Defines two string keys naming the old and new network type.
 */
package com.talrira.video.avroom.room.receiver;

public class RoomStateChangeReceiver {
    public static final String OLD_NETWORK_TYPE = "old_network_type";
    public static final String NEW_NETWORK_TYPE = "new_network_type";
}

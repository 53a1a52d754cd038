/*
 * Extends the base room with the multi-user callbacks: endpoint updates, privilege change notices
 * and the list of identifiers whose camera video arrives.
 */
package com.talrira.video.avroom.room.core;

import com.talrira.video.avroom.model.AVRoom;

/**
 * A multi-user live room: the host (role 5001) creates it, the others (5004) join it.
 */
public abstract class AVRoomMulti extends AVRoom {

    public interface Delegate extends AVRoom.Delegate {
        void onEndpointsUpdateInfo(int eventId, String[] updateList);

        void OnPrivilegeDiffNotify(int privilege);

        void OnSemiAutoRecvCameraVideo(String[] identifiers);
    }

    /**
     * Carries the same app id, room id, room name, user type and outside type that LvbService
     * posts to create a room, plus the control role.
     */
    public static class EnterRoomParam extends AVRoom.EnterRoomParam {
        public int appId;
        public String roomId;
        public String roomName;
        public int userType;
        public int outsideType;
        public int avControlRole;
    }
}

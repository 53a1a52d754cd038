package com.talrira.video.avroom.model;

/**
 * A live room as AVContext enters it: the delegate that hears the enter/exit results and the
 * parameters to enter with.
 */
public abstract class AVRoom {

    public interface Delegate {
        void onEnterRoomComplete(int result, int errCode);

        void onExitRoomComplete(int result, int action);
    }

    /**
     * Empty here; AVRoomMulti.EnterRoomParam adds the fields to enter with.
     */
    public static class EnterRoomParam {
    }
}

/*
 * Relative paths for creating, deleting and querying a live room.
 */
package com.talrira.video.avroom.room.http;

public interface LvbServiceApi {
    /*直播相关*/
    String ILIVE_CREATE_ROOM = "/v1/live/create";
    String ILIVE_DELETE_R0OM = "/v1/live/del";
    String ILIVE_ROOM_INFO = "/v1/live/info";
}

/*
 * Integer codes for the live room: how a broadcast is sourced, which video SDK is in use, the
 * network kind, room roles, and whether a host is first or second.
 */
package com.talrira.video.avroom.room.core;

public class AVConstants {
    //直播类型（1obs手机直播，2obs电脑直播,3:web直播)
    public static final int LIVE_TYPE_PHONE   =   1;
    public static final int LIVE_TYPE_OBS =    2;
    public static final int LIVE_TYPE_WEB =    3;

    //直播APP-ID应用标识
    public static final int APP_ID = 1;

    //当前视频SDK类型（1-自研，2-腾迅，3-百度）
    public static final int SDK_TYPE_SELF = 1;
    public static final int SDK_TYPE_TENCENT = 2;
    public static final int SDK_TYPE_BAIDU = 3;
    public static final int SDK_TYPE_KING = 6;

    //视频流类型(1-无)
    public static final int LIVE_TYPE_UNOBS =1;

    /**
     * 网络类型  0-none, 1-line, 2-wifi, 3-3G, 4-2G, 5-4G
     */
    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_LINE = 1;
    public static final int NETTYPE_WIFI = 2;
    public static final int NETTYPE_3G   = 3;
    /**
     * These codes are not in generation order: 2G is 4, while 3G is 3 and 4G is 5, so don't
     * compare them as speeds.
     */
    public static final int NETTYPE_2G   = 4;
    public static final int NETTYPE_4G   = 5;

    /**
     * 权限设定,包含两部分，一部分针对上麦用户，一部分针对普通用户，普通用户为观众和普通主播（仅旁观）
    5001		房间：主播
    5002		房间：上麦主播
    5003		房间：上麦普通会员（观众）
    5004		房间：普通成员（观众）
     **/
    public static final int HOST_ROLE_NORMAL = 5001;
    public static final int HOST_ROLE_LINK_MIC = 5002;
    public static final int MEMBER_ROLE_LINK_MIC = 5003;
    public static final int MEMBER_ROLE_NORMAL = 5004;

    //直播类型（1=单人直播-第一主播，2=单人直播-第二主播）
    public static final int LIVE_HOST_USER_TYPE_FIRST = 1;
    public static final int LIVE_HOST_USER_TYPE_SECOND = 2;


}

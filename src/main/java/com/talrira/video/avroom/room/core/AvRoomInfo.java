/*
 * Integer codes for a room's life: why a user left, step-by-step status results from IM login
 * through pushing or pulling a stream to leaving, and chat message kinds. Each constant is static
 * and final, so callers compare against them directly.
 */
package com.talrira.video.avroom.room.core;

public class AvRoomInfo {

    /**
     * Quit reasons run from 2001 to 2007 without gaps, one for each way of leaving.
     */
    public static final int QUIT_TYPE_HOST_INPUBLISH = 2001;//主播推流时退出
    public static final int QUIT_TYPE_NORMAL_HOST = 2002;//主播正常退出
    public static final int QUIT_TYPE_NORMAL_MEMBER = 2003;//成员正常退出
    public static final int QUIT_TYPE_ZEGO_HOST = 2004;//直播业务大类，主播退出
    public static final int QUIT_TYPE_ZEGO_MEMBER = 2005;//直播业务大类，麦位退出
    public static final int QUIT_TYPE_OFFLINE = 2006;//直播业务大类，离线退出
    public static final int QUIT_TYPE_FORCE = 2007;//直播业务大类，强制退出

    public static final int STATUS_IN_TRANS = 3; //中间状态
    public static final int STATUS_NORMAL = 1;
    /**
     * Most step results come in pairs where success is odd and failure is the next even number,
     * for example push stream 1009 then 1010.
     */
    public static final int STATUS_IMLogin_SUCCESS = 1001;// IMLOGIN过程相关
    public static final int STATUS_IMLogin_FAIL = 1002;
    public static final int STATUS_APPLY_ROOMID_SUCCESS = 1003;//开播请求房间相关
    public static final int STATUS_APPLY_ROOMID_FAIL = 1004;
    public static final int STATUS_CREATE_IM_ROOM_SUCCESS = 1005;//创建IM房间相关
    public static final int STATUS_CREATE_IM_ROOM_FAIL = 1006;
    public static final int STATUS_PREPARE_PUSHSTREAM_SUCCESS = 1007;/*准备推流相关*/
    public static final int STATUS_PREPARE_PUSHSTREAM_FAIL = 1008;
    public static final int STATUS_PUSHSTREAM_SUCCESS = 1009;/*推流相关*/
    public static final int STATUS_PUSHSTREAM_FAIL = 1010;
    public static final int STATUS_CREATE_BIZ_ROOM_SUCCESS = 1011;/*创建业务房间相关*/
    public static final int STATUS_CREATE_BIZ_ROOM_FAIL = 1012;
    public static final int STATUS_SERVER_ERROR = 3002;  //service error

    public static final int STATUS_OK = 3001;
    public static final int STATUS_JOIN_IMROOM_SUCCESS = 1013;/*join im房间相关*/
    public static final int STATUS_JOIN_IMROOM_FAIL = 1014;
    public static final int STATUS_SEND_QUIT_IMMSG_SUCCESS = 1015;/*退出房间相关*/
    /**
     * 1016 is skipped, so the pull-stream pair starts at 1017 rather than continuing from 1015.
     */
    public static final int STATUS_PREPARE_PULLSTREAM_SUC = 1017;//准备拉流相关
    public static final int STATUS_PREPARE_PULLSTREAM_FAIL = 1018;
    public static final int STATUS_PULLSTREAM_SUC = 1019;// 开始拉流相关
    public static final int STATUS_PULLSTREAM_FAIL = 1020;
    public static final int STATUS_IMROOM_QUIT_SUCC = 4001;//im房间退出success
    public static final int STATUS_IMROOM_QUIT_FAIL = 4002;//im房间退出fail
    /**
     * Fail is declared before success here, but the values keep the pattern: delete success is
     * 4003 and delete fail is 4004.
     */
    public static final int STATUS_AVROOM_DEL_FAIL = 4004;// 离开房间
    public static final int STATUS_AVROOM_DEL_SUCC = 4003;// 离开房间
    public static final int STATUS_BIZ_ROOM_STOP_SUCC = 4005;// 离开房间
    public static final int STATUS_BIZ_ROOM_STOP_FAIL = 4006;// 离开房间
    /**
     * Codes in the 10000 range sit apart from the 1000 to 4000 step codes.
     */
    public static final int STATUS_IS_ALREADY_MEMBER = 10013;/*已经是房间成员的错误码*/
    public static final int STATUS_ROOM_NOT_EXIST = 10010;  //房间不存在
    public static final int STATUS_CODE_50008 = 50008;
    public static final int STATUS_IM_ERROR = 3003;



    public static final int MSG_TYPE_TEXT  = 1;//[文本]
    public static final int MSG_TYPE_PHRAISE = 2;//[赞]
    public static final int MSG_TYPE_ENTERMSG = 3;//[进入房间]
    public static final int MSG_TYPE_GIFT = 4;//[送礼]
    /**
     * Image is 6; no message type in this class takes 5.
     */
    public static final int MSG_TYPE_IMAGE = 6;

}

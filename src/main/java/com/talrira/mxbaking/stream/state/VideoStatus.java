package com.talrira.mxbaking.stream.state;

/**
 * Playback and live-room states; network entries describe the current connection type, not a
 * failure on their own.
 */
public enum VideoStatus {

    /** 房间初始信息正在获取查询 */
    INIT_STATUS,
    /** 房间初始异常（获取房间信息时异常） */
    INIT_ROOM_ERROR,

    /** 网络原因主播临时退出 */
    HOST_TEMP_LEAVE,
    /** 主持人点击返回 */
    HOST_BACK,

    /** 网络错误造成的播放关闭 */
    NET_ERROR_CLOSE,
    /** 服务端通知关闭 */
    SERVER_CLOSE,

    /** Current network state: mobile network available */
    NET_MOBILE,
    /** Current network state: no network available */
    NET_UNAVAILABLE,
    /** Current network state: WIFI available */
    NET_WIFI,

    /** 恢复继续播放 */
    PLAYER_RESUME,
    /** 播放器内部异常 */
    PLAYER_ERROR,

    /** 直播结束 */
    LIVE_ENDED,
    /** 直播流异常 */
    LIVE_ERROR,
    /** 直播拉流网络状况差 */
    LIVE_NET_WEAK,
    /** 直播断流 */
    LIVE_NET_BREAK,
    /** 直播断流重拉 */
    LIVE_NET_RETRY,
    /** 测试结果回调 */
    LIVE_TEST_RESULT,

    /** 课程暂停 */
    LIVE_PROGRAM_PAUSE,
    /** 课程正常结束 */
    LIVE_PROGRAM_FINISH,

    /** 通用错误 */
    LIVE_COMMON_ERROR_BREAK,

}

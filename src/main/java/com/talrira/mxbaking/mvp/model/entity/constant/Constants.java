/*
 * Shared codes for member events, room roles, message types, push modes, audio mode and where a
 * live or playback screen is opened from. Each group is its own number space, so values overlap
 * across groups. For example, 1 is MEMBER_ENTER, HOST, PUSHMODE_WEB and FROM_TYPE_LIVE_OBS.
 */
package com.talrira.mxbaking.mvp.model.entity.constant;

public class Constants {

    public final static int MEMBER_ENTER = 1;   // 成员进入
    public final static int MEMBER_EXIT = 2;    // 成员退出

    public final static int HOST = 1;     // 主播
    public final static int MEMBER = 0;   // 普通成员
    public final static int RESUMER = 2;
    public final static int PREVIEW = 3;  // 预览
    public final static int MULTI_MEMBER = 4;  // 连麦观众

    public final static int TEXT_TYPE = 0;    // 文本消息类型
    public final static int GIFT_TYPE = 3;  // 礼物
    public final static int TEXT_MEDIA_TYPE = 4;    // 图文消息
    public final static String BD_EXIT_APP = "bd_sxb_exit";   // 内部 退出应用广播

    public final static String APPLY_CHATROOM = "申请加入";

    /**
     * SDK_APPID, ACCOUNT_TYPE and the ONLINE_ pair are not final, so their values can change at
     * run time. SDK_APPID starts equal to ONLINE_SDK_APPID, while the TEST_ pair is fixed.
     */
    public static int SDK_APPID = 1400011257; //腾讯云SDKAppID，需要替换为您自己账号下的SDKAppID

    public static int ACCOUNT_TYPE = 4840; //腾讯云账号类型，需要替换为您自己账号下的账号类型

    public static final int TEST_SDK_APPID = 1400009168; //腾讯云SDKAppID，需要替换为您自己账号下的SDKAppID
    public static final int TEST_ACCOUNT_TYPE = 4840; //腾讯云账号类型，需要替换为您自己账号下的账号类型

    public static int ONLINE_SDK_APPID = 1400011257;
    public static int ONLINE_ACCOUNT_TYPE = 4840;

    public static final int LOCATION_PERMISSION_REQ_CODE = 1;
    public static final int WRITE_PERMISSION_REQ_CODE = 2;

    // 视频相关
    public static final int VIDEO_VIEW_MAX = 4; // 直播最多4路流

    public static final int APP_TALRIRA = 1;

    // 直连 方式
    public static final int PUSHMODE_PHONE = 0; // 手机直播
    public static final int PUSHMODE_WEB = 1;   // 网页

    // 音频类型
    public static final int AUDIO_VOICE_CHAT_MODE = 0;
    // 开始直播从哪里来
    public static final int FROM_TYPE_LIVE_HOST = 0;
    public static final int FROM_TYPE_LIVE_OBS = 1;
    public static final int FROM_TYPE_LIVE_MEMBER = 2;
    /**
     * The FROM_TYPE codes are not in numeric order: VOD is 3, PREVIEW is 4, and PURCHASE_LIST uses
     * -1.
     */
    public static final int FROM_TYPE_PREVIEW = 4;
    public static final int FROM_TYPE_VOD = 3;
    public static final int FROM_TYPE_PURCHASE_LIST = -1;
}

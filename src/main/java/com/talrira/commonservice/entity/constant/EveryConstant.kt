/*
 * Shared integer, float and string codes for course, live, banner, VIP, group, resolution and
 * payment features, grouped by comment. Many groups reuse the same small numbers, so a code only
 * has meaning next to the field it is compared with. The screen-capture list at the end is a
 * mutable list of ID strings held in this singleton, so any change to it is seen by every caller.
 */
package com.talrira.commonservice.entity.constant

object EveryConstant {

    const val SYSTEM_COURSE = "system_course"
    const val INSPIRATION_TYPE_IMAGE = 1 // 图片
    const val INSPIRATION_TYPE_VIDEO = 2  // 视频

    /** 视频速度 */
    const val SPEED_05x = 0.5f
    /**
     * Speeds are float playback multipliers; 0.25f is declared after 0.5f, so the order here is
     * not ascending.
     */
    const val SPEED_025x = 0.25f
    const val SPEED_1x = 1.0f
    const val SPEED_15x = 1.5f
    const val SPEED_2x = 2.0f

    const val STUDY_UNSTART = 0
    const val STUDY_STARTING = 1
    const val STUDY_FINISH = 2

    // 凭证类型
    const val NOTE_TYPE_CAMP = 1
    const val NOTE_TYPE_LESSON = 2

    // ZONE 模板类型常量
    const val TEMPLATE_LIMIT_FREE = 1
    const val TEMPLATE_INSPIRATION = 2
    const val TEMPLATE_TIP = 3
    const val TEMPLATE_BANNER = 4
    const val TEMPLATE_NAVIGATOR = 5
    const val TEMPLATE_CAMP = 6
    const val TEMPLATE_ALBUM = 7

    /**
     * The hex literals 0X01 to 0X04 equal the decimals 1 to 4.
     */
    const val BANNER_TYPE_COLUMN = 0X01
    const val BANNER_TYPE_STUDY = 0X02
    const val BANNER_TYPE_VIP_GROUP = 0X03

    const val BANNER_TYPE_NORMAL_GROUP = 0X04

    // 关联常量
    const val COMMODITY_LINK_STAGE = 1
    const val COMMODITY_LINK_CLASS = 2
    const val COMMODITY_LINK_PROGRAM = 3
    const val COMMODITY_LINK_LIVE = 4
    const val COMMODITY_LINK_ALL_USERS = 5
    const val COMMODITY_LINK_PUSH = 6
    /**
     * Commodity jumps to 11 instead of continuing at 7.
     */
    const val COMMODITY_LINK_COMMODITY = 11

    /** 课程表常量 **/
    // 最新才开放的班级，前一个课程即将上课 -第二天的课毕
    const val VIP_LESSON_TABLE_COMING = 1

    // 我之前上过的班级，昨天的课结束 - 后天的课开始前
    const val VIP_LESSON_TABLE_PRE = 2

    // 正在上课
    const val VIP_LESSON_TABLE_THIS_WEEK = 3

    // 还没开始上课 - 当前时间之后的班
    const val VIP_LESSON_TABLE_UNSTART = 4

    // 已经学完
    const val VIP_LESSON_TABLE_END = 5

    //    Week
    const val VIP_LESSON_TABLE_COMMING_WEEK = 6
    //    Today
    const val VIP_LESSON_TABLE_TODAY = 7

    // Live 类型
    const val LIVE_GROUP = 2

    /**
     * These live object types use the same values 1 to 6, in the same order, as the commodity link
     * types above.
     */
    const val LIVE_OBJ_TYPE_STAGE = 1 // 环节ID
    const val LIVE_OBJ_TYPE_CLASS = 2 // 课班ID
    const val LIVE_OBJ_TYPE_PROGRAM = 3 // 科目ID
    const val LIVE_OBJ_TYPE_LIVE = 4 // 直播ID
    const val LIVE_OBJ_TYPE_ALL_USER = 5 // 全体用户
    const val LIVE_OBJ_TYPE_PUSH = 6 //推送

    // 策展的类型
    const val OBJ_TYPE_LESSON = 1

    const val OBJ_TYPE_INSPIRATION = 2

    const val OBJ_TYPE_TIPS = 3

    // 环节资源类型
    const val LIVE_RES_TEXT = 1
    const val LIVE_RES_AUDIO = 2
    const val LIVE_RES_VIDEO = 3
    const val LIVE_RES_LIVE = 4
    const val LIVE_RES_PRODUCT = 5

    // 创建群的类型
    const val NORMAL_GROUP = 1 // 普通群
    const val VIP_GROUP = 3 // VIP_群
    const val VIP_GROUP_BANNER = 4 // VIP_群的banner

    /**
     * VIP status is ordered as never 0, expired 1 and active 2.
     */
    const val VIP_ACTIVE = 2 // VIP有效
    // 未开通该项目或已过期
    const val VIP_EXPIRED = 1
    const val VIP_NEVER = 0 // 从未购买过

    const val AVCHAT_PREFIX = "caav"
    const val DEFAULT_GROUP_PREFIX = "mx_group"

    const val PROGRAM_STAGE_UNSTART = 0 //未开始
    const val PROGRAM_STAGE_GOINGON = 1 //进行中
    const val PROGRAM_STAGE_END = 2 //已结束


    const val VIP_GROUP_PREFIX = "vip"
    const val TAG_UNDERLINE = "_"

    /**
     * Resolution codes are grouped by prefix: F uses 1 to 4, with 2K declared last at 1; M uses 5
     * to 8; S uses 9 to 12.
     */
    const val RESOLUTION_F_1080 = 2
    const val RESOLUTION_F_720 = 3
    const val RESOLUTION_F_360 = 4

    const val RESOLUTION_M_2K = 5
    const val RESOLUTION_M_1080 = 6
    const val RESOLUTION_M_720 = 7
    const val RESOLUTION_M_360 = 8

    const val RESOLUTION_S_2K = 9
    const val RESOLUTION_S_1080 = 10
    const val RESOLUTION_S_720 = 11
    const val RESOLUTION_S_360 = 12

    const val RESOLUTION_F_2K = 1

    const val LESSON_TIME_NORMAL = 0

    const val LESSON_TIME_THIS_WEEK_TODAY = 1

    const val LESSON_TIME_THIS_WEEK = 2

    const val LESSON_TIME_NEXT = 3

    // 分辨率
    const val RESO_360 = 1
    /**
     * RESO values 1 to 3 form a separate scale from the RESOLUTION codes, so 1 means 360 here but
     * F 2K there.
     */
    const val RESO_720 = 2
    const val RESO_1080 = 3

    // 付款方式
    const val TRADE_TYPE_WECHAT = 6    //微信
    /**
     * Payment type codes are not listed in order: Alipay is 5, WeChat 6 and Huabei 12.
     */
    const val TRADE_TYPE_HUABEI = 12 //支付宝花呗
    const val TRADE_TYPE_ALIPAY = 5    //支付宝

    // 预览缓冲时长
    const val BUFFER_TIME = 20L

    //截屏白名单
    val screenCaptureWhites = mutableListOf(
        "74593",
        "77807",
        "143906"
    )
}

/*
 * Gathers the IM module's shared constants in nested holder classes: message send states, member
 * roles, action IDs carried in custom messages, live-room command codes, conversation and group
 * status codes, push settings and media limits. The only logic is isAVRoomActionId, which decides
 * whether an incoming action ID belongs to the live-room command set. MessageSender takes its
 * default role from Role. Integer values repeat across holders, so a code has to be read against
 * the holder it came from.
 */
package com.talrira.imsdk.entity.constant;

public class IMConstants {
    private static final String TAG = "IMConstants";

    /**
     * Send state of an outgoing message; success is 0, so an int field left at its default reads
     * as sent.
     */
    public static class State {
        public static final int SEND_SUCC = 0;
        public static final int SENDING = 1;
        public static final int SEND_FAIL = 2;
    }

    /**
     * Roles run from host (1) to viewer (4); MessageSender starts each sender at TYPE_VIEWER.
     */
    public static class Role {
        public static final int TYPE_HOST = 1;
        public static final int TYPE_MANAGER = 2;
        public static final int TYPE_GUEST = 3;
        public static final int TYPE_VIEWER = 4;
    }

    /**
     * Each notification group string equals its constant's name.
     */
    public static class NotiGroup {
        public static final String GROUP = "GROUP";
        public static final String MSGBOX = "MSGBOX";
        public static final String PUSHER = "PUSHER";
        public static final String NORMALC2C = "NORMALC2C";

    }


    public static final String CMD_USER_ACTION = "userAction";
    public static final String CMD_PARAM_KEY_DEGREE = "degree";
    public static final String CMD_PARAM_KEY_VIP = "vip";
    public static final String CMD_PARAM_KEY_ROLE = "role";

    //文本消息的群组信息里包含的成员信息key
    public static final String CMD_PARAM_KEY_ROLE2 = "role";
    public static final String CMD_PARAM_KEY_TYPE = "type";
    public static final String CMD_PARAM_KEY_AT = "atList";

    public static final String AT_ALL = "*";//@所有人的代码

    public static final String CONVERSATION_AT_HOST = "CONVERSATION_AT_HOST";
    public static final String CONVERSATION_AT_GUEST = "CONVERSATION_AT_GUEST";

    public static final int TYPE_MEMBER_LIST = 0;

    public static final int TYPE_BLOCK_LIST = 2;

    public static final int FROM_GROUP_CREATE = 1;

    public static final int CHAT_COMMON_MAX = 30;

    //自定义消息中 后台的约定字段
    public static final String CMD_ACTION_URL = "actionUrl";
    public static final String CMD_ACTION_PARAM = "actionParam";

    //自定义消息中，后台action传递参数的规则制定
    //参数1=xxxx&参数2=xxxxx,xxxxxx8
    public static final String CUS_MESSAGE_ACTION_PARAM_LINK = "&";
    /**
     * The three separators nest: pairs split on "&", each pair on "=", and a multi-value entry
     * such as an at-list on ",". For example, a=1&atList=u1,u2 gives a→1 and atList→u1 and u2.
     */
    public static final String CUS_MESSAGE_ACTION_PARAM_EQUAL = "=";
    public static final String CUS_MESSAGE_ACTION_PARAM_AT_SPLIT = ",";

    /**
     * For account abc the prefixed string is vip_abc.
     */
    public static final String PRE_VIP = "vip_";  //使用vip商家，角色是viewer的话进会话页时，将账号串中拼接上vip_前缀


    //接收消息具备后续策略的消息action常量
    public static class ChatActionId {
        /**
         * Action IDs for custom chat messages. 999 is the generic case, most others fall in the
         * 20000 range, two are in the 30000 range and course scoring is 40000. Declaration order
         * does not follow numeric order, and 30000 also equals AvImCmd.AVIMCMD_TT_DIY_MSG_30000.
         */
        public static final int COMMON_CUSTOM = 999;//普通公共自定义消息的actionId

        public static final int TEACHER_ASSIGN_HW = 20000;    //教师布置作业
        public static final int STUDENT_HANDIN_HW = 20003;    //学生提交作业
        public static final int REPLY = 20002;     //回复
        public static final int GROUP_LIVING_TIPS = 20001; //直播间中
        public static final int GROUP_INFO_CHANGE = 20006;     //群组信息改变

        public static final int PUSHER_ALERT = 30000; //推流中

        public static final int COURSE_SCORE = 40000;//课程评分

        public static final int QA_GROUP_SYNC = 20004;//qa变化，通知小班群更新qa用
        public static final int POST_NOTIFICATION = 20005;//推送公告
        public static final int LIVE_START_PUSH = 20011;//直播开播
        public static final int CUSTOM_IMAGE = 20007;//自定义一图
        public static final int PUSH_PROGRAM_ALERT = 20008;//推送节目预约提醒
        public static final int GROUP_MEMBER_INFO_CHANGE = 20009; //群内成员信息变化
        public static final int STUDY_LIVE_CARD_PUSH = 20010; //学习直播卡消息
        public static final int LESSON_SHARE = 20012; //课程分享
        public static final int GROUP_TMP_SHUTUP = 20013;//临时禁言(多次提问免费)
        public static final int GROUP_SIGN_TOGGLE = 20014;//群拉群签到开关
        public static final int GROUP_SIGN = 20015;//群拉群签到
        /**
         * 20016 here, while the live-room command for pushing a commodity link is
         * AvImCmd.AVIMCMD_COMMODITY_LINK_PUSH, 20018.
         */
        public static final int COMMODITY_LINK = 20016;//商品链接
        public static final int GROUP_LIVING_SHARE = 20017;//直播间分享
        public static final int FORCE_OFFLINE = 30001; //强制下线



    }

    public static class ChatReplyMessageType {
        public static final int TEXT = 1;
    }


    /**
     * Live-room command codes: 0 to 3 for the basic room events, -1 for text, 1000 to 1012 for 连麦
     * control, the 10000 series for pass-through controls while a pusher streams, plus 20018 and
     * 30000.
     */
    public static class AvImCmd {
        public static final int AVIMCMD_None = 0;//普通消息
        public static final int AVIMCMD_EnterLive = 1; // 用户加入直播, 群里其他人会收到该消息
        public static final int AVIMCMD_ExitLive = 2; // 用户退出直播, 群里其他人会收到该消息
        public static final int AVIMCMD_Praise = 3; // 点赞消息, 直播间的用户都会收到

        /**
         * The only negative code, so it cannot collide with the other, non-negative commands.
         */
        public static final int AVIMCMD_Text = -1; //文本消息


        /**
         * 和连麦相关的指令
         */
        public static final int AVIMCMD_LINK = 1000;
        public static final int AVIMCMD_LINK_HOST_INVITE = 1001;//主持人邀请连麦
        public static final int AVIMCMD_LINK_CANCELINTERACT = 1002;//主持人取消连麦

        public static final int AVIMCMD_LINK_INTERACT_JOIN = 1003;//主持人同意连麦
        public static final int AVIMCMD_LINK_INTERACT_REFUSE = 1004;//主持人拒绝连麦
        public static final int AVIMCMD_LINK_HOST_ENABLEINTERACTMIC = 1005;//开启连麦话筒
        public static final int AVIMCMD_LINK_HOST_DISABLEINTERACTMIC = 1006;//关闭连麦话筒
        public static final int AVIMCMD_LINK_HOST_ENABLEINTERACTCAMERA = 1007;//开启连麦摄像头
        public static final int AVIMCMD_LINK_HOST_DISABLEINTERACTCAMERA = 1008;
        public static final int AVIMCMD_LINK_INTERACT_PREPARED_SUCC = 1009;//主动连麦方连麦准备成功
        public static final int AVIMCMD_LINK_INTERACT_PREPARED_FAIL = 1010;//主动连麦方连麦准备失败
        public static final int AVIMCMD_LINK_VIEWER_REQUEST_INTERACT = 1011;//主动连麦方申请连麦
        public static final int AVIMCMD_LINK_VIEWER_CANCEL_REQUEST_INTERACT = 1012;//主动连麦方取消申请连麦

        //商品链接推送
        public static final int AVIMCMD_COMMODITY_LINK_PUSH = 20018;

        /**
         * pusher推大流时观众端的云控指令（透传）
         */
        public static final int AVIMCMD_TT_DIY_MSG_10000 = 10000;//开始
        public static final int AVIMCMD_TT_DIY_MSG_10001 = 10001;//结束
        public static final int AVIMCMD_TT_DIY_MSG_10002 = 10002;//关闭声音 osscode

        public static final int AVIMCMD_TT_DIY_MSG_10003 = 10003;//打开声音
        public static final int AVIMCMD_TT_DIY_MSG_10004 = 10004;//推大流前是否需要分享给商家

        public static final int AVIMCMD_TT_DIY_MSG_10008 = 10008; //开始回放
        public static final int AVIMCMD_TT_DIY_MSG_10009 = 10009; //暂停回放
        public static final int AVIMCMD_TT_DIY_MSG_10010 = 10010;//结束回放


        public static final int AVIMCMD_TT_DIY_MSG_30000 = 30000;//推流中
    }

    // 是否为直播间使用的指令
    public static boolean isAVRoomActionId(int actionId) {
        // Returns true for text, the four basic room commands, each 连麦 code from 1000 to 1012, and
        // the controls 10000–10004 and 10008–10010. AVIMCMD_COMMODITY_LINK_PUSH (20018),
        // AVIMCMD_TT_DIY_MSG_30000 and every ChatActionId value fall to default and return false.
        // For example, isAVRoomActionId(1005) is true and isAVRoomActionId(20000) is false.
        switch (actionId) {
            case AvImCmd.AVIMCMD_Text:
            case AvImCmd.AVIMCMD_None:
            case AvImCmd.AVIMCMD_EnterLive:
            case AvImCmd.AVIMCMD_ExitLive:
            case AvImCmd.AVIMCMD_Praise:
            case AvImCmd.AVIMCMD_LINK:
            case AvImCmd.AVIMCMD_LINK_HOST_INVITE:
            case AvImCmd.AVIMCMD_LINK_CANCELINTERACT:
            case AvImCmd.AVIMCMD_LINK_INTERACT_JOIN:
            case AvImCmd.AVIMCMD_LINK_INTERACT_REFUSE:
            case AvImCmd.AVIMCMD_LINK_HOST_ENABLEINTERACTMIC:
            case AvImCmd.AVIMCMD_LINK_HOST_DISABLEINTERACTMIC:
            case AvImCmd.AVIMCMD_LINK_HOST_ENABLEINTERACTCAMERA:
            case AvImCmd.AVIMCMD_LINK_HOST_DISABLEINTERACTCAMERA:
            case AvImCmd.AVIMCMD_LINK_INTERACT_PREPARED_SUCC:
            case AvImCmd.AVIMCMD_LINK_INTERACT_PREPARED_FAIL:
            case AvImCmd.AVIMCMD_LINK_VIEWER_REQUEST_INTERACT:
            case AvImCmd.AVIMCMD_LINK_VIEWER_CANCEL_REQUEST_INTERACT:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10000:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10001:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10002:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10003:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10004:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10008:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10009:
            case AvImCmd.AVIMCMD_TT_DIY_MSG_10010:
                return true;
            default:
                return false;
        }
    }

    public static final boolean IS_CACHE_VOICE_MESSAGE = true;

    /**
     * Upper and lower ends of the accepted image ratio range, 3 and 0.366.
     */
    public static final float IMAGE_MAX_RATIO = 3f;
    public static final float IMAGE_MIN_RATIO = 0.366f;

    /**
     * 76.5 / 136 = 0.5625, a 9:16 proportion; no unit is fixed here.
     */
    public static final float IMAGE_WIDTH = 76.5f;
    public static final float IMAGE_HEIGHT = 136.0f;

    public static final int IM_UNREAD_MAX_NUM = 99;//未读最大数

    /**
     * Conversation kinds use sparse codes (0, 2, 3, 99, 100), so a new kind must avoid these
     * values rather than assume a sequence.
     */
    public static class Contact {
        public static final int NONE = 0;
        /**
         * C2C 类型
         */
        public static final int NORMAL = 2;

        /**
         * AVChatRoom 类型
         */
        public static final int AV_CHAT = 100;


        /**
         * Group 类型
         */
        public static final int GROUP = 3;

        /**
         * at对方的会话
         */
        public static final int AT_LIST = 99;
    }

    /**
     * States go from showing notifications (1) to leaving the list (4); 1 and 2 are also the
     * values of NOTIFACATION_ON and NOTIFACATION_OFF.
     */
    public static class ConversationNotifyState {
        public static final int NORMAL = 1;// 显示通知
        public static final int NOTNOTIFY = 2;// 不显示通知
        public static final int SHIELD = 3;// 不收消息
        public static final int NOTJOINLIST = 4;// 不加入列表
    }

    /**
     * AGREE and REJECT share 2 and 3 with GroupJoinType's result codes, while 1 means unprocessed
     * here but a join request there.
     */
    public static class GroupJoinStatus {
        public static final int NO_PROCESSED = 1;//未处理
        public static final int AGREE = 2;//同意
        public static final int REJECT = 3;//拒绝
        public static final int JOINED = 4;//已加入

    }

    public static class GroupJoinType {
        public static final int JOIN_ASK = 1;//申请加群
        public static final int JOIN_RESULT_AGREE = 2;//加群同意
        public static final int JOIN_RESULT_REJECT = 3;//加群拒绝
    }

    public static class ChatGroupMemberInfoChangeType {
        public static final int CHANGE_ROLE = 1;//成员【角色】变化
        public static final int CHANGE_BLOCK = 2;//成员【禁言】变化
    }

    public static class Input {
        public static final int TYPE_INTERACT = 0;
        public static final int TYPE_TUTOR = 1;

    }

    public static class ChannelHistoryArticleType {
        public static final int ARTICLE = 1;
        public static final int VIDEO = 2;
    }

    public static class ChatDynamicTemplateType {
        public static final int DYNAMIC = 1;
        public static final int PRAISE = 2;
    }

    public static class GroupStatus {
        public static final int GROUP_STATUS_NORMAL = 1;
        public static final int GROUP_STATUS_REVOKE = 2;
    }

    public static class NotifyType {
        public static final int UPDATE_GROUP_TYPE_DATA = 1;
        public static final int UPDATE_GROUP_TYPE_SWITCH_NOTIFICATION = 2;
        public static final int UPDATE_GROUP_TYPE_DELETE = 3;
    }

    public static final String MIPUSH_APP_ID = "YOUR_MIPUSH_APP_ID"; // 所要接入应用的AppId
    public static final String MIPUSH_APP_KEY = "YOUR_MIPUSH_APP_KEY"; // 所要接入应用的AppKey
    public static final String MIPUSH_APP_SECRET = "YOUR_MIPUSH_APP_SECRET";  // 秘钥


    /**
     * Not final, unlike the IDs around it, so it can be reassigned at run time. It starts equal to
     * HW_PUSH_BUSSID_ONLINE (2178), and MI_PUSH_BUSSID likewise starts at MI_PUSH_BUSSID_ONLINE
     * (2179); the test IDs are 2177 and 2176.
     */
    public static int HW_PUSH_BUSSID = 2178;
    public static int MI_PUSH_BUSSID = 2179;

    public static final int HW_PUSH_BUSSID_TEST = 2177;
    public static final int MI_PUSH_BUSSID_TEST = 2176;

    public static final int HW_PUSH_BUSSID_ONLINE = 2178;
    public static final int MI_PUSH_BUSSID_ONLINE = 2179;

    public static final String HWPUSH_APP_ID = "YOUR_HWPUSH_APP_ID"; // 所要接入应用的AppId
    public static final String HWPUSH_APP_SECRET = "YOUR_HWPUSH_APP_SECRET"; // 秘钥

    /**
     * Cased as written, HUAWEI in capitals and Xiaomi in mixed case, so an exact string match must
     * use these forms unchanged.
     */
    public static final String HW_MANUFACTURER = "HUAWEI";
    public static final String MI_MANUFACTURER = "Xiaomi";




    public static final int MESSAGE_SELECT_MAX_COUNT = 9;//消息中选择图片最大数目

    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; the product is computed in int and widened to long,
     * which fits because it is far below Integer.MAX_VALUE.
     */
    public static final long MESSAGE_IMAGE_MAX_SIZE = 10 * 1024 * 1024;//消息中选择图片最大容量

    /**
     * 19 * 1024 * 1024 = 19,922,944 bytes, also computed in int before widening.
     */
    public static final long MESSAGE_FILE_MAX_SIZE = 19 * 1024 * 1024;//消息中选择文件最大容量

    /**
     * 1000 * 60 * 5 + 1000 = 301,000 ms, five minutes plus one second.
     */
    public static final long CHAT_MSG_TIME_SHOW_INTERVAL = 1000 * 60 * 5 + 1000;//消息显示间隔

    public static final int NOTIFACATION_ON = 1;//开启
    public static final int NOTIFACATION_OFF = 2;//关闭

    // 角色
    public static final String PEER_PUSHER = "pusher";

    public static final String PEER_ADMIN = "admin";

    /**
     * VIP and TEACHER are both "1", so a value means something only together with its key; VIP (1)
     * and TRY_VIP (2) are the two values defined for KEY_VIP.
     */
    public static class SenderProfileCustomInfo {

        public static final String VIP = "1";

        public static final String TEACHER = "1";

        public static final String TRY_VIP = "2";


        public static final String KEY_VIP = "Tag_Profile_Custom_MS";

        public static final String KEY_TEACHER = "Tag_Profile_Custom_Teacher";
    }
}

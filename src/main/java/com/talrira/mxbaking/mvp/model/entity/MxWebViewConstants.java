/*
 * String names shared by native code and web pages over a script bridge. KEY_ constants are field
 * names inside message payloads, and each nested class groups the event names of one bridge
 * message. Most nested classes hold EVENT_ON, EVENT_SEND or both. JockeyMallPayResult and
 * JockeyPayResult also hold int status codes, and On and Send hold bare names. Nothing here has
 * behavior, and each value is literal text. Values mix camel case, snake case and all lower case,
 * so copy each one exactly as written.
 */
package com.talrira.mxbaking.mvp.model.entity;

/**
 * 主要是JS调native的接口名称和参数定义
 */
public class MxWebViewConstants {
    public final static String KEY_URL = "url";
    public final static String KEY_IMAGE = "image";
    public final static String KEY_POSTER = "poster";
    public final static String KEY_TITLE = "title";
    public final static String KEY_DESCRIPTION = "description";
    public final static String KEY_SHARE_TO = "shareTo";
    public final static String KEY_SHARE_TYPE = "shareType";
    public final static String KEY_ID = "id";
    public final static String KEY_DATA = "data";
    public final static String KEY_DESC = "desc";
    public final static String KEY_SHOW_FLAG = "showFlag";
    public final static String KEY_CLOSE_FLAG = "closeFlag";
    public final static String KEY_ENABLE = "enable";
    public final static String KEY_IMAGE_URL = "imageUrl";
    public final static String KEY_SUBJECT = "subject";
    public final static String KEY_MESSAGE = "message";
    public final static String KEY_PROGRAM_ID = "programId";
    public final static String KEY_STAGE_ID = "stageId";
    public final static String KEY_INDEX = "index";
    public final static String KEY_REBATE_RATIO = "rebateRatio";
    public final static String KEY_PRIVILEGE = "privilege";
    public final static String KEY_MEMBER_STATUS = "memberStatus";
    /**
     * The key text writes Endtime with a lower-case t, unlike the constant names, in both this key
     * and the try-member key.
     */
    public final static String KEY_MEMBER_END_TIME = "memberEndtime";
    public final static String KEY_TRY_MEMBER_END_TIME = "tryMemberEndtime";
    public final static String KEY_TRY_MEMBER_STATUS = "tryMemberStatus";
    /**
     * There are two spellings of the commodity id: this one is camel case "commodityId" and
     * KEY_COMMODITY_ID is snake case "commodity_id". A field stored under one spelling is not
     * found under the other.
     */
    public final static String KEY_COMMODITY_ID_V2 = "commodityId";
    public final static String KEY_COMMODITY_ID = "commodity_id";
    public final static String KEY_IS_TEACHER = "is_teacher";
    public final static String KEY_ORDER_FROM = "order_from";
    public final static String KEY_ORDER_SN = "order_sn";
    public final static String KEY_PAY_METHOD = "pay_method";
    public final static String KEY_TYPE = "type";
    public final static String KEY_DURATION = "duration";
    public final static String KEY_GIFT_PACKAGE = "gift_package";
    public final static String KEY_SN = "sn";
    public final static String KEY_STATUS = "status";
    public final static String KEY_MSG = "msg";

    public final static String KEY_RESULT = "result";
    public final static String KEY_STATUS_TEXT = "statusText";

    /**
     * KEY_SERVICE_CALLBACK holds the same text "s_callback", so these two constants name one
     * field.
     */
    public final static String KEY_S_CALLBACK = "s_callback";

    public final static String KEY_TOKEN = "token";
    public final static String KEY_UID = "uid";
    public final static String KEY_NICKNAME = "nickname";
    /**
     * KEY_IMAGEURL is "avatar", not "imageUrl". The text "imageUrl" belongs to KEY_IMAGE_URL, so
     * these two similar constants refer to different fields.
     */
    public final static String KEY_IMAGEURL = "avatar";

    public final static String KEY_SYSPLAT = "sysPlat";
    public final static String KEY_VERSION = "version";
    public final static String KEY_SYSVERSION = "sysVersion";
    public final static String KEY_NETTYPE = "netType";
    public final static String KEY_CLIENTTYPE = "clientType";
    public final static String KEY_CHANNELID = "channelId";
    public final static String KEY_MESSAGELIST = "messageList";

    public final static String KEY_MOBILE = "mobile";
    public final static String KEY_PASSPORT = "passport";
    public final static String KEY_APP_ID = "app_id";
    public final static String KEY_TEMPLATE_ID = "template_id";
    public final static String KEY_PID = "pid";
    public final static String KEY_OPENID = "open_id";
    public final static String KEY_SCENE = "scene";
    public final static String KEY_SERVICE_CALLBACK = "s_callback";

    public final static String KEY_COURSE_INFO = "course_info";
    public final static String KEY_TIP = "tip";
    public final static String KEY_PLAT = "plat";

    public final static String KEY_ITEM_TYPE = "itemType";


    /**
     * API 面向 mobile client 的接口定义
     */
    //打开课程言论
    public static class JockeyChannelChat{
        /**
         * In classes that define both, EVENT_ON and EVENT_SEND pair two event names for one
         * exchange. A class that defines only one of them has no partner name here.
         */
        public final static String EVENT_ON = "openchannelchatpage";
    }

    //获取分享信息
    public static class JockeyShareInfo{
        /**
         * The get/set direction is not uniform. Here EVENT_ON is the set name and EVENT_SEND is
         * the get name, while JockeyUserInfo, JockeyClientInfo and JockeyLocalClienInfo put the
         * get name under EVENT_ON.
         */
        public final static String EVENT_ON = "setshareinfo";
        public final static String EVENT_SEND = "getshareinfo";
    }

    //分享结果信息
    public static class JockeyShareResult{
        public final static String EVENT_SEND = "setshareresult";
    }

    //下单
    public static class JockeyMallPay{
        public final static String EVENT_ON = "mallpay";
    }

    //下单结果
    public static class JockeyMallPayResult{
        /**
         * The codes 200, 300 and 400 apply to this class only. JockeyPayResult uses 1 for success
         * and 2 for failure, so a status from one set means nothing in the other.
         */
        public final static int PAY_STATUS_SUCC = 200; //成功
        public final static int PAY_STATUS_ING = 300; //进行中
        public final static int PAY_STATUS_FAIL = 400; //失败

        public final static String EVENT_SEND = "mallpayresult";
    }

    //设置标题
    public static class JockeySetTitle{
        public final static String EVENT_ON = "settitle";
    }

    //打开分享
    public static class JockeyOpenShare{
        public final static String EVENT_ON = "openshare";
    }

    //获取用户信息
    public static class JockeyUserInfo{
        /**
         * This camel case name sits beside all-lower-case names such as those in JockeyClientInfo.
         * Java string comparison is case sensitive, so "getUserInfo" and "getuserinfo" are
         * different names.
         */
        public final static String EVENT_ON = "getUserInfo";
        public final static String EVENT_SEND = "setUserInfo";
    }

    //获取客户端信息
    public static class JockeyClientInfo{
        public final static String EVENT_ON = "getclientinfo";
        public final static String EVENT_SEND = "setclientinfo";
    }

    //上传图片
    public static class JockeyUploadImg{
        public final static String EVENT_ON = "uploadimg";
    }

    //开始上传图片
    public static class JockeyStartUploadImg{
        public final static String EVENT_SEND = "startuploadimg";
    }

    //图片上传结果
    public static class JockeyUploadImgResult{
        public final static String EVENT_SEND = "uploadimgresult";
    }

    //更新用户信息
    public static class JockeyRefreshUserInfo{
        public final static String EVENT_ON = "refreshuserinfo";
    }

    //绑定手机事件
    public static class JockeyBindPhone{
        public final static String EVENT_ON = "bindphone";
        public final static String EVENT_SEND = "bindphoneresult";
    }

    //通知H5 app内支付结果
    public static class JockeyMobileClientPay{
        /**
         * "pay" is a separate event from the "mallpay" of JockeyMallPay. Its reply name is camel
         * case, while most event names here are all lower case.
         */
        public final static String EVENT_ON = "pay";
        public final static String EVENT_SEND = "notifyH5PayResult";
    }

    //设置和获取客户端的课程信息
    public static class JockeyLocalClienInfo{
        public final static String EVENT_ON = "getCourseInfo";
        public final static String EVENT_SEND = "setCourseInfo";
    }

    //App内关闭当前Web页面
    public static class JockeyFinishPage{
        public final static String EVENT_ON = "closeSelfWebViewPage";
    }

    //发射客户端Action
    public static class JockeyLaunchAction{
        public final static String EVENT_ON = "launchAction";
    }

    //保存图片弹窗
    public static class JockeySavePicAction{
        public final static String EVENT_ON = "popupSavePicOptions";
    }

    //开启/关闭后退按钮
    public static class JockeyBack{
        public final static String EVENT_ON  = "setback";
    }

    //启用/禁用WEBVIEW 顶部
    public static class JockeyWebviewHeaderEvent {
        public final static String EVENT_ON = "enableWebviewHeader";
    }

    //启用/禁用WEBVIEW 底部
    public static class JockeyWebviewFooterEvent {
        public final static String EVENT_ON = "enableWebviewFooter";
    }

    //分享按钮
    public static class JockeyShareBtn{
        public final static String EVENT_ON = "sharebtnconfig";
    }

    //支付结果
    public static class JockeyPayResult {
        /**
         * Unlike the other Jockey classes, this one holds only status codes and no event name.
         */
        public final static int PAY_STATUS_SUCC = 1; //成功
        public final static int PAY_STATUS_FAIL = 2; //失败
    }

    //微信订阅授权
    public static class JockeyWxSubscribeAuth{
        public final static String EVENT_ON = "sendWxSubscribeAuthReq";
        public final static String EVENT_SEND = "sendWxSubscribeAuthResult";
    }

    //微信内发送订阅消息
    public static class JockeyWxSubscribeSendMsg{
        public final static String EVENT_ON = "sendWxSubscribeMsg";
        public final static String EVENT_SEND = "sendWxSubscribeMsgResult";
    }

    /**
     * API 面向 H5 的接口定义
     */
    public static class On{
        //分享(课程海报的分享)
        public final static String SHARE_PROGRAM_POST = "shareProgramPost";

        //开启分享
        public final static String OPEN_SHARE = "openShare";

        //充值VIP
        public final static String PURCHASE_VIP = "purchaseVip";

        //充值课程
        public final static String PURCHASE_CAMP = "purchaseCamp";

        /**
         * On and Send hold bare names rather than EVENT_ON or EVENT_SEND fields. WX_REDIRECT is
         * written static final where the others use final static, which Java treats the same.
         */
        public static final String WX_REDIRECT = "wxRedirect";
    }

    public static class Send{
        public final static String REFRESH_WEB_PAGE = "refreshWebPage";
    }

}

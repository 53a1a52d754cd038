/*
 * Wraps one WeChat SDK handle to launch mini programs and to send images, web pages, text and
 * mini-program cards. sendSession and sendTimeline go through send, which picks shareImage when
 * the model has an image path or a high-resolution bitmap and shareWebpage otherwise.
 * sendMiniProgram goes through shareWithPicFallback, which fills in a logo thumbnail first when
 * the model has none. Each share builds a SendMessageToWX request from a transaction tag, a
 * message and the caller's scene, and passes it to the shared api field. Several paths write
 * fallback logo bitmaps back into the ShareModel, so the caller's model changes. register or
 * prepare attaches the handle, and unregister or release detaches it and clears the field.
 */
package com.talrira.share.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talrira.commonsdk.base.AppConfig;
import com.talrira.commonsdk.extend.RxJavaExKt;
import com.talrira.commonsdk.utils.BackgroundTask;
import com.talrira.commonsdk.utils.BitmapUtils;
import com.talrira.commonservice.entity.ShareModel;
import com.talrira.share.R;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.apache.commons.lang3.StringUtils;

/**
 * Encapsulate the share work of weixin sdk
 *
 */
public class WeiXinShare {

    private IWXAPI api;

    /**
     * The false third argument creates the handle without signature checking, and register
     * registers the same app id string.
     */
    public WeiXinShare(Context context) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
    }

    /**
     * Builds a tag from type followed by System.currentTimeMillis(), for example "mxminigroup"
     * followed by the current millisecond count, or only the count when type is null.
     */
    private String createTransaction(final String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }

    /**
     * 微信是否安装
     *
     * @return
     */
    public boolean isInstalled() {
        return api.isWXAppInstalled();
    }

    /**
     * Whether the weixin sdk version support share udpate. "Share Weixin moments"
     * , for example.
     *
     * @return weixin sdk version support share udpate
     */
    public boolean isSupportApi() {
        // True when the installed WeChat reports an API level at or above the SDK's timeline
        // threshold; isSupportFriend returns this same check.
        return api.getWXAppSupportAPI() >= Build.TIMELINE_SUPPORTED_SDK_INT;
    }

    /**
     * 拉起小程序
     *
     * @param userName : 原始ID，为空时使用默认ID
     * @param wxPath : 小程序路径
     * @param type : 拉起小程序的类型，小于0时按日志开关选择测试版或正式版
     */
    public void openMiniProgram(String userName, String wxPath, int type) {
        // A non-negative type passes through unchanged, while -1 becomes 1 with logging on and 0
        // with it off; shareMiniProgram applies the same rule to the model's applet type.
        if (type < 0) type = AppConfig.isLogEnabled() ? 1 : 0;
        if (StringUtils.isBlank(userName)) userName = "YOUR_MINI_PROGRAM_ID";
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = wxPath;
        req.miniprogramType = type;
        api.sendReq(req);
    }

    /**
     * Register the App.
     */
    public void register() {
        // 将该app注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * Detaches the handle and clears it, and the null check makes any later call do nothing.
     */
    public void unregister() {
        if (api != null) {
            api.unregisterApp();
            api.detach();
            api = null;
        }
    }

    /**
     * Share image
     *
     * @param shareModel the image to share
     */
    public void shareImage(ShareModel shareModel, int wxScene) {

        if (shareModel == null) {
            Logger.t("WeiXinShare").e("shareImageToWeixin shareModel null");
            return;
        }

        WXImageObject imgObj = null;
        WXMediaMessage msg = new WXMediaMessage();
        // An image path takes priority over any bitmap, and on this branch no thumbData is set.
        if (StringUtils.isNotBlank(shareModel.getImagePath())) {
            imgObj = new WXImageObject();
            imgObj.imagePath = shareModel.getImagePath();
        } else {
            // The logo fallback is written back into the model, so a later send with the same
            // model sees a high-resolution bitmap and takes the image path again.
            if (shareModel.getBitmap_high() == null) {
                Bitmap bitmap = BitmapFactory.decodeResource(AppConfig.application.getResources(), R.mipmap.share_logo);
                shareModel.setBitmap_high(bitmap);
            }
            imgObj = new WXImageObject(shareModel.getBitmap_high());

            Bitmap bmp = shareModel.getBitmap();
            // Without a separate thumbnail, a 150 by 150 scaled copy of the high-resolution bitmap
            // is used.
            if (bmp == null) {
                bmp = Bitmap.createScaledBitmap(shareModel.getBitmap_high(), 150,
                        150, true);
            }
            msg.thumbData = BitmapUtils.bitmapToByteArray(bmp, false);
        }
        msg.mediaObject = imgObj;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_img";
        req.message = msg;
        req.scene = wxScene;
        api.sendReq(req);
    }

    /**
     * Share web page
     *
     * @param shareModel share info
     */
    public void shareWebpage(ShareModel shareModel, int wxScene) {
        // There is no null check here, and send only reaches this method with a non-null model.
        String text = shareModel.getDesc();
        // A bitmap selects a link card with that bitmap as thumbnail; without one, only the
        // description is sent as plain text, with no link or title.
        if (shareModel.getBitmap() != null) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareModel.getHtml();
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = shareModel.getSubject();
            msg.description = text;

            msg.thumbData = BitmapUtils.bitmapToByteArray(shareModel.getBitmap(), false);
            final SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "share_img";
            req.message = msg;
            req.scene = wxScene;
            api.sendReq(req);
            return;
        }

        final WXTextObject textObj = new WXTextObject();
        textObj.text = shareModel.getDesc();
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = text;
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share_text";
        req.message = msg;
        req.scene = wxScene;
        api.sendReq(req);
    }

    /**
     * Share mini program, loading the default logo as thumbnail when no bitmap is set
     */
    public void shareWithPicFallback(int wxScene, ShareModel shareModel){
        final String glideUrl = shareModel.getPicUrl();
        // A model that already has a thumbnail bitmap is shared at once, without waiting for the
        // task.
        if (shareModel.getBitmap() != null) {
            shareMiniProgram(shareModel, wxScene);
        } else {
            Logger.t("WeiXinShare").d("get share pic glideUrl : " + glideUrl);
            RxJavaExKt.fromRxListener(new BackgroundTask<Void>() {
                @Override
                public Void doInBackground() throws Throwable {
                    // The unscaled logo becomes the high-resolution bitmap, and a 400 by 400
                    // RGB_565 copy becomes the thumbnail, both stored before onResult runs, so
                    // shareMiniProgram finds a non-null getBitmap and a repeat call with this
                    // model skips the task.
                    Bitmap shareBitmap = BitmapFactory.decodeResource(AppConfig.application.getResources(), R.mipmap.share_logo);
                    Bitmap shareThumbBitmap = Bitmap.createScaledBitmap(shareBitmap, 400,
                            400, true);
                    shareModel.setBitmap_high(shareBitmap);
                    shareModel.setBitmap(shareThumbBitmap.copy(Bitmap.Config.RGB_565, false));
                    return super.doInBackground();
                }

                @Override
                public void onResult(Void rb) {
                    shareMiniProgram(shareModel, wxScene);
                }
            });
        }
    }

    public void shareMiniProgram(ShareModel shareModel, int wxScene) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = shareModel.getHtml();
        miniProgramObj.userName = shareModel.getAppletUserName();
        miniProgramObj.path = shareModel.getAppletPath();
        int miniprogramType = shareModel.getAppletType();
        if (miniprogramType < 0) miniprogramType = AppConfig.isLogEnabled() ? 1 : 0;
        miniProgramObj.miniprogramType = miniprogramType;
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = shareModel.getSubject();
        msg.description = shareModel.getDesc();

        // shareWithPicFallback fills getBitmap before reaching here, while direct callers must set
        // it themselves.
        msg.thumbData = BitmapUtils.toSquareByteArray(shareModel.getBitmap(), true);
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the fixed "share_img" and "share_text" tags in the other share methods, this tag
        // gets a millisecond suffix from createTransaction.
        req.transaction = createTransaction("mxminigroup");
        req.message = msg;
        req.scene = wxScene;
        api.sendReq(req);
    }

    /** 发送前向微信登记本应用 */
    public void prepare() {
        // The send methods never register by themselves, so this or register has to run first.
        register();
    }

    /** 朋友圈分享要求的微信版本 */
    public boolean isSupportFriend() {
        return isSupportApi();
    }

    /** 发给好友/群：有图片时分享图片，否则分享网页（无缩略图时为文字） */
    public void sendSession(ShareModel model, int scene) {
        send(model, scene);
    }

    /** 发到朋友圈 */
    public void sendTimeline(ShareModel model, int scene) {
        // Routing is the same as sendSession, and only the scene argument decides where the
        // message goes.
        send(model, scene);
    }

    /** 以小程序卡片分享 */
    public void sendMiniProgram(int scene, ShareModel model) {
        shareWithPicFallback(scene, model);
    }

    private void send(ShareModel model, int scene) {
        // Either an image path or a high-resolution bitmap selects an image; a model with only
        // getBitmap set goes to shareWebpage as a link card, and a null model sends nothing.
        if (model != null && (StringUtils.isNotBlank(model.getImagePath()) || model.getBitmap_high() != null)) {
            shareImage(model, scene);
        } else if (model != null) {
            shareWebpage(model, scene);
        }
    }

    /** 分享一段文字给好友 */
    public void share(String subject, String text, int thumbId) {
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.title = subject;
        msg.description = text;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("share_text");
        req.message = msg;
        // The scene is fixed to a chat session here, unlike the other share methods, which take it
        // from the caller.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    public void release() {
        unregister();
    }
}

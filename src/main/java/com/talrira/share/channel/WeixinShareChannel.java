/*
 * Shares a ShareModel through WeChat to a chat session or to the timeline, chosen by the scene
 * fixed at construction, and turns WeChat's reply into a ShareResponse for the listener. The
 * constructor creates the WeiXinShare helper and registers with ShareManager, which delivers the
 * reply to onResp. Each public send method checks that WeChat is installed and, for the timeline
 * scene, that it supports friend sharing. It then stores the scene under the "shareType" key and
 * calls a dispatch method that prepares the helper and sends. After release clears the context and
 * helper, onResp does nothing.
 */
package com.talrira.share.channel;

import android.content.Context;

import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.commonservice.entity.ShareModel;
import com.talrira.commonservice.entity.ShareResponse;
import com.talrira.commonservice.entity.ShareType;
import com.talrira.share.R;
import com.talrira.share.ShareManager;
import com.talrira.share.item.WeiXinShare;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.HashMap;
import java.util.Map;

public class WeixinShareChannel extends ShareChannel implements ShareManager.WxRespListener {
    public static String tag = "b";

    // 分享渠道 会话 朋友圈
    private int scene;
    /**
     * Created in the constructor, set to null by release, and recreated by share and by the
     * dispatch methods when missing.
     */
    private WeiXinShare weixinSdk;

    public WeixinShareChannel(Context context, ShareModel model, int scene) {
        super(context, model);
        this.scene = scene;

        // initialize
        weixinSdk = new WeiXinShare(context);
        // registerListener
        ShareManager.getInstance().registerListener(this);
    }


    /**
     * 分发到会话
     */
    private void dispatchSession(Map<String, Object> statMaps) {
        // Rebuilds the helper if it was released; prepare runs before every send.
        if (weixinSdk == null) {
            weixinSdk = new WeiXinShare(context);
        }

        weixinSdk.prepare();
        // Reads back the scene that the calling send method put under this key; the cast unboxes
        // the stored Integer.
        int shareType = (int) statMaps.get("shareType");
        weixinSdk.sendSession(model, shareType);
    }

    /**
     * 分发到朋友圈
     */
    private void dispatchTimeline(Map<String, Object> statMaps) {
        if (weixinSdk == null) {
            weixinSdk = new WeiXinShare(context);
        }

        weixinSdk.prepare();
        int shareType = (int) statMaps.get("shareType");
        weixinSdk.sendTimeline(model, shareType);
    }

    /**
     * 分发到小程序
     */
    private void dispatchMiniProgram(Map<String, Object> statMaps) {
        if (weixinSdk == null) {
            weixinSdk = new WeiXinShare(context);
        }

        weixinSdk.prepare();
        int shareType = (int) statMaps.get("shareType");
        weixinSdk.sendMiniProgram(shareType, model);
    }

    @Override
    public void share(String subject, String text, int thumbId) {
        if (weixinSdk == null) {
            weixinSdk = new WeiXinShare(context);
        }

        // Unlike the send methods, this path calls prepare before checking installation; if WeChat
        // is missing, a toast is shown and nothing is sent.
        weixinSdk.prepare();
        if (!weixinSdk.isInstalled()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_not_install);
            return;
        }

        weixinSdk.share(subject, text, thumbId);
    }

    @Override
    public void release() {
        // Clearing context makes later onResp calls return at once.
        context = null;
        if (weixinSdk != null) {
            weixinSdk.release();
            weixinSdk = null;
        }
    }

    @Override
    public void shareSession() {
        // Passing null makes the send method build a fresh stats map.
        sendSession(null);
    }

    @Override
    public void shareTimeline() {
        sendTimeline(null);
    }

    @Override
    public void shareMiniProgram() {
        sendMiniProgram(null);
    }

    /**
     * 发送至聊天界面 分享内容给朋友 请求微信
     */
    public void sendSession(Map<String, Object> statMaps) {
        // After release weixinSdk is null, and the session send is skipped silently.
        if (weixinSdk == null) {
            return;
        }

        if (!weixinSdk.isInstalled()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_not_install);
            return;
        }

        // The friend-support check depends on the channel's scene, not on which send method is
        // called, so a timeline channel checks it even for a session send.
        if (scene == SendMessageToWX.Req.WXSceneTimeline && !weixinSdk.isSupportFriend()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_cannot_share_friend);
            return;
        }

        Map<String, Object> statMap = statMaps;
        if (statMap == null) {
            statMap = new HashMap<>();
        }
        // Overwrites any shareType the caller supplied, and writes into the caller's map when one
        // is given.
        statMap.put("shareType", scene);

        dispatchSession(statMap);
    }

    /**
     * 发送至朋友圈
     */
    public void sendTimeline(Map<String, Object> statMaps) {
        if (!weixinSdk.isInstalled()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_not_install);
            return;
        }

        if (scene == SendMessageToWX.Req.WXSceneTimeline && !weixinSdk.isSupportFriend()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_cannot_share_friend);
            return;
        }

        Map<String, Object> statMap = statMaps;
        if (statMap == null) {
            statMap = new HashMap<>();
        }
        statMap.put("shareType", scene);

        dispatchTimeline(statMap);
    }

    /**
     * 发送至小程序
     */
    public void sendMiniProgram(Map<String, Object> statMaps) {
        if (!weixinSdk.isInstalled()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_not_install);
            return;
        }

        if (scene == SendMessageToWX.Req.WXSceneTimeline && !weixinSdk.isSupportFriend()) {
            ToastUtils.showErrorById(R.string.baselib_weixin_cannot_share_friend);
            return;
        }

        Map<String, Object> statMap = statMaps;
        if (statMap == null) {
            statMap = new HashMap<>();
        }
        statMap.put("shareType", scene);

        dispatchMiniProgram(statMap);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public boolean shouldUnRegisterAfterResp() {
        // Answers true whenever ShareManager asks.
        return true;
    }

    @Override
    public void onResp(BaseResp resp) {
        // A released channel ignores replies.
        if (context == null) {
            return;
        }

        String msg = "";
        ShareResponse response = new ShareResponse();

        // Mini-program replies use extMsg as the toast text and set no result code.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProResp.extMsg;
            Logger.t(tag).d("onResp COMMAND_LAUNCH_WX_MINIPROGRAM extraData is  ;=== " + extraData);

            msg = extraData;
            response.setShareType(ShareType.OPENMINIPRO);

        } else {
            // The reported share type comes from the scene: timeline reports WEIXIN_FRIEND,
            // anything else reports WEIXIN.
            if (scene == SendMessageToWX.Req.WXSceneTimeline) {
                response.setShareType(ShareType.WEIXIN_FRIEND);
            } else {
                response.setShareType(ShareType.WEIXIN);
            }

            if (model != null) {
                response.setExtraInfo(model.getExtraInfo());
            }

            // Maps WeChat's result to a resource string and a code: success gives 0, user cancel
            // gives 2, and auth denied or any other error gives 1. For example, a failed send
            // shows baselib_share_error with code 1.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    msg = context.getResources().getString(R.string.baselib_share_succ);
                    response.setResCode(0);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    msg = context.getResources().getString(R.string.baselib_share_auth_denied);
                    response.setResCode(1);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    msg = context.getResources().getString(R.string.baselib_share_cancel);
                    response.setResCode(2);
                    break;
                default:
                    msg = context.getResources().getString(R.string.baselib_share_error);
                    response.setResCode(1);
                    break;
            }
        }

        // The toast shows for every reply, before the listener is told, if it is set.
        ToastUtils.showNormal(msg);

        if (listener != null) {
            listener.onShareResponse(response);
        }
    }
}

/*
 * Builds the WeChat share channel for a share type and keeps it in the static activeChannel, which
 * every call replaces unless the type is null.
 */
package com.talrira.share;

import android.content.Context;

import com.talrira.commonservice.entity.ShareModel;
import com.talrira.commonservice.entity.ShareType;
import com.talrira.share.channel.ShareChannel;
import com.talrira.share.channel.WeixinShareChannel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

public class ShareFactory {
    public static ShareChannel activeChannel = null;

    public static ShareChannel create(Context context, ShareModel model, ShareType shareType, com.talrira.commonservice.share.ShareChannel listener) {
        // A null type returns the last channel built, possibly null, without changing it.
        if (shareType == null) {
            return activeChannel;
        }

        switch (shareType) {
            // WEIXIN and OPENMINIPRO both get a chat-session channel; WEIXIN_FRIEND gets a
            // timeline one.
            case WEIXIN:
            case OPENMINIPRO:
                activeChannel = new WeixinShareChannel(context, model, SendMessageToWX.Req.WXSceneSession);
                break;
            case WEIXIN_FRIEND:
                activeChannel = new WeixinShareChannel(context, model, SendMessageToWX.Req.WXSceneTimeline);
                break;
            // Any other type clears activeChannel, so the previous channel is dropped and null is
            // returned.
            default:
                activeChannel = null;
                break;
        }

        // For unsupported types activeChannel is null here.
        if (listener != null && activeChannel != null) {
            activeChannel.setListener(listener);
        }

        return activeChannel;
    }

}

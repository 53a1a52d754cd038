/*
 * Base for share channels: holds the context, share model and result listener that subclasses
 * share, and declares the share, release and per-target send operations they implement.
 */
package com.talrira.share.channel;

import android.content.Context;

import com.talrira.commonservice.entity.ShareModel;

public abstract class ShareChannel {
    protected Context context;
    protected ShareModel model;
    protected com.talrira.commonservice.share.ShareChannel listener;

    protected ShareChannel(Context context, ShareModel model) {
        this.context = context;
        this.model = model;

        // A model without html gets a default address here, so subclasses can read it as non-null;
        // a null model is left alone.
        if (model != null && model.getHtml() == null) {
            model.setHtml("http://api.company.example/");
        }
    }

    public void setListener(com.talrira.commonservice.share.ShareChannel listener) {
        this.listener = listener;
    }

    public abstract void share(String subject, String text, int thumbId);

    /**
     * 释放资源
     */
    public abstract void release();

    /**
     * 通过会话分享
     */
    public abstract void shareSession();

    /**
     * 通过朋友圈分享
     */
    public abstract void shareTimeline();

    /**
     * 通过小程序分享
     */
    public abstract void shareMiniProgram();
}

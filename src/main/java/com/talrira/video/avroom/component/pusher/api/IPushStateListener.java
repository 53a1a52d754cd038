/*
 * Callback interface through which pushing code reports a numeric result with a message.
 */
package com.talrira.video.avroom.component.pusher.api;

public interface IPushStateListener {
    public void onPushStreamResultCallBack(int what,String msg);
}

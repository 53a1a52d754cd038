/*
 * Callback base for push network-state results; every hook has an empty body, so subclasses
 * override only the ones they need.
 */
package com.talrira.video.avroom.component.pusher.net;

public abstract class INetStateChangePushListener {
    public void onResultUnReachNetBreakState(String msg){}
    public void onResultReachNetBreakState(String msg){}
    public void onResultUnReachNetWeakState(String msg){}
    public void onResultReachNetWeakState(String msg){}
}

/*
 * Extends the player-state view with live-push callbacks: weak, broken and retrying network
 * notices, the channel login result, and camera, orientation and flash toggles. It also has
 * success and failure pairs for preparing, starting and stopping the push stream, and a notice of
 * mix-stream config updates.
 */
package com.talrira.video.avroom.component.presenter.view;

public interface LivePlayerView extends AbsPlayerView{
    /**
     * 显示弱信号
     */
    void onShowPushNetWeakState();

    /**
     * 显示断网
     */
    void onShowPushNetBreakState();

    void onloginChannelFail();

    void onLoginChannelSuc();
    void onShowPushNetRetryState(String url);

    /**
     * 横竖屏切换
     * */
    void switchScreenOritation();

    /**
     * 摄像头切换
     */
    void switchCamera();
    /**
     *闪关灯 开启/关闭
     */
    void switchFlashLight();

    /************************************ 直播特有接口回调 *****************************************/
    /**
     * 拉流地址loaded之后, 开始推流
     */
    void onPreparePushStreamSuc();

    void onPreparePushStreamFail();

    /**
     * 直播的信令和推流均准备完成
     */
    void onPushStreamSucc();
    void onPushStreamFail();
    void onStopPushStreamSucc();
    void onStopPushStreamFail();

    void onMixStreamConfigUpdate();
}

/*
 * Links a live-stream player, reached through the fragment's event delegate, to the fragment
 * lifecycle and to network state. Pausing the fragment or losing the network pauses the player.
 * Resuming the fragment, or regaining mobile or Wi-Fi, restarts the player with the delegate's
 * stream address when it is not already playing. The fragment registers with the delegate in
 * initListener and with NetworkMonitor in onResume, and onDestroyView undoes both registrations;
 * onPause also drops the network one unless background playback is enabled. Every player call is
 * skipped when the delegate or its player helper is null.
 */
package com.talrira.mxbaking.stream.member;

import android.view.View;

import com.talrira.commonsdk.base.net.NetworkChangeWatcher;

import com.talrira.commonsdk.base.NetworkMonitor;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.video.avroom.utils.PlayerOptionUtils;
import com.orhanobut.logger.Logger;

public abstract class AbsLiveMediaFragment extends UIViewFragment implements NetworkChangeWatcher {

    private static final String TAG = AbsLiveMediaFragment.class.getSimpleName();

    /**
     * 注册网络切换监听
     */
    private void registNetChangeListener() {
        NetworkMonitor.INSTANCE.addWatcher(this);
    }

    /**
     * 注销网络切换监听
     */
    private void unregistNetChangeListener() {
        NetworkMonitor.INSTANCE.removeWatcher(this);
    }

    /**
     * initListener calls this, so a subclass override decides which delegate listeners the
     * fragment receives for its whole life.
     */
    public void addDelegateListener() {
        Logger.t(TAG).d("resumeMediaLayer");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addOnEnterQuiteListener(this);
            getLiveEventDelegate().addOnLivePlayerViewListener(this);
        }
    }

    /**
     * 需要先initView
     */
    protected void bindAndInitPlayer(View video_view) {
        // Expects the render view already built in initView. Under one null check it binds the
        // view, initializes the player with the IJK options, then sets the scaling mode and the
        // player listener, in that order.
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null){
            getLiveEventDelegate().getLivePlayerHelper().bindPlayerVideoView(video_view);
            getLiveEventDelegate().getLivePlayerHelper().initPlayer(PlayerOptionUtils.createIjkMediaPlayerOption());
            getLiveEventDelegate().getLivePlayerHelper().setVideoScalingMode(0);
            getLiveEventDelegate().getLivePlayerHelper().setPlayerListener();
        }
    }

    protected void unbindAndFnitPlayer(){
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null){
            getLiveEventDelegate().getLivePlayerHelper().fnitPlayer();
        }
    }


    @Override
    protected void initListener() {
        super.initListener();
        addDelegateListener();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        removeDelegateListener();
        unregistNetChangeListener();
    }

    @Override
    public void onNetChangeToMobile(boolean fromNoNet) {
        Logger.t(TAG).d("onNetChangeToMobile fromNoNet:==" + fromNoNet);
        resumeMediaView();
    }

    @Override
    public void onNetChangeToWifi(boolean fromNoNet) {
        Logger.t(TAG).d("onNetChangeToWifi fromNoNet:==" + fromNoNet);
        resumeMediaView();
    }

    @Override
    public void onNetDisconnected() {
        Logger.t(TAG).d("onNetDisconnected");
        pauseMediaView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause  ====  " + hashCode());
        // With background playback on, neither the player nor the network watcher is touched, so a
        // later network change can still resume playback while the fragment is paused.
        if (!isContinuePlayingInBackground) {
            pauseMediaView();
            unregistNetChangeListener();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume  ====  " + hashCode());
        // The player is restarted and the network watcher re-registered only when the player is
        // stopped; if it is still playing, nothing here runs.
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null && getLiveEventDelegate().getLivePlayerHelper().isPlaying() == false) {
            resumeMediaView();
            registNetChangeListener();
        }
    }

    public void pauseMediaView() {
        Logger.t(TAG).d("pauseMedia");
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null) {
            getLiveEventDelegate().getLivePlayerHelper().pauseInBackground();
        }
    }

    public void removeDelegateListener() {
        Logger.t(TAG).d("pauseMediaLayer");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
            getLiveEventDelegate().removeOnLivePlayerViewListener(this);
        }
    }

    public void resumeMediaView() {
        Logger.t(TAG).d("resumeMedia");
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null) {
            // Restart is skipped while playing, so repeated network callbacks do not reload a
            // running stream.
            if (getLiveEventDelegate() != null && !getLiveEventDelegate().getLivePlayerHelper().isPlaying()) {
                // Without delegate info the previously set path stays and the player simply
                // restarts on it.
                if (getDelegateInfo() != null) {
                    getLiveEventDelegate().getLivePlayerHelper().setVideoPath(getDelegateInfo().getPlayStream());
                }
                getLiveEventDelegate().getLivePlayerHelper().restartInForeground();
            }
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

}

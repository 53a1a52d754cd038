/*
 * Plays a live room's stream through a replaceable IPlayerCompApi and relays stream events to a
 * delegate. A room-type event posted on a Guava EventBus creates the player. After that, the init,
 * bind, path and playback methods forward to it. Before the first such event, or after onDestroy,
 * those methods do nothing or return a default. Player state changes reach the LivePlayerView
 * through an internal listener, but only once setPlayerListener has attached it to the current
 * player. Pull- and push-URL events pass unchanged to the IUrlsLoaderListener set through
 * setUrlToDelegateListener.
 */
package com.talrira.video.avroom.component.presenter;

import android.view.View;

import com.google.common.eventbus.Subscribe;
import com.talrira.video.avroom.component.player.api.IPlayerCompApi;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;
import com.talrira.video.avroom.component.player.ksyplayer.KingSurFPlayerManager;
import com.talrira.video.avroom.component.presenter.view.IUrlsLoaderListener;
import com.talrira.video.avroom.component.presenter.view.LivePlayerView;
import com.talrira.video.avroom.component.pusher.api.IPushStateListener;
import com.talrira.video.avroom.model.EventLiveRoomModel;
import com.talrira.video.avroom.room.core.AVConstants;
import com.orhanobut.logger.Logger;

public class MultiLivePlayerHelper {
    private static final String TAG = "MultiLivePlayerHelper";
    /**
     * Null until the first room-type event and again after onDestroy; every player-facing method
     * checks it and then does nothing, or returns false or 0.
     */
    private IPlayerCompApi mIPlayerCompApi;
    private LivePlayerView mLivePlayerView;
    private IUrlsLoaderListener mIUrlsLoaderListener;

    /**
     * Only state changes are forwarded to the view; size and buffering updates are dropped.
     * onDestroy nulls this field, so calling setPlayerListener after destroy hands the player
     * null.
     */
    private IPlayerStateListener mIPlayerStateListener = new IPlayerStateListener() {
        @Override
        public void onPlayerStateChanged(int state) {
            Logger.t(TAG).d("onPlayerStateChanged ===========  " + state);
            if (mLivePlayerView != null) {
                mLivePlayerView.onPlayerStateChanged(state);
            }
        }

        @Override
        public void onVideoSizeChanged(final int width, final int height) {

        }

        @Override
        public void onVideoBufferingUpdate(final int percent) {

        }
    };

    /**
     * 推流sdk状态监听
     */
    private IPushStateListener mIPushStateListener = new IPushStateListener() {
        @Override
        public void onPushStreamResultCallBack(int code, String msg) {
            Logger.t(TAG).d("onPushStreamResultCallBack ======" + code);
            switch (code) {
                case 60001:
                    if (mLivePlayerView != null) mLivePlayerView.onPushStreamSucc();
                    break;

                case 60002:
                case 60006:
                case 60007:
                case 60011:
                    if (mLivePlayerView != null) mLivePlayerView.onPushStreamFail();
                    break;

                case 60003:
                    if (mLivePlayerView != null) mLivePlayerView.onStopPushStreamSucc();
                    break;

                case 60004:
                    if (mLivePlayerView != null) mLivePlayerView.onStopPushStreamFail();
                    break;

                default:
                    break;
            }
        }
    };

    public MultiLivePlayerHelper(LivePlayerView livePlayerView) {
        this.mLivePlayerView = livePlayerView;
    }

    /**
     * Guava EventBus calls this only while the helper is registered on a bus. The pull-stream
     * event goes to the delegate untouched and is dropped if no delegate has been set yet.
     */
    @Subscribe
    public void LivePlayerUrlLoaderListener(EventLiveRoomModel.InnerPlayStream innerPlayStream) {
        if (mIUrlsLoaderListener != null) mIUrlsLoaderListener.onPullUrlLoaderCallBack(innerPlayStream);
    }

    /**
     * Receives the push-stream event type and relays it unchanged to the delegate's push callback.
     */
    @Subscribe
    public void WebPlayerUrlLoaderListener(EventLiveRoomModel.InnerPushStream innerPlayStream) {
        if (mIUrlsLoaderListener != null) mIUrlsLoaderListener.onPushUrlLoaderCallBack(innerPlayStream);
    }

    public void bindPlayerVideoView(View view) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.bindVideoView(view);
    }

    /**
     * Each event builds a new KingSurFPlayerManager and overwrites the field, whatever pull SDK
     * type the event names. The new instance gets no listener or options from this helper until
     * setPlayerListener and initPlayer are called again.
     */
    @Subscribe
    public void checkRoomType(EventLiveRoomModel.InnerRoomType innerRoomType) {
        Logger.t(TAG).d("checkRoomType in  ===   " + innerRoomType.toString());
        if (innerRoomType.getPullSdkType() == AVConstants.SDK_TYPE_KING) {
            mIPlayerCompApi = new KingSurFPlayerManager();
        } else {
            mIPlayerCompApi = new KingSurFPlayerManager();
        }

        Logger.t(TAG).d("checkRoomType out  ===   " + innerRoomType.toString());
        // The delegate is told of the room type only after the field holds the new player, so
        // calls it makes back into this helper reach that instance.
        if (mIUrlsLoaderListener != null) mIUrlsLoaderListener.onCheckRoomType(innerRoomType);
    }

    public void fnitPlayer() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.fnitPlayer();
    }

    /**
     * Returns the component's degree, or 0 when no player exists.
     */
    public float getOritationDegree() {
        if (mIPlayerCompApi != null) return mIPlayerCompApi.getOritationDegreee();
        return 0;

    }

    public void initPlayer(AvOption avOption) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.initPlayer(avOption);

    }

    public boolean isPlaying() {
        return mIPlayerCompApi != null && mIPlayerCompApi.isPlaying();
    }

    /**
     * The view and listener references are dropped before the player is torn down. A state
     * callback fired during release then finds mLivePlayerView null and goes nowhere. release runs
     * before the player's own onDestroy.
     */
    public void onDestroy() {
        Logger.t(TAG).d("onDestroy ======  " + MultiLivePlayerHelper.this.hashCode());
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener = null;
        }

        if (mIUrlsLoaderListener != null) {
            mIUrlsLoaderListener = null;
        }

        if (mLivePlayerView != null) {
            mLivePlayerView = null;
        }

        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.release();
            mIPlayerCompApi.onDestroy();
            mIPlayerCompApi = null;
        }
    }

    public void pause() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.pause();
    }

    public void pauseInBackground() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.pauseInBackground();
    }

    public void play() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.play();
    }

    public void prepare() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.prepare();
    }

    public void reload() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.reload();
    }

    public void reset() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.reset();
    }

    public void restartInForeground() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.restartInForeground();
    }

    public void seekTo(int seek) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.seekTo(seek);
    }

    // adjust surface size
    public void setAspectRatio(int sharpSize) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.setAspectRatio(sharpSize);

    }

    public void setMute(boolean isMute) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.setMute(isMute);
    }


    /**
     * Sends a state straight to the view, by the same route the listener uses, without involving
     * the player; it does nothing after onDestroy.
     */
    public void setOnPlayerStateChanged(int playerState) {
        if (mLivePlayerView != null) mLivePlayerView.onPlayerStateChanged(playerState);
    }

    public void setOritationDegree(int degree) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.setOritationDegree(degree);
    }

    /**
     * Must follow the room-type event that creates the player and be repeated after each later
     * one, because the listener is attached only to the current instance.
     */
    public void setPlayerListener() {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.setListener(mIPlayerStateListener);
        }
    }

    public void setUrlToDelegateListener(IUrlsLoaderListener mIUrlsLoaderListener) {
        this.mIUrlsLoaderListener = mIUrlsLoaderListener;
    }

    public void setVideoPath(String path) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.setVideoPath(path);
    }

    public void setVideoScalingMode(int sharpSize) {
        if (mIPlayerCompApi != null) mIPlayerCompApi.setVideoScalingMode(sharpSize);
    }

    public void stop() {
        if (mIPlayerCompApi != null) mIPlayerCompApi.stop();
    }
}

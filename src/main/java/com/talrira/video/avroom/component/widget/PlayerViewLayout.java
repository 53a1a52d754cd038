/*
 * Wraps an IjkVideoView, inflated from its own layout, in a view that drives playback through a
 * MultiVodPlayerHelper and receives the helper's callbacks as its VodPlayerView. Public controls
 * forward to the helper and do nothing once onDestroy has dropped it. Player state and video size
 * changes are passed on to the registered listeners. In loop mode, entered through autoplay(), a
 * completion resets the player and replays it 500 ms later through a WeakHandler; play() returns
 * to default mode, so a completion does not restart playback.
 */
package com.talrira.video.avroom.component.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.badoo.mobile.util.WeakHandler;
import com.talrira.mxbaking.R;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;
import com.talrira.video.avroom.component.player.ijkplayer.media.IjkVideoView;
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;
import com.talrira.video.avroom.utils.PlayerOptionUtils;
import com.orhanobut.logger.Logger;

import java.util.Map;

public class PlayerViewLayout extends RelativeLayout implements VodPlayerView {
    private static final String TAG = PlayerViewLayout.class.getSimpleName();
    private IjkVideoView mVideoTextureView;

    private MultiVodPlayerHelper mMultiVodPlayerHelper;
    private IPlayerStateListener mIPlayerStateListener;

    /**
     * Posts the delayed replay; onDestroy sets it to null, after which loopPlay schedules nothing.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * 视频地址
     */
    private String mVideoPath;

    public PlayerViewLayout(Context context) {
        super(context);
        init(context);
    }

    public PlayerViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public PlayerViewLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Every constructor runs this, so the helper is bound to the inflated player view and
     * initialized before any public call.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.fragment_video_player_layout, this, true);
        mVideoTextureView = findViewById(R.id.playerview);
        mMultiVodPlayerHelper = new MultiVodPlayerHelper(this);
        mMultiVodPlayerHelper.bindVideoView(mVideoTextureView);
        mMultiVodPlayerHelper.setAutoFixVideoOritation(true);
        setListener();
    }

    @Override
    public void onPusherStateChanged(int pState) {

    }

    /**
     * Posted by loopPlay; it runs autoplay rather than play, so the view stays in loop mode for
     * the next completion.
     */
    private Runnable startTask = new Runnable() {
        @Override
        public void run() {
            autoplay();
        }
    };

    /**
     * Decides whether a completion restarts playback; it is null after onDestroy.
     */
    private PlayModeEnum mPlayModeEnum = PlayModeEnum.DEFAULT;

    private enum PlayModeEnum {/*默认播放*/DEFAULT,/*循环播放*/LOOP}

    /**
     * Removing any pending task first keeps at most one replay queued when completions arrive
     * close together.
     */
    private void loopPlay() {
        if (mHandler != null){
            mHandler.removeCallbacks(startTask);
            mHandler.postDelayed(startTask, 500L);
        }
    }

    /**
     * Starts playback in loop mode, unlike play(), which starts it without looping.
     */
    public void autoplay(){
        mPlayModeEnum = PlayModeEnum.LOOP;
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.play();
        }
    }

    /**
     * Returns -1 once onDestroy has dropped the helper.
     */
    public int getCurPlayState(){
        if (mMultiVodPlayerHelper != null) {
            return mMultiVodPlayerHelper.getCurPlayState();
        }
        return -1;
    }

    public long getCurrentTime(){
        if (mMultiVodPlayerHelper != null) {
            return mMultiVodPlayerHelper.getCurrentTime();
        }
        return 0;
    }

    public long getDuration(){
        if (mMultiVodPlayerHelper != null) {
            return mMultiVodPlayerHelper.getDuration();
        }
        return 0;
    }

    public boolean isPlaying(){
        if (mMultiVodPlayerHelper != null) {
            return mMultiVodPlayerHelper.isPlaying();
        }
        return false;
    }

    /**
     * Releases the player and drops the helper so every later control call does nothing. Clearing
     * the handler cancels a pending replay that would otherwise run after teardown.
     */
    public void onDestroy(){
        if(mMultiVodPlayerHelper!=null) {
            mMultiVodPlayerHelper.fnitPlayer();
            mMultiVodPlayerHelper.onDestroy();
            mMultiVodPlayerHelper = null;
        }

        if(mHandler!=null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mPlayModeEnum != null){
            mPlayModeEnum = null;
        }
        if (mVideoSizeListener != null){
            mVideoSizeListener = null;
        }
    }

    /**
     * In loop mode the player is reset and a replay is scheduled before the listener hears of the
     * state.
     */
    @Override
    public void onPlayerStateChanged(int pState) {
        Logger.t(TAG).d("onPlayerStateChanged ===  "+pState);
        // state 5: playback completed
        if (pState == 5) {
            if (mPlayModeEnum != null && mPlayModeEnum == PlayModeEnum.LOOP) {
                reset();
                loopPlay();
            }
        }
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onPlayerStateChanged(pState);
        }
    }

    public void pause() {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.pause();
        }
    }

    /**
     * Switches back to default mode, so a completion is only forwarded and no replay is scheduled.
     */
    public void play() {
        mPlayModeEnum = PlayModeEnum.DEFAULT;
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.play();
        }
    }

    public void reset() {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.reset();
        }
    }

    public void seekto(int time) {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.seekTo(time);
        }
    }

    public void setIPlayerStateListener(IPlayerStateListener mIPlayerStateListener) {
        this.mIPlayerStateListener = mIPlayerStateListener;
    }

    /**
     * Initializes the helper's player with the options from
     * PlayerOptionUtils.createIjkExoMediaPlayerOption and then registers the helper's listeners;
     * init calls it during construction.
     */
    public void setListener() {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.initPlayer(PlayerOptionUtils.createIjkExoMediaPlayerOption());
            mMultiVodPlayerHelper.setListener();
        }
    }

    public void setOritationDegree(int oritationDegree) {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.setOritationDegree(oritationDegree);
        }
    }

    public void setPlayerConfig(AvOption option) {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.loadPlayerConfig(option);
        }
    }

    public void setSpeed(float speed) {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.setSpeed(speed);
        }
    }

    /**
     * The path is kept so size callbacks can report which video they refer to.
     */
    public void setVideoPath(String path) {
        mVideoPath = path;
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.setVideoPath(path);
        }
    }

    public void setVideoPath(String path, Map<String, Object> extParams) {
        mVideoPath = path;
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.setVideoPath(path, extParams);
        }
    }

    private VideoSizeListener mVideoSizeListener;
    public void setVideoSizeListener(VideoSizeListener mVideoSizeListener){
        this.mVideoSizeListener = mVideoSizeListener;
    }

    public void stop() {
        if (mMultiVodPlayerHelper != null) {
            mMultiVodPlayerHelper.stop();
        }
    }

    /**
     * The size goes to both listeners. The size listener also gets the last path set, which is
     * null if none was set.
     */
    @Override
    public void onVideoSizeChanged(int pWidth, int pHeight) {
        if (mVideoSizeListener != null){
            mVideoSizeListener.onVideoSizeChanged(mVideoPath, pWidth, pHeight);
        }
        if (mIPlayerStateListener != null) {
            mIPlayerStateListener.onVideoSizeChanged(pWidth, pHeight);
        }
    }

    @Override
    public void onVideoBufferingUpdate(int percent) {

    }

    /**
     * Receives a video's size together with the path last given to setVideoPath.
     */
    public interface VideoSizeListener{
        void onVideoSizeChanged(String url, int width, int height);
    }
}

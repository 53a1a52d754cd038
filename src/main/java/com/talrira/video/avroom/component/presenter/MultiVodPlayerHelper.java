/*
 * Wraps one IjkPlayerManager behind the IPlayerCompApi interface and forwards each playback call
 * to it. Every call first checks for null, so after onDestroy each call becomes a no-op that
 * returns a neutral default: state -1, times 0, speed 1.0, a null path or not playing. Player
 * events flow the other way: once setListener is called, the internal listener passes state,
 * buffering and size changes to the VodPlayerView given at construction, until onDestroy drops
 * that view. A selfPaused flag is kept alongside; play and reset clear it, and callers set it
 * through setSelfPaused. setVideoPath sends network URLs and local file paths to different player
 * calls.
 */
package com.talrira.video.avroom.component.presenter;

import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;

import com.talrira.video.avroom.component.player.api.IPlayerCompApi;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.player.ijkplayer.IjkPlayerManager;
import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.Map;

public class MultiVodPlayerHelper {

    private static final String TAG = "MultiVodPlayerHelper";
    private IPlayerCompApi mIPlayerCompApi;  //ijk播放器控制
    private VodPlayerView mVodPlayerView;
    /**
     * True only after a caller sets it; pause() leaves it unchanged, while play() and reset() both
     * clear it to false.
     */
    private boolean selfPaused = false;

    /**
     * Creates its own player instance, so each helper owns exactly one player; the view is used
     * only by the state listener.
     */
    public MultiVodPlayerHelper(VodPlayerView playerView) {
        mVodPlayerView = playerView;
        mIPlayerCompApi = new IjkPlayerManager();
    }

    public boolean isSelfPaused() {
        return selfPaused;
    }

    public void setSelfPaused(boolean selfPaused) {
        this.selfPaused = selfPaused;
    }

    /**
     * Logs an error when the player is gone instead of returning silently; only this method,
     * setLooping and setSpeed log in that case.
     */
    public void bindVideoView(View videoView) {
        if (mIPlayerCompApi == null) {
            Logger.t(TAG).e("mIPlayerApi == null ");
            return;
        }
        mIPlayerCompApi.bindVideoView(videoView);

    }

    public void fnitPlayer() {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.fnitPlayer();
        }
    }


    /**
     * Returns -1 when there is no player; any other value comes from the player itself.
     */
    public int getCurPlayState() {
        if (mIPlayerCompApi != null) {
            return mIPlayerCompApi.getCurPlayState();
        }
        return -1;
    }


    public long getCurrentTime() {
        if (mIPlayerCompApi == null) {
            return 0;
        }
        return mIPlayerCompApi.getCurrentTime();
    }


    /**
     * 获取视频总时长
     */
    public long getDuration() {
        if (mIPlayerCompApi == null) {
            return 0;
        }
        return mIPlayerCompApi.getDuration();
    }

    /**
     * 返回点播剩余时长
     */
    public long getRestDuration() {
        // Computed from the two getters, so it is 0 once the player is gone; for example, a
        // duration of 60000 and a position of 15000 give 45000.
        return getDuration() - getCurrentTime();
    }


    public float getSpeed() {
        if (mIPlayerCompApi != null) {
            return mIPlayerCompApi.getSpeed();
        }
        return 1.0f;
    }


    public String getVideoPath() {
        if (mIPlayerCompApi != null) {
            return mIPlayerCompApi.getVideoPath();
        }
        return null;
    }


    public void initPlayer(AvOption option) {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.initPlayer(option);
        }
    }


    public boolean isPlaying() {
        if (mIPlayerCompApi == null) {
            return false;
        }
        return mIPlayerCompApi.isPlaying();
    }


    public void loadPlayerConfig(AvOption option) {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.loadPlayerConfig(option);
        }
    }

    /**
     * Releases the player and nulls both references, so every later call is a silent no-op and
     * late player callbacks are no longer forwarded to the view.
     */
    public void onDestroy() {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.release();
            mIPlayerCompApi = null;
        }
        if(mVodPlayerView != null){
            mVodPlayerView = null;
        }
    }


    public void pause() {
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.pause();
    }


    public void play() {
        selfPaused = false;
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.play();
    }


    /**
     * Unlike onDestroy, this keeps the player reference, so later calls still reach the released
     * instance.
     */
    public void release() {
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.release();
    }


    public void reset() {
        selfPaused = false;
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.reset();
    }


    public void seekTo(final int msec) {
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.seekTo(msec);
    }


    public void setAspectRatio(int aspectRatio) {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.setAspectRatio(aspectRatio);
        }
    }


    public void setAutoFixVideoOritation(boolean fix) {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.setAutoFixVideoOritation(fix);
        }
    }


    /**
     * Callbacks reach the view only after this is called, because the constructor does not
     * register the listener.
     */
    public void setListener() {
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.setListener(mIPlayerStateListener);
    }


    public void setLooping(boolean looping) {
        if (mIPlayerCompApi == null) {
            Logger.t(TAG).e("mIPlayerApi == null ");
            return;
        }
        mIPlayerCompApi.setLooping(looping);
    }


    public void setMute(boolean mute) {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.setMute(mute);
        }
    }


    public void setOritationDegree(int degree) {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.setOritationDegree(degree);
        }
    }

    /**
     * 播放速度
     *
     * @param speed
     */

    public void setSpeed(float speed) {
        if (mIPlayerCompApi == null) {
            Logger.t(TAG).e("mIPlayerApi == null ");
            return;
        }
        mIPlayerCompApi.setSpeed(speed);
    }

    /**
     * @param path 本地和网络
     */

    public void setVideoPath(String path) {
        if (mIPlayerCompApi == null) {
            return;
        }
        if (URLUtil.isNetworkUrl(path)) {
            mIPlayerCompApi.setVideoPath(path);
        } else {
            Uri uri = Uri.fromFile(new File(path));
            mIPlayerCompApi.setVideoUri(uri);
        }
    }

    public void setVideoPath(String videoPath, Map<String, Object> extraPlayExParams) {
        if (mIPlayerCompApi == null) {
            return;
        }
        // A non-empty map goes straight to the player's two-argument call without the
        // network/local check; a null or empty map falls back to the one-argument routing above.
        if (extraPlayExParams != null && extraPlayExParams.size() > 0) {
            mIPlayerCompApi.setVideoPath(videoPath, extraPlayExParams);
        } else {
            setVideoPath(videoPath);
        }
    }

    public void setVideoUri(Uri videoUri) {
        if (mIPlayerCompApi == null) {
            return;
        }
        mIPlayerCompApi.setVideoUri(videoUri);
    }

    public void stop() {
        if (mIPlayerCompApi != null) {
            mIPlayerCompApi.stop();
        }
    }


    /**
     * This field initializer runs when the helper is constructed, and each callback reads
     * mVodPlayerView at call time, so callbacks arriving after onDestroy are dropped.
     */
    private IPlayerStateListener mIPlayerStateListener = new IPlayerStateListener() {
        @Override
        public void onPlayerStateChanged(int state) {
            Logger.t(TAG).d("onPlayerStateChanged ===========  " + state);
            if (mVodPlayerView != null) {
                mVodPlayerView.onPlayerStateChanged(state);
            }
        }

        @Override
        public void onVideoBufferingUpdate(int value) {
            if (mVodPlayerView != null) {
                mVodPlayerView.onVideoBufferingUpdate(value);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            if (mVodPlayerView != null) {
                mVodPlayerView.onVideoSizeChanged(width, height);
            }
        }
    };
}

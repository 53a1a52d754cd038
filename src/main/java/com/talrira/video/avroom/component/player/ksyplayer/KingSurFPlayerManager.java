/*
 * Adapts a KSYTextureView, which serves as both render view and player, to IPlayerCompApi for a
 * live room. Callers first bind the view with bindVideoView and set a path. They then call
 * initPlayer or prepare, which attach the listeners and buffering options and start asynchronous
 * preparation. When preparation finishes, onPrepared records the video size, sets the scaling mode
 * and starts playback by itself. Player callbacks are turned into integer state codes for one
 * IPlayerStateListener. The view, the data source and the stored video size are shared by all
 * callbacks. After release clears the view, every guarded call does nothing until a view is bound
 * again.
 */
package com.talrira.video.avroom.component.player.ksyplayer;

import android.net.Uri;
import android.view.View;

import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.talrira.video.avroom.component.player.api.IPlayerCompApi;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;
import com.orhanobut.logger.Logger;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class KingSurFPlayerManager implements IPlayerCompApi {

    /**
     * Null until bindVideoView and again after release; nearly every method checks it first, so
     * calls made before binding are silently ignored.
     */
    private KSYTextureView mVideoTextureView = null;
    private  IPlayerStateListener mIPlayerStateListener;
    /**
     * Set by both setVideoPath overloads and read by prepare, reload and the reload requested
     * through onInfo code 40020.
     */
    private String mDataSource;
    /**
     * Both stay zero until onPrepared reads them from the view; the size-change listener ignores
     * events while either is still zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    private static final String TAG = "KingSurFPlayerManager";

    public KingSurFPlayerManager() {
        mVideoWidth = 0;
        mVideoHeight = 0;
    }

    /**
     * Read only in initSurfaceView: when true the decode mode is set to auto, otherwise the
     * library's default mode is left in place.
     */
    boolean useHwCodec = true;


    private IMediaPlayer.OnPreparedListener mOnPreparedListener = iMediaPlayer -> {
        onPrepared(iMediaPlayer);
    };

    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
            Logger.t(TAG).d("onBufferingUpdate ===  " + percent);
            // Percentages other than zero are only logged; the matching buffering-end state 702
            // reaches the listener only through onInfo.
            if (mIPlayerStateListener == null)
                return;
            // An empty buffer is reported as buffering start
            if (percent == 0) {
                mIPlayerStateListener.onPlayerStateChanged(701);
            }
        }
    };


    //流分辨率变化。
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangeListener = new IMediaPlayer.OnVideoSizeChangedListener() {

        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {

            // Drops size events that arrive before onPrepared has stored a positive size, so the
            // first size always comes from onPrepared.
            if ((mVideoWidth <= 0 || mVideoHeight <= 0)) {
                return;
            }

            // Compares the callback arguments with the stored size but then stores the player's
            // own reported size. For example, with 1280x720 stored, an event of 720x1280 updates
            // both fields and reapplies scaling mode 2.
            if (width == mVideoWidth && height == mVideoHeight) {
                return;
            }

            mVideoWidth = iMediaPlayer.getVideoWidth();
            mVideoHeight = iMediaPlayer.getVideoHeight();


            if (mVideoTextureView != null) {
                mVideoTextureView.setVideoScalingMode(2);
            }
        }
    };

    //seek 完毕
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompletedListener = new IMediaPlayer.OnSeekCompleteListener() {

        @Override
        public void onSeekComplete(IMediaPlayer iMediaPlayer) {
            Logger.t(TAG).d("onSeekComplete...............");
        }
    };


    /**
     * 视频播放结束
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {

        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            Logger.t(TAG).d("OnCompletionListener, play complete.");
            // Completion is forwarded as state 5.
            if (mIPlayerStateListener != null) {
                mIPlayerStateListener.onPlayerStateChanged(5);
            }
        }
    };


    /**
     * 播放错误事件回调
     */
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {

            // Code 1 is logged as unknown and every other code as a plain error; either way the
            // listener receives state -1.
            if (what != 1) {
                Logger.t(TAG).e("OnErrorListener, Error:" + what + ",extra:" + extra);
            } else {
                Logger.t(TAG).e("OnErrorListener, Error Unknown:" + what + ",extra:" + extra);
            }

            if (mIPlayerStateListener != null) {
                mIPlayerStateListener.onPlayerStateChanged(-1);
            }
            return false;
        }
    };


    /**
     * 播放状态监听数据缓冲，渲染开始等
     */
    public IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int arg2) {
            Logger.t(TAG).d("onInfo  ===========.   " + what);

            // Codes 3, 701 and 702 are forwarded unchanged, 10002 is only logged, 50001 is
            // forwarded as 6, and 40020 reloads the stream without telling the listener.
            switch (what) {
                case 3:
                    //播放已经开始。
                    Logger.t(TAG).d("Video Rendering Start");
                    if (mIPlayerStateListener != null) {
                        mIPlayerStateListener.onPlayerStateChanged(3);
                    }
                    break;
                case 701:
                    //播放已经被清空，缓冲状态。
                    Logger.t(TAG).d("Buffering Start.");
                    if (mIPlayerStateListener != null) {
                        mIPlayerStateListener.onPlayerStateChanged(701);
                    }
                    break;
                case 702:
                    //缓冲结束。
                    Logger.t(TAG).d("Buffering End.");
                    if (mIPlayerStateListener != null) {
                        mIPlayerStateListener.onPlayerStateChanged(702);
                    }
                    break;
                case 10002:
                    //音频渲染开始。
                    Logger.t(TAG).d("Audio Rendering Start");
                    break;
                case 50001:
                    //视频重新加载成功
                    Logger.t(TAG).d("Succeed to reload video.");
                    if (mIPlayerStateListener != null) {
                        mIPlayerStateListener.onPlayerStateChanged(6);
                    }

                    // Returns the same value as the shared return after the switch; the early exit
                    // only skips the break.
                    return false;
                case 40020:
                    //建议重新加载视频。
                    if (mVideoTextureView != null) {
                        // Passes false as the second argument, while the public reload passes
                        // true, and does not check for an empty data source as reload does.
                        mVideoTextureView.reload(mDataSource, false);
                    }
                    break;
                default:
                    break;
            }

            return false;
        }
    };

    @Override
    public void setVideoPath(String path) {
        this.mDataSource = path;
    }

    /**
     * Runs after prepareAsync completes and starts playback itself, so callers do not need to call
     * play after prepare.
     */
    private void onPrepared(IMediaPlayer player) {

        if (mVideoTextureView == null) {
            return;
        }

        mVideoWidth = mVideoTextureView.getVideoWidth();
        mVideoHeight = mVideoTextureView.getVideoHeight();

        mVideoTextureView.setVideoScalingMode(2);
        Logger.t(TAG).d("开始初始化直播房间播放器 ====  finish    ");
        mVideoTextureView.start();
    }

    @Override
    public int getCurPlayState() {
        // Always returns 0, whatever the player is doing.
        return 0;
    }

    @Override
    public void initPlayer(AvOption option) {
        // The option is ignored; listeners are attached only if a view is already bound.
        initSurfaceView();
    }

    @Override
    public void fnitPlayer() {

    }

    /**
     * Called from initPlayer and again from prepare, so the listeners and buffer settings are
     * applied again before every prepare, replacing the earlier registrations with the same
     * objects.
     */
    private void initSurfaceView() {
        Logger.t(TAG).d("initSurfaceView ============" + hashCode());
        if (mVideoTextureView == null) {
            return;
        }
        mVideoTextureView.setOnBufferingUpdateListener(mOnBufferingUpdateListener);
        mVideoTextureView.setOnCompletionListener(mOnCompletionListener);
        mVideoTextureView.setOnPreparedListener(mOnPreparedListener);
        mVideoTextureView.setOnInfoListener(mOnInfoListener);
        mVideoTextureView.setOnVideoSizeChangedListener(mOnVideoSizeChangeListener);
        mVideoTextureView.setOnErrorListener(mOnErrorListener);
        mVideoTextureView.setOnSeekCompleteListener(mOnSeekCompletedListener);
        mVideoTextureView.setScreenOnWhilePlaying(true);
        mVideoTextureView.setBufferTimeMax(1.0f);
        mVideoTextureView.setTimeout(5, 30);
        mVideoTextureView.setBufferSize(15);
        if (useHwCodec) {
            mVideoTextureView.setDecodeMode(KSYMediaPlayer.KSYDecodeMode.KSY_DECODE_MODE_AUTO);
        }
    }

    @Override
    public void bindVideoView(View mainLiveVideoView) {
        if (mainLiveVideoView == null) {
            Logger.t(TAG).e("videoview == null || TextUtils.isEmpty(url)");
            return;
        }
        Logger.t(TAG).d("bindVideoView =============== " + hashCode());
        // Any View that is not a KSYTextureView throws ClassCastException here, and a previously
        // bound view is replaced without being released.
        mVideoTextureView = (KSYTextureView) mainLiveVideoView;
        mVideoTextureView.setKeepScreenOn(true);
    }

    @Override
    public void rebindRenderMediaView() {

    }

    @Override
    public void releaseRenderMediaView() {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setAutoFixVideoOritation(boolean isAutoFix) {
    }

    @Override
    public void setOritationDegree(int degree) {
        Logger.t(TAG).d("setOritationDegree =============== " + degree);
        if (mVideoTextureView != null) {
            // Uses View.setRotation, so the whole view is rotated by the given degrees rather than
            // only the decoded frames.
            mVideoTextureView.setRotation(degree);
        }
    }


    @Override
    public float getOritationDegreee() {
        if (mVideoTextureView != null) {
            // Reads the view's rotation, which reflects setOritationDegree and any other rotation
            // set on the view.
            return mVideoTextureView.getRotation();
        }
        return 0;
    }


    @Override
    public void setAspectRatio(int aspectRatio) {
        if (mVideoTextureView != null) {
            // Value 1 maps to scaling mode 2 and every other value maps to 1, so 0 and 3 both give
            // mode 1.
            mVideoTextureView.setVideoScalingMode(aspectRatio == 1 ? 2 : 1);
        }
    }


    @Override
    public void setLooping(boolean loop) {

    }

    @Override
    public void setSpeed(float speed) {

    }

    @Override
    public float getSpeed() {
        // Fixed at 1 because setSpeed does nothing.
        return 1f;
    }

    @Override
    public void setMute(boolean isMute) {
        if (mVideoTextureView != null) {
            // Converts the flag to the library's integer form: true becomes 1 and false becomes 0.
            mVideoTextureView.setPlayerMute(isMute ? 1 : 0);
        }
    }

    @Override
    public boolean isPlaying() {
        if (mVideoTextureView != null) {
            return mVideoTextureView.isPlaying();
        }
        return false;
    }

    @Override
    public void play() {
        Logger.t(TAG).d("开始直播房间播放器 play url ==========  " + mDataSource + "     " + hashCode());
        if (mVideoTextureView != null) {
            mVideoTextureView.start();
        }

    }

    @Override
    public void pause() {
        Logger.t(TAG).d("pause ==========  ");
        if (mVideoTextureView != null) {
            mVideoTextureView.pause();
        }
    }


    @Override
    public void pauseInBackground() {
        if (mVideoTextureView != null) {
            // Puts the player into background mode before pausing; restartInForeground undoes
            // this.
            mVideoTextureView.runInBackground(false);
            pause();
        }
    }




    @Override
    public void restartInForeground() {
        if (mVideoTextureView != null) {
            mVideoTextureView.runInForeground();
            // Reloads from mDataSource instead of resuming, so coming back to the foreground
            // restarts the stream; if no path is set, nothing restarts.
            reload();
        }
    }



    @Override
    public void stop() {
        Logger.t(TAG).d("开始关闭直播房间播放器 ====== stop 方法 " + hashCode());
        if (mVideoTextureView != null) {
            mVideoTextureView.stop();
        }

    }

    @Override
    public void release() {
        Logger.t(TAG).d("开始关闭直播房间播放器 ====== release 方法 " + hashCode());
        if (mVideoTextureView != null) {
            mVideoTextureView.release();
            // Cleared after release so later calls are ignored; bindVideoView must be called with
            // a new view before playing again.
            mVideoTextureView = null;
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public long getDuration() {
        if (mVideoTextureView != null) {
            // Converts milliseconds to whole seconds by truncation, so 125900 ms becomes 125; the
            // value goes through int before widening to long.
            return (int) (mVideoTextureView.getDuration() * 0.001);
        }
        return 0;
    }

    @Override
    public long getCurrentTime() {
        if (mVideoTextureView != null) {
            // Uses the same truncation as getDuration: a position of 999 ms reports 0.
            return (int) (mVideoTextureView.getCurrentPosition() * 0.001);
        }
        return 0;
    }

    @Override
    public void seekTo(int second) {
        Logger.t(TAG).d("seekTo ==========  ");
        if (mVideoTextureView != null) {
            // Converts seconds to the milliseconds the view expects, so seekTo(90) seeks to 90000
            // ms.
            mVideoTextureView.seekTo(second * 1000);
        }
    }

    @Override
    public void reload() {
        Logger.t(TAG).d("reload ========= " + mDataSource);
        // Skipped when no path has been set, so an empty or null data source never reaches the
        // player.
        if (mVideoTextureView != null && StringUtils.isNotEmpty(mDataSource)) {
            mVideoTextureView.reload(mDataSource, true);
        }
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }


    @Override
    public void prepare() {
        Logger.t(TAG).d("prepare ==========  " + mDataSource);
        if (mVideoTextureView != null) {
            // Reapplies the listeners and options before setting the source; playback then starts
            // in onPrepared once asynchronous preparation finishes.
            initSurfaceView();
        }
        try {
            mVideoTextureView.setDataSource(mDataSource);
            mVideoTextureView.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t(TAG).e("prepareAsync break exception");
        }
    }

    @Override
    public void setVideoUri(Uri uri) {

    }

    @Override
    public void loadPlayerConfig(AvOption item) {

    }


    @Override
    public void setVideoScalingMode(int index) {
        if (mVideoTextureView != null) {
            // The index is ignored; the view is always set to mode 2.
            mVideoTextureView.setVideoScalingMode(2);
        }
    }

    @Override
    public String getVideoPath() {
        return mDataSource;
    }

    @Override
    public void setListener(IPlayerStateListener iplayerStateListener) {
        // May be null; each callback checks it before forwarding a state.
        this.mIPlayerStateListener = iplayerStateListener;
    }

    @Override
    public void setVideoPath(String url, Map<String, Object> options) {
        // Only the URL is kept; the options map is ignored.
        this.mDataSource = url;
    }
}

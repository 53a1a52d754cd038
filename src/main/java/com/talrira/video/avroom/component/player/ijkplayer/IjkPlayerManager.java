/*
 * Adapts an IjkVideoView to the player component API. Most calls are forwarded to the bound view
 * after a null check, and the view's ijkplayer callbacks are turned into integer statuses for a
 * single IPlayerStateListener. bindVideoView must come before initPlayer, because loading the
 * config and attaching the callbacks both do nothing when no view is bound.
 * setAutoFixVideoOritation must also come before initPlayer for size changes to be reported.
 * Prepare, info, completion, error, pause and resume events all pass through onChangePlayerStatus,
 * which uses the shared tempStatus field to drop repeats, while stop sends its status straight to
 * the listener.
 */
package com.talrira.video.avroom.component.player.ijkplayer;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.talrira.video.avroom.component.player.api.IPlayerCompApi;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;
import com.talrira.video.avroom.component.player.ijkplayer.media.IjkVideoView;
import com.orhanobut.logger.Logger;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 视频播放管理类
 */
public class IjkPlayerManager implements IPlayerCompApi {

    private static final String TAG = IjkPlayerManager.class.getSimpleName();
    /**
     * Volume set on both channels by setMute(false), so unmuting always restores 0.6 rather than
     * any earlier level.
     */
    public static final float DEFAULT_VOLUME = 0.6f;
    private IjkVideoView mVideoView ;
    private IPlayerStateListener mIPlayerStateListener;
    /**
     * Read only when initPlayerlistener runs inside initPlayer, so setting it later does not
     * register the size-change callback; stop clears it.
     */
    private boolean isAutoFixOritation;
    //当前播放器的状态和重播状态
    private int tempStatus = Integer.MAX_VALUE;
    /**
     * Holds the extra value of the last MEDIA_INFO_VIDEO_ROTATION_CHANGED event.
     */
    private int mOrginalVideoRotation;

    @Override
    public void initPlayer(AvOption avOption) {
        // Order matters: the native libraries load first, then the options are pushed to the view,
        // then the callbacks are attached. The last two steps do nothing if bindVideoView has not
        // yet stored a view.
        loadPlaylibs();
        loadPlayerConfig(avOption);
        initPlayerlistener();
    }

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {

        @Override
        public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
            // The buffering value is forwarded as is, outside the duplicate filter that state
            // events go through.
            onVideoBufferingStatus(i);
        }
    } ;

    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {

        // Status -10000 is sent only when the network is available and the player reports what ==
        // -10000 with extra == 0. For example, what -10000 and extra 0 with no network gives -1,
        // and any other code pair gives -1 whatever the network state. Both values are negative,
        // so onChangePlayerStatus never drops them as repeats.
        private void handleError(int what, int extra,Boolean isAvailableAsync){
            Logger.t(TAG).d("Error: " + what + "," + extra + "==isAvailableAsync:==" + isAvailableAsync);
            if (isAvailableAsync) {
                if (what == -10000 && extra == 0) {
                    onChangePlayerStatus(-10000);
                } else {
                    onChangePlayerStatus(-1);
                }

            } else {
                onChangePlayerStatus(-1);
            }
        }

        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            // The status is reported later, from the network check callback, not inside onError.
            // Returning true marks the error as handled by this listener.
            NetworkUtils.isAvailableAsync(isAvailableAsync -> {handleError(what, extra, isAvailableAsync);});
            return true;
        }
    } ;

    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener=new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int i2, int i3) {
            Logger.t(TAG).d("onVideoSizeChanged width =====  "+width+ "  height ===  "+height);
            // Only width and height are passed on; the other two callback values are dropped.
            invokeVideoSizeChanged(width,height);
        }
    };

    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            // Completion is reported as status 5.
            onChangePlayerStatus(5);
        }
    };

    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Most info codes are forwarded unchanged as the status value, so listeners receive
            // ijkplayer's MEDIA_INFO constants alongside the small status numbers used elsewhere
            // in this class.
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Logger.t(TAG).d("MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Logger.t(TAG).d("MEDIA_INFO_VIDEO_RENDERING_START:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Logger.t(TAG).d("MEDIA_INFO_BUFFERING_START:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Logger.t(TAG).d("MEDIA_INFO_BUFFERING_END:");
                    // Buffering end is mapped to 3, the same status play() sends when resuming
                    // from pause. If 3 was the last status sent, this one is dropped as a repeat.
                    onChangePlayerStatus(3);
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Logger.t(TAG).d("MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Logger.t(TAG).d("MEDIA_INFO_BAD_INTERLEAVING:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Logger.t(TAG).d("MEDIA_INFO_NOT_SEEKABLE:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Logger.t(TAG).d("MEDIA_INFO_METADATA_UPDATE:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_TIMED_TEXT_ERROR:
                    // Timed-text errors are ignored, with no log and no status.
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Logger.t(TAG).d("MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Logger.t(TAG).d("MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    onChangePlayerStatus(what);
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    Logger.t(TAG).d("MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    onChangePlayerStatus(what);
                    mOrginalVideoRotation = extra;
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Logger.t(TAG).d("MEDIA_INFO_AUDIO_RENDERING_START:");
                    onChangePlayerStatus(what);
                    break;
                default:
                    break;
            }
            // Every info code, listed or not, is reported as handled.
            return true;
        }
    };

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
                    // Prepared is reported as status 2.
                    onChangePlayerStatus(2);
        }
    };

    /**
     * Requires a bound view. Without one, no callback is attached and no player event will ever
     * reach the listener.
     */
    private void initPlayerlistener(){
        if (mVideoView!=null) {
            mVideoView.setOnPreparedListener(mOnPreparedListener);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setOnBufferingUpdateListener(mBufferingUpdateListener);
            if (isAutoFixOritation) {
                mVideoView.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            }
        }
    }

    /**
     * 视频开始大小改变
     * @param width
     * @param height
     */
    private void invokeVideoSizeChanged(int width, int height){
        if (mIPlayerStateListener!=null){
            mIPlayerStateListener.onVideoSizeChanged(width,height);
        }
    }


    @Override
    public void bindVideoView(View videoView) {
        // A null argument leaves any previously bound view in place.
        if (videoView == null ) {
            Logger.t(TAG).e("videoview == null || TextUtils.isEmpty(url)");
            return;
        }
        Logger.t(TAG).d("bindVideoView =============== ");
        // The view must be an IjkVideoView; any other View type makes this cast throw
        // ClassCastException.
        mVideoView= (IjkVideoView) videoView;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public long getCurrentTime() {
        if (mVideoView!=null) {
            return mVideoView.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (mVideoView!=null) {
            return mVideoView.getDuration();
        }
        return 0;
    }

    @Override
    public int getCurPlayState() {
        if (mVideoView!=null) {
           return mVideoView.getCurPlayState();
        }
        // -1 signals that no view is bound.
        return -1;
    }

    @Override
    public String getVideoPath() {
        if (mVideoView==null){
            return null;
        }
        return mVideoView.getVideoPath();
    }

    @Override
    public boolean isPlaying() {
        if (mVideoView!=null) {

            return mVideoView.isPlaying();
        }
        return false;
    }

    @Override
    public void setVideoPath(String videoPath) {
        // Null or empty paths are ignored, leaving the current source unchanged.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        if (mVideoView!=null) {
            mVideoView.setVideoPath(videoPath);
        }
    }

    @Override
    public void setVideoPath(String path, Map<String, Object> params) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (mVideoView!=null) {
            mVideoView.setVideoPath(path,params);
        }
    }

    @Override
    public void setVideoUri(Uri uri) {
        // Only the URI's path part is checked, so a URI whose path is empty is ignored even if it
        // has a scheme and host.
        if (TextUtils.isEmpty(uri.getPath())) {
            return;
        }
        if (mVideoView!=null) {
            mVideoView.setVideoURI(uri);
        }
    }

    @Override
    public void play() {
        if (mVideoView!=null) {
            Logger.t(TAG).d("play  =====  ");
            // The state is read before start() changes it. Only a move out of state 4 reports 3; a
            // first start relies on the prepared and info callbacks instead.
            boolean isPause = mVideoView.getCurPlayState() == 4;
            mVideoView.start();
            if (isPause) {
                onChangePlayerStatus(3);
            }
        }
    }

    @Override
    public void stop() {
        if (mVideoView!=null) {
            Logger.t(TAG).d("开始退出点播房间 =====end  ");
            // Status 7 goes straight to the listener and bypasses onChangePlayerStatus, so
            // tempStatus keeps its previous value. It is sent only if the view was in state 3
            // before stopping.
            if (mVideoView.getCurPlayState()==3) {
                if (mIPlayerStateListener!=null){
                    mIPlayerStateListener.onPlayerStateChanged(7);
                }
            }
            mVideoView.stopPlayback();
        }
        // Cleared so that a later initPlayer registers the size-change callback only if
        // setAutoFixVideoOritation(true) is called again.
        isAutoFixOritation=false;
    }

    @Override
    public void pause() {
        Logger.t(TAG).d("pause =====  "+getCurPlayState());
        if (mVideoView!=null) {
            // Mirrors play(): 4 is reported only if the view was in state 3 before pause().
            boolean isPlay = mVideoView.getCurPlayState() == 3;
            mVideoView.pause();
            if (isPlay) {
                onChangePlayerStatus(4);
            }
        }
    }

    @Override
    public void release() {
        Logger.t(TAG).d("开始退出点播房间 =====release  ");
        if (mVideoView!=null) {
            // Playback is stopped before the view releases its player, and the listener receives
            // no status here.
            mVideoView.stopPlayback();
            mVideoView.release(true);
        }
    }

    @Override
    public void reload() {

    }


    @Override
    public void seekTo(int currentPosition) {
        if (mVideoView != null) {
            mVideoView.seekTo(currentPosition);
        }
    }

    @Override
    public void setOritationDegree(int degree) {

    }

    @Override
    public float getOritationDegreee() {
        return 0;
    }


    @Override
    public void prepare() {
        //ijk无需现实调用
    }

    @Override
    public void rebindRenderMediaView() {
        if (mVideoView != null) {
            mVideoView.rebindRenderMediaView();
        }
    }

    @Override
    public void releaseRenderMediaView() {
        if (mVideoView != null) {
            mVideoView.releaseRenderMediaView();
        }
    }

    @Override
    public void pauseInBackground() {

    }

    @Override
    public void restartInForeground() {

    }

    @Override
    public void fnitPlayer() {
        //ijk播放器无需显示调用
    }

    @Override
    public void reset() {
        //恢复到未始初状态
        Logger.t(TAG).d("reset =====  ");
        if (mVideoView != null) {
            mVideoView.reset();
        }
    }

    @Override
    public void startPreview() {
        //ijk无需显示调用开始预览
    }

    @Override
    public void stopPreview() {
        //ijk无需显示调用结束预览
    }

    private void loadPlaylibs() {
        // loadLibrariesOnce keeps repeated initPlayer calls from loading the native libraries
        // again.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    @Override
    public void loadPlayerConfig(AvOption avOption){
       if (mVideoView!=null) {
           mVideoView.setAvOption(avOption);
       }
    }

    @Override
    public void setLooping(boolean isLooping) {
        // Ignored when no view is bound, like the other setters.
        if (mVideoView != null)
            mVideoView.setLooping(isLooping);
    }

    @Override
    public void setAutoFixVideoOritation(boolean isAutoFix) {
        // Takes effect only at the next initPlayer.
        isAutoFixOritation=isAutoFix;
    }

    @Override
    public void setSpeed(float speed) {
        if (mVideoView!=null) {
            mVideoView.setSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        if (mVideoView!=null) {
            return mVideoView.getSpeed();
        }
        // Returns 1.0f, normal speed, when no view is bound.
        return 1.0f;
    }

    @Override
    public void setMute(boolean isMute) {
        if (mVideoView!=null) {
            // Muting sets both channels to 0; unmuting sets DEFAULT_VOLUME, not the level before
            // muting.
            if (isMute) {
                mVideoView.setVolume(0.0f, 0.0f);
            } else {
                mVideoView.setVolume(DEFAULT_VOLUME, DEFAULT_VOLUME);
            }
        }
    }

    @Override
    public void setListener(IPlayerStateListener listener) {
        // Only one listener is kept: a new one replaces the old, and null stops all notifications.
        mIPlayerStateListener=listener;
    }

    @Override
    public void setAspectRatio(int aspectRatio){
        if (mVideoView!=null) {
            mVideoView.setAspectRation(aspectRatio);
        }
    }

    @Override
    public void setVideoScalingMode(int mode) {}

    /**
     * Every player event goes through here, and a non-error status equal to the last one sent is
     * dropped, so listeners see only changes; error statuses (negative) are always passed on. The
     * start value Integer.MAX_VALUE makes the first status always
     * pass. The field is never cleared by stop, reset or release, so a later run that reports the
     * same first status as the last run ended with is dropped.
     */
    private void onChangePlayerStatus(int status){
        Logger.t(TAG).d("onChangePlayerStatus status:=="+status+"=="+ "tempStatus:==" + tempStatus);

        // For example, with tempStatus at 3, a buffering end (3) is dropped, while a pause (4)
        // passes and sets tempStatus to 4. Two -1 errors in a row both pass.
        if (tempStatus==status && status >= 0) {
            return;
        }
        tempStatus=status;
        if (mIPlayerStateListener!=null){
            mIPlayerStateListener.onPlayerStateChanged(status);
        }
    }

    private void onVideoBufferingStatus(int status){
        if (mIPlayerStateListener!=null){
            mIPlayerStateListener.onVideoBufferingUpdate(status);
        }
    }

}

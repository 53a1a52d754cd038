/*
 * Declares the control surface of a video player component: configuration through AvOption,
 * binding a render view, setting a source by path, path with extra parameters, or Uri, transport
 * controls, speed, mute, orientation, and registering a state listener. It inherits the state
 * codes of IPlayerState and adds its own codes for aspect-ratio modes, mute values and extra state
 * events.
 */
package com.talrira.video.avroom.component.player.api;

import android.net.Uri;
import android.view.View;

import com.talrira.video.avroom.component.player.ijkplayer.ext.AvOption;

import java.util.Map;

public interface IPlayerCompApi extends IPlayerState {

    int IJK_DEFAULT = 0, IJK_EXO = 1;
    int MUTE_ON = 1, MUTE_OFF = 0;

    /**
     * Codes 0 to 5 are the preset modes that setAspectRatio takes.
     */
    int AR_ASPECT_FIT_PARENT = 0;           /*预设比例模式*/
    int AR_ASPECT_FILL_PARENT = 1;
    int AR_ASPECT_WRAP_CONTENT = 2;
    int AR_MATCH_PARENT = 3;
    int AR_16_9_FIT_PARENT = 4;
    int AR_4_3_FIT_PARENT = 5;

    /**
     * These hold the same values, 10001 and 10002, as STATE_VIDEO_ROTATION and STATE_AUDIO_START
     * in IPlayerState, so either name matches the same code.
     */
    int STATE_VIDEO_ROTATION_CHANGED = 10001; //视频视频需要旋转了
    int STATE_AUDIO_RENDERING_START = 10002; //初始化audio track完成
    /**
     * 701 equals IPlayerState.STATE_BUFFERRING, and 702 marks the end of that buffering.
     */
    int STATE_BUFFERING_START = 701; //暂停以缓冲
    int STATE_BUFFERING_END = 702; //暂停以后缓冲结束


    void releaseRenderMediaView();

    void rebindRenderMediaView();

    /**
     * 设置画面比例模式
     * @param ratioIfaceAspectMode
     */
     void setAspectRatio(int ratioIfaceAspectMode);

    /**
     * 初始化播放器
     */
    void initPlayer(AvOption playerOption);

    void fnitPlayer();

    /**
     * 再次更新视频播放配置
     */
    void loadPlayerConfig(AvOption playerOption);

    /**
     * 绑定视频渲染控件
     * @param view
     */
    void bindVideoView(View view);

    /**
     * 设置视频路径及附加参数
     * @param videoPath
     */
    void setVideoPath(String videoPath, Map<String, Object> extps);

    /**
     * 设置视频路径
     * @param videoPath
     */
    void setVideoPath(String videoPath);

    /**
     * 设置视频Uri
     * @param uri
     */
    void setVideoUri(Uri uri);

    /**
     * 设置是否循环播放
     */
    void setLooping(boolean looping);

    void setVideoScalingMode(int scalingMode);

    String getVideoPath();

    void seekTo(int currentTime);

    void pause();

    void stop();

    void reset();

    void startPreview();

    void stopPreview();

    long getCurrentTime();

    long getDuration();

    boolean isPlaying();

    float getSpeed();

    void setSpeed(float speed);

    /**
     * 设置静音, 刷新声音大小
     *
     * @param mute <code>true</code> 静音, <code>false</code> 解除静音.
     */
    public void setMute(boolean mute);

    void prepare();

    void play();

    void release();

    void pauseInBackground();

    void restartInForeground();

    /**
     * 设置播放状态listener
     */
    void setListener(IPlayerStateListener mStateListener);

    void onDestroy();

    void setOritationDegree(int degree);

    float getOritationDegreee();

    int getCurPlayState();

    void setAutoFixVideoOritation(boolean autoFixVideoOritation);

    void reload();

}

package com.talrira.video.avroom.component.pusher.api;

import android.view.View;

import com.ksyun.media.streamer.capture.camera.ICameraHintView;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;

public interface IPusherCompApi {

    /**
     * Error codes below 5000 report failures; the 5xxx STATE codes report progress or statistics,
     * so checks on the value must keep the two ranges apart.
     */
    int ERROR_PARAM = 1101;
    int ERROR_AUTHORIZING = 2001;
    int ERROR_AUTH_FAILED = 2105;
    int ERROR_CAMERA_OPEN_FAILED = 3342;
    int ERROR_VIDEO_FILTER_FAILED = 3346;
    int ERROR_CAMERA_SWITCH_PENDING = 3347;
    int ERROR_MIC_OPEN_FAILED = 3372;
    int ERROR_BGM_PLAY = 3375;

    /**
     * The 33xx push errors sit in their own block beside the camera and mic codes, so new codes
     * must not reuse a value already taken.
     */
    int ERROR_PUSH_INIT_FAILED = 3302;
    int ERROR_PUSH_CONNECT_FAIL = 3303;
    int ERROR_PUSH_SEND_FAIL = 3304;
    int ERROR_PUSH_DISCONN = 3305;

    int ERROR_POOR_NET_CONDITION = 4301;

    /**
     * SWITCH_ON and SWITCH_OFF are plain 1 and 0 flags, separate from the error and state codes.
     */
    int SWITCH_ON = 1;
    int SWITCH_OFF = 0;
    /**
     * Orientation values passed to setOritation start at 1, so 0 is not a valid orientation.
     */
    int Orientation_Portrait = 1;
    int Orientation_Landscape = 2;

    int STATE_PUSH_SUCCESS = 5301;
    int STATE_PUSH_SPEED = 5302;
    int STATE_FRAME_RATE= 5304;
    int STATE_ENCODE_FRAME_RATE = 5305;
    int STATE_CAMERA_OPEN_SUCCESS = 5306;
    int STATE_VIDEO_BITRATE = 5308;
    int STATE_BGM_PLAY_COMPLETION = 5309;

    /**
     * The 555x record states share one numeric block; callers testing for a record event depend on
     * these values staying adjacent.
     */
    int STATE_RECORD_REACHE_MAXDURATION = 5550;
    int STATE_RECORD_REACHE_MAXFILESIZE = 5551;
    int STATE_RECORD_REACHE_MAXLIMIT = 5552;
    int STATE_RECORD_UNREACHED_MINLIMIT = 5553;
    int STATE_RECORD_STOP = 5554;
    int STATE_RECORD_AVAILABLEDISK_LESS_MAXFILESIZE = 5555;

    /**
     * -------------------事件, what -----------------
     */
    /*
      "preparing streaming..."
     */
    int MSG_STATE_RECORDER_CONNECTING = 60000;
    /**
     * "Recording started!"
     */
    int MSG_STATE_RECORDER_STARTED_SUCCESS = 60001;
    /**
     * "Failed, please try again!"
     */
    int MSG_STATE_RECORDER_STARTED_FAIL = 60002;
    /**
     * "streaming stopped!"
     */
    int MSG_STATE_RECORDER_STOPPED_SUCCESS = 60003;
    /**
     * "stopping…"
     */
    int MSG_STATE_RECORDER_STOPPED_FAIL = 60004;
    /**
     * the streaming session is prepared successfully, the session info shows in data.extra in Json.
     */
    int MSG_STATE_SESSION_PREPARED_SUCCESS = 60005;
    /**
     * <br>
     * data.what > 0 - error code, data.what == SESSION_PREPARED_FAIL<br>
     * data.extra msg, the detail error description <br>
     * the session preparation is failed for some error: " Session request failed: the error Description! "
     */
    int MSG_STATE_SESSION_PREPARED_FAIL = 60006;
    /**
     * Reconnect Server,Please Wait~!
     */
    int MSG_STATE_RESTART_STREAMING = 60007;
    /**
     * Stop Streaming...,Please Wait~!
     */
    int MSG_STATE_STOP_STREAMING = 60009;

    /**
     * This code falls between RESTART_STREAMING and STOP_STREAMING, so the 600xx event codes are
     * not declared in numeric order.
     */
    int MSG_STATE_RECONNECT_SERVER = 60008;

    int MSG_STATE_RESIZE_CAMERA_PREVIEW = 60010;

    /**
     * Open Camera or Mic Fail,Extra is Error reason!
     */
    int MSG_STATE_OPEN_CAMERA_OR_MIC_FAIL = 60011;

    /**
     * reconnect push fail,try again?
     */
    int MSG_STATE_RECONNECT_PUSH_FAIL = 60012;

    /**
     * Values from 60015 through 60096 are unused; the network warnings start at 60097.
     */
    int MSG_STATE_TEST_EVENT_SHOW_UPLOAD_BANDWIDTH= 60013;

    /**
     * just show toast message with extra
     */
    int MSG_STATE_COMMON_TOAST = 60014;

    /**
     * Current Connect is unstable, the link will retry connection or probe , please Wait~ !
     */
    int MSG_STATE_NET_WARN_RETRY_CONNECT= 60097;

    /**
     * Current Connect is weak, link will downgrade in case of quality degradation, Please Wait~ !
     */
    int MSG_STATE_NET_WARN_WEAK_CONNECT= 60098;

    /**
     * Current Connect is breakout, will reconnect the server,please Wait~ !
     */
    int MSG_STATE_NET_WARN_BREAKOUT_CONNECT= 60099;

    /**
     * report Hardware Error~ !
     */
    int MSG_STATE_HARDWARE_ERROR = 70001;

    /**
     * Hardware and unknown errors use the 700xx range, apart from the 600xx events.
     */
    int MSG_STATE_UNKNOWN_ERROR = 70002;


    void setOritation(int or);

    void startPreview();

    void stopPreview();

    void startPushStream();

    void stopPushStream();

    void switchCamera();

    void enableImageFilter(boolean bEnble);

    boolean isEnableImageFilerMode();

    void setAspectRatio(int aspectRatio);

    int enableDefaultBeautyEffect(boolean enable);

    int setBeautyEffectLevel(float smoothvalues, float tonevalues, float whiltvalues);

    int switchFlashLight(boolean enable);

    int addBeautyFilter(int filtertyp);

    int switchAutoFocus(boolean enable);

    /**
     * This overload focuses on the given view coordinates, while the boolean form switches auto
     * focus on or off.
     */
    int switchAutoFocus(int x, int y);
    boolean isFrontCamera();

    boolean isPreparePushStreamReady();

    int setZoomInCamera();

    int setZoomOutCamera();

    void bindImageRenderView(View imageRenderView);

    void onResume(boolean useFilter);

    void onPause(boolean useFilter);

    void onDestroy();

    /**
     * Two listener setters exist: this one takes the player listener type, and setPushListener
     * takes the push result callback.
     */
    void setListener(IPlayerStateListener callback);

    void setPushListener(IPushStateListener pushListener);

    void bindVideoView(View content);

    void bindVideoView(View content, ICameraHintView hintView);

    void setVideoPath(String url);

    void selectFocusImage(String imagePath);
}

/*
 * Abstract base for stream pushers that implements IPusherCompApi with empty or
 * zero/false-returning defaults, so subclasses must supply handleMessage and override the
 * operations they need. Construction stores the context weakly and creates an InnerHandler that
 * routes messages back to handleMessage. It then resets the shared NetStateChangePushManager and
 * loads the server-sent push config into the protected encoding fields and beauty settings. The
 * protected fields keep the resulting resolution, frame rate, bitrate and hardware flag for
 * subclasses, and push results go to the registered IPushStateListener through onSendPushResult.
 */
package com.talrira.video.avroom.component.pusher;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.ksyun.media.streamer.capture.camera.ICameraHintView;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.pusher.api.IPushStateListener;
import com.talrira.video.avroom.component.pusher.api.IPusherCompApi;
import com.talrira.video.avroom.component.pusher.net.NetStateChangePushManager;
import com.talrira.video.avroom.model.PushConfigBean;
import com.talrira.video.avroom.serversetting.PushAndPullConfigUtil;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public abstract class AbsPushManager implements IPusherCompApi {

    protected static final String TAG = "AbsPushManager";

    /**
     * Holds the manager weakly so queued messages do not keep it alive; once it has been
     * collected, messages are dropped. It uses the no-argument Handler constructor, so it binds to
     * the creating thread's Looper and must be built on a thread that has one.
     */
    public static class InnerHandler extends Handler {
        private WeakReference<AbsPushManager> selfWeakRefence;

        public InnerHandler(AbsPushManager pushManager) {
            this.selfWeakRefence = new WeakReference<>(pushManager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            AbsPushManager apiCheck = selfWeakRefence.get();
            if (apiCheck == null) {
                return;
            }
            apiCheck.handleMessage(msg);
            // Runs after the subclass handler; the base Handler implementation does nothing.
            super.handleMessage(msg);
        }
    }

    protected abstract void handleMessage(Message msg);

    protected int mPushSpeed = 0;
    protected int mPreviewHeight = 0;
    protected int mPreviewWidth = 0;
    protected int mFrameEncodeRate = 0;
    protected String mRtmpUrl;
    /**
     * Defaults used when no server config is loaded: 1280x720, 15 fps and 800*1024 = 819200 bps.
     */
    protected int mVideoWidth = 1280;
    protected int mVideoHeight = 720;
    protected int mFrameRate = 15;
    protected int mVideoBitrate = 800 * 1024;//转化成bps
    protected int mOrientation = 1;

    protected int mCurrentCameraId = 1;
    protected WeakReference<Context> mActivityWeakReference;
    protected IPushStateListener mIPushEventListener;
    /**
     * Stays false unless the server config sets it.
     */
    protected boolean isSupportHardDecode;

    /**
     * initServerControlParam runs last and calls the overridable beauty methods, so a subclass
     * override runs before the subclass's own field initializers and constructor body.
     */
    public AbsPushManager(Context context) {
        this.mActivityWeakReference = new WeakReference<>(context);
        mInnerHandler = new InnerHandler(this);
        // Clears the shared network-state singleton so state from an earlier pusher does not carry
        // over; onDestroy does the same.
        NetStateChangePushManager.getInstance().reset();
        initServerControlParam();
    }

    private void initServerControlParam() {
        //获取服务器下发的推流配置
        PushConfigBean pushConfigBean = PushAndPullConfigUtil.getInstance().getPushConfigBean();
        // Without a config, the encoding fields keep their defaults, isSupportHardDecode stays
        // false, and the beauty levels are set to 0.5 each without calling
        // enableDefaultBeautyEffect.
        if (pushConfigBean != null) {
            // The server bitrate is multiplied by 1024, so 800 becomes 819200, the same as the
            // default.
            mVideoBitrate = pushConfigBean.getBps() * 1024;
            mFrameRate = pushConfigBean.getFps();
            Logger.t(TAG).d("initServerControlParam =======  mVideoBitrate === " + mVideoBitrate);
            Logger.t(TAG).d("initServerControlParam =======  mFrameRate === " + mFrameRate);
            if (!TextUtils.isEmpty(pushConfigBean.getResolution())) {
                String resolution = pushConfigBean.getResolution();
                try {
                    // Splits on a literal '*', so "1280*720" gives width 1280 and height 720.
                    // Failures are caught and logged; width is assigned before height is parsed,
                    // so a value without a second part leaves width updated and height unchanged.
                    String[] resolutions = resolution.split("\\*");
                    if (resolutions != null && resolutions.length != 0) {
                        mVideoWidth = Integer.parseInt(resolutions[0]);
                        mVideoHeight = Integer.parseInt(resolutions[1]);
                        Logger.t(TAG).d("initServerControlParam =======  mVideoWidth === " + mVideoWidth + "\n   mVideoHeight  ==== " + mVideoHeight);
                    }
                } catch (Exception e) {
                    Logger.t(TAG).e("解析分辨率发生异常");
                }
            }

            // Each raw value is scaled by 0.01 and rounded to one decimal: 72 gives 7.2, rounded
            // to 7, then 0.7. If any result falls outside 0 to 1, the default beauty effect is
            // disabled instead.
            float beatityValue = (float) Math.round(pushConfigBean.getBeauty_param() * 0.01f * 10) / 10;
            float brightnessValue = (float) Math.round(pushConfigBean.getWhitening() * 0.01f * 10) / 10;
            float pinkValue = (float) Math.round(pushConfigBean.getPink() * 0.01f * 10) / 10;
            Logger.t(TAG).d("beatity value ===  " + beatityValue + "  brightness value ===  " + brightnessValue + "  pink value === " + pinkValue);

            if (beatityValue < 0 || beatityValue > 1 || brightnessValue < 0 || brightnessValue > 1 || pinkValue < 0 || pinkValue > 1) {
                enableDefaultBeautyEffect(false);
            } else {
                enableDefaultBeautyEffect(true);
                // Whitening, beauty and pink are passed as the redness, smooth and ruddy
                // parameters respectively.
                setBeautyEffectLevel(brightnessValue, beatityValue,pinkValue);
            }
            isSupportHardDecode = pushConfigBean.isSupportHardWare();
        } else {
            //默认是智能美颜
            setBeautyEffectLevel(0.5f, 0.5f,0.5f);
        }

    }

    /**
     * Logs and returns null when the reference is missing or the context has been collected, so
     * callers must check the result.
     */
    protected Context getContext() {
        if (mActivityWeakReference == null) {
            Logger.t(TAG).e("activityReference == null");
            return null;
        }

        Context mContext = mActivityWeakReference.get();
        if (mContext == null) {
            Logger.t(TAG).e("mContext == null");
            return null;
        }
        return mContext;
    }

    @Override
    public void onDestroy() {
        NetStateChangePushManager.getInstance().reset();
    }

    /**
     * Dropped when no listener has been set through setPushListener.
     */
    protected void onSendPushResult(int result, String msg) {
        if (mIPushEventListener != null) {
            mIPushEventListener.onPushStreamResultCallBack(result, msg);
        }
    }

    @Override
    public void setPushListener(IPushStateListener pushListener) {
        this.mIPushEventListener = pushListener;
    }

    /**
     * From here on most interface methods are empty or return 0 or false, so a subclass that does
     * not override one gets a silent no-op. The beauty calls made during construction likewise
     * have no effect in this base class.
     */
    @Override
    public void onPause(boolean isNetWorkStop) {

    }

    @Override
    public void onResume(boolean isNetWorkStop) {

    }

    @Override
    public void setListener(IPlayerStateListener listener) {

    }

    @Override
    public int addBeautyFilter(int type) {
        return 0;
    }

    @Override
    public int setBeautyEffectLevel(float redness, float smooth,float ruddy) {
        return 0;
    }

    @Override
    public int enableDefaultBeautyEffect(boolean enable) {
        return 0;
    }

    @Override
    public boolean isFrontCamera() {
        return false;
    }


    @Override
    public void bindVideoView(View videoView) {

    }

    @Override
    public void bindVideoView(View mKsyVideoView, ICameraHintView cameraHintView) {

    }

    @Override
    public void setVideoPath(String videoPath) {

    }



    @Override
    public int setZoomOutCamera() {
        return 0;
    }

    @Override
    public int setZoomInCamera() {
        return 0;
    }

    @Override
    public int switchAutoFocus(int x, int y) {
        return 0;
    }

    @Override
    public int switchAutoFocus(boolean isOpen) {
        return 0;
    }

    @Override
    public int switchFlashLight(boolean isOpen) {
        return 0;
    }

    @Override
    public void switchCamera() {

    }

    @Override
    public void setAspectRatio(int aspectRatio) {

    }


    @Override
    public void setOritation(int orientiation) {

    }




    @Override
    public void bindImageRenderView(View mKsyImageRenderView) {

    }

    @Override
    public void enableImageFilter(boolean isEnable) {

    }

    @Override
    public void selectFocusImage(String filterName) {

    }

    @Override
    public boolean isEnableImageFilerMode() {
        return false;
    }

    @Override
    public void startPreview() {

    }

    @Override
    public void stopPreview() {

    }

    @Override
    public void startPushStream() {

    }

    @Override
    public void stopPushStream() {

    }

    /**
     * Reports false unless a subclass overrides it.
     */
    @Override
    public boolean isPreparePushStreamReady() {
        return false;
    }

    /**
     * Assigned in the constructor; messages sent through it reach handleMessage on the Looper
     * thread that created it, as long as the manager is still reachable.
     */
    protected InnerHandler mInnerHandler;

}

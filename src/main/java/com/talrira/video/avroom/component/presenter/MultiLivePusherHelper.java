/*
 * Drives a camera push stream through a replaceable IPusherCompApi. A room-type event posted on a
 * Guava EventBus picks a Baidu or King pusher built with the weakly held context, and a
 * push-stream event then hands it the upload path. Camera, preview, beauty, zoom, focus and push
 * calls go to whichever pusher is current. Before the first room-type event or after onDestroy,
 * that pusher side does nothing and getters return fixed defaults. Push result codes reach the
 * LivePlayerView through an internal listener, which also records in isPushingStream whether the
 * last code was 60001. The flashlight and beauty flags are kept here rather than read back from
 * the pusher.
 */
package com.talrira.video.avroom.component.presenter;

import android.content.Context;
import android.view.View;

import com.google.common.eventbus.Subscribe;
import com.ksyun.media.streamer.capture.camera.ICameraHintView;
import com.talrira.video.avroom.component.player.api.IPlayerStateListener;
import com.talrira.video.avroom.component.presenter.view.IUrlsLoaderListener;
import com.talrira.video.avroom.component.presenter.view.LivePlayerView;
import com.talrira.video.avroom.component.pusher.api.IPushStateListener;
import com.talrira.video.avroom.component.pusher.api.IPusherCompApi;
import com.talrira.video.avroom.component.pusher.baidu.BaiduPushManager;
import com.talrira.video.avroom.component.pusher.king.KingPushManager;
import com.talrira.video.avroom.model.EventLiveRoomModel;
import com.talrira.video.avroom.room.core.AVConstants;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

public class MultiLivePusherHelper {
    private static final String TAG = "MultiLivePusherHelper";
    private IPusherCompApi mIPusherCompApi;
    private LivePlayerView mLivePlayerView;
    private IUrlsLoaderListener mIUrlsLoaderListener;
    private boolean isFlashLightOn = false;
    private boolean isOpenBeautyFull = false;
    /**
     * Set by every push callback: true only after code 60001 and false after any other code, so it
     * reflects just the most recent code.
     */
    private boolean isPushingStream = false;
    /**
     * Held weakly so the helper does not keep the context reachable. getContext returns null once
     * the context is collected or after onDestroy clears the reference, and a pusher built then
     * receives that null.
     */
    private WeakReference<Context> activityReference;
    private Context getContext() {
        if (activityReference == null) {
            Logger.t(TAG).e("activityReference == null");
            return null;
        }

        Context mContext = activityReference.get();
        if (mContext == null) {
            Logger.t(TAG).e("mContext == null");
            return null;
        }
        return mContext;
    }

    /**
     * Sets the upload path on the current pusher before telling the delegate. If no room-type
     * event has created a pusher yet, the path is dropped and only the delegate sees it, so the
     * room-type event must arrive first.
     */
    @Subscribe
    public void PushUrlLoaderListener(EventLiveRoomModel.InnerPushStream innerPushStream) {
        setVideoPath(innerPushStream.getUpStream());
        if (mIUrlsLoaderListener != null) mIUrlsLoaderListener.onPushUrlLoaderCallBack(innerPushStream);

    }

    /**
     * 推流sdk状态监听
     */
    private IPushStateListener pushEventListener = new IPushStateListener() {
        @Override
        public void onPushStreamResultCallBack(int code, String msg) {
            Logger.t(TAG).d("onPushStreamResultCallBack ======" + code);
            // Every code first reaches onPusherStateChanged. The switch below then adds a specific
            // view callback for the listed codes, and any other code gets only this generic one.
            if (mLivePlayerView != null) {
                mLivePlayerView.onPusherStateChanged(code);
            }

            // For example, 60001 sets the flag true, and a following 60098 or 60003 sets it false
            // again.
            isPushingStream = code == 60001;

            switch (code) {
                case 60002:
                case 60007:
                case 60011:
                    if (mLivePlayerView != null) mLivePlayerView.onPushStreamFail();
                    break;

                case 60001:
                    if (mLivePlayerView != null) mLivePlayerView.onPushStreamSucc();
                    break;

                case 60003:
                    if (mLivePlayerView != null) mLivePlayerView.onStopPushStreamSucc();
                    break;

                case 60004:
                    if (mLivePlayerView != null) mLivePlayerView.onStopPushStreamFail();
                    break;

                case 60005:
                    if (mLivePlayerView != null) mLivePlayerView.onPreparePushStreamSuc();
                    break;

                case 60006:
                    if (mLivePlayerView != null) mLivePlayerView.onPreparePushStreamFail();
                    break;

                case 60098:
                    if (mLivePlayerView != null) mLivePlayerView.onShowPushNetWeakState();
                    break;
                case 60097:
                    if (mLivePlayerView != null) mLivePlayerView.onShowPushNetRetryState(msg);
                    break;
                case 60099:
                    if (mLivePlayerView != null) mLivePlayerView.onShowPushNetBreakState();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Only state changes are forwarded; size and buffering updates are ignored. The pusher gets
     * this listener only through setPlayerListener.
     */
    private IPlayerStateListener mIPlayerStateListener = new IPlayerStateListener() {
        @Override
        public void onVideoSizeChanged(final int width, final int height) {

        }

        @Override
        public void onPlayerStateChanged(int state) {
            Logger.t(TAG).d("onPlayerStateChanged ===========  " + state);
            if (mLivePlayerView != null) {
                mLivePlayerView.onPlayerStateChanged(state);
            }
        }

        @Override
        public void onVideoBufferingUpdate(final int percent) {

        }
    };

    public MultiLivePusherHelper(Context context, LivePlayerView livePlayerView) {
        this.mLivePlayerView = livePlayerView;
        this.activityReference = new WeakReference<>(context);
    }
    /**
     * The pusher's own result is not passed back; -1 is returned whether or not a pusher exists.
     */
    public int addBeautyFilter(int enumBeautyFilter) {
        if (mIPusherCompApi != null) mIPusherCompApi.addBeautyFilter(enumBeautyFilter);
        return -1;
    }

    public void bindImageRenderView(View view) {
        if (mIPusherCompApi != null) mIPusherCompApi.bindImageRenderView(view);
    }

    public void bindPushVideoView(View view) {
        if (mIPusherCompApi != null) mIPusherCompApi.bindVideoView(view);
    }

    /**
     * Type 3 selects the Baidu pusher. Every other type, including 6, selects the King pusher. A
     * repeated event for the same pusher keeps the instance the room's views are bound to; another
     * pusher destroys and replaces it, and push or player listeners must be set again afterwards.
     */
    @Subscribe
    public void checkRoomType(EventLiveRoomModel.InnerRoomType innerRoomType) {
        Logger.t(TAG).d("checkRoomType in  ===  " + innerRoomType.toString());

        // True only when a pusher exists and whether it is a Baidu pusher matches whether Baidu is
        // requested. A King pusher with a King or unrecognised request gives false == false, so it
        // is kept. The same pusher with a Baidu request gives false == true, so it is destroyed
        // and replaced.
        boolean isSamePusher = mIPusherCompApi != null
                && (mIPusherCompApi instanceof BaiduPushManager) == (innerRoomType.getPushSdkType() == AVConstants.SDK_TYPE_BAIDU);
        if (mIPusherCompApi != null && !isSamePusher) {
            mIPusherCompApi.onDestroy();
        }
        if (isSamePusher) {
            Logger.t(TAG).d("checkRoomType keeps the current pusher");
        } else if (innerRoomType.getPushSdkType() == AVConstants.SDK_TYPE_BAIDU) {
            mIPusherCompApi = new BaiduPushManager(getContext());
        } else if (innerRoomType.getPushSdkType() == AVConstants.SDK_TYPE_KING) {
            mIPusherCompApi = new KingPushManager(getContext());
        } else {
            mIPusherCompApi = new KingPushManager(getContext());
        }

        Logger.t(TAG).d("checkRoomType  out  ===  " + innerRoomType.toString());
        // The delegate is told only after the field holds the chosen pusher, so calls it makes
        // back into this helper reach that instance.
        if (mIUrlsLoaderListener != null) mIUrlsLoaderListener.onCheckRoomType(innerRoomType);
    }

    /**
     * The flag is stored only when a pusher exists. With none, 0 is returned and isOpenBeautyFull
     * keeps its previous value.
     */
    public int enableDefaultBeautyEffect(boolean mOpenBeautyFull) {
        if (mIPusherCompApi != null) {
            this.isOpenBeautyFull = mOpenBeautyFull;
            return mIPusherCompApi.enableDefaultBeautyEffect(isOpenBeautyFull);
        }
        return 0;
    }

    public void enableImageFilter(boolean enableImage) {
        if (mIPusherCompApi != null) mIPusherCompApi.enableImageFilter(enableImage);
    }

    public boolean isEnableImageFilerMode() {
        if (mIPusherCompApi != null) {
            return mIPusherCompApi.isEnableImageFilerMode();
        }
        return false;
    }

    public boolean isFlashLightOn() {
        return isFlashLightOn;
    }

    /**
     * Defaults to true when no pusher exists.
     */
    public boolean isFrontCamera() {
        if (mIPusherCompApi != null) {
            return mIPusherCompApi.isFrontCamera();
        }
        return true;
    }

    public boolean isOpenBeautyFull() {
        return isOpenBeautyFull;
    }

    public boolean isPreparePushStreamReady() {
        return mIPusherCompApi != null && mIPusherCompApi.isPreparePushStreamReady();
    }

    /**
     * Clearing the weak reference makes getContext return null from here on, so a room-type event
     * arriving later would build a pusher with a null context. The flashlight flag is reset, while
     * isOpenBeautyFull and isPushingStream keep their values.
     */
    public void onDestroy() {
        Logger.t(TAG).d("onDestroy ======  ");

        if (activityReference != null) {
            activityReference.clear();
            activityReference = null;
        }
        if (mIUrlsLoaderListener != null) {
            mIUrlsLoaderListener = null;
        }

        if (mIPusherCompApi != null) {
            mIPusherCompApi.onDestroy();
            mIPusherCompApi = null;
        }


        isFlashLightOn = false;
        if (mLivePlayerView != null) {
            mLivePlayerView = null;
        }
    }

    public void onPause(boolean isRelease) {
        if (mIPusherCompApi != null) mIPusherCompApi.onPause(isRelease);
    }

    public void onResume(boolean isRelease) {
        if (mIPusherCompApi != null) mIPusherCompApi.onResume(isRelease);
    }

    /**
     * Clears the cached flag even when there is no pusher, and tells an existing pusher to switch
     * the light off.
     */
    public void resetFlashLight() {
        isFlashLightOn = false;
        if (mIPusherCompApi != null) {
            mIPusherCompApi.switchFlashLight(isFlashLightOn);
        }
    }

    public void selectFocusImage(String optionPath) {
        if (mIPusherCompApi != null) mIPusherCompApi.selectFocusImage(optionPath);
    }


    public void setOritation(int oritation) {
        if (mIPusherCompApi != null) mIPusherCompApi.setOritation(oritation);

    }

    public void setPlayerListener() {
        if (mIPusherCompApi != null) {
            mIPusherCompApi.setListener(mIPlayerStateListener);
        }
    }

    public void setPushListener() {
        if (mIPusherCompApi != null) {
            mIPusherCompApi.setPushListener(pushEventListener);
        }
    }

    public void setUrlToDelegateListener(IUrlsLoaderListener mIUrlsLoaderListener) {
        this.mIUrlsLoaderListener = mIUrlsLoaderListener;
    }

    public void  setVideoPath(String path) {
        if (mIPusherCompApi != null) mIPusherCompApi.setVideoPath(path);
    }

    /**
     * Returns -1 when no pusher exists, as setZoomOutCamera and switchAutoFocus do; otherwise it
     * returns the pusher's result.
     */
    public int setZoomInCamera() {
        if (mIPusherCompApi != null) {
            return mIPusherCompApi.setZoomInCamera();
        }
        return -1;
    }

    public int setZoomOutCamera() {
        if (mIPusherCompApi != null) {
            return mIPusherCompApi.setZoomOutCamera();
        }
        return -1;
    }

    public void startPreview() {
        if (mIPusherCompApi != null) mIPusherCompApi.startPreview();
    }

    /**
     * If the last push callback was 60001, the view is told of success at once, and the start
     * request is still sent to the pusher. Without a pusher, neither happens.
     */
    public void startPushStream() {
        Logger.t(TAG).d("startPushStream ============  ");
        if (mIPusherCompApi != null) {
            if (isPushingStream) {
                mLivePlayerView.onPushStreamSucc();
            }
            mIPusherCompApi.startPushStream();
        }
    }

    public void stopPreview() {
        if (mIPusherCompApi != null) mIPusherCompApi.stopPreview();
    }

    public void stopPushStream() {
        Logger.t(TAG).d("stopPushStream ============  ");
        if (mIPusherCompApi != null) mIPusherCompApi.stopPushStream();
    }

    public int switchAutoFocus(int x, int y) {
        if (mIPusherCompApi != null) {
            return mIPusherCompApi.switchAutoFocus( x,  y);
        }
        return -1;
    }

    /**
     * The flash flag is cleared even when no pusher exists, so the next switchFlashLight turns it
     * on.
     */
    public void switchCamera() {
        if (mIPusherCompApi != null) mIPusherCompApi.switchCamera();
        isFlashLightOn = false;
    }

    /**
     * Toggles the cached flag before checking for a pusher. From false it becomes true, and with
     * no pusher -1 is returned while the flag stays true.
     */
    public int switchFlashLight() {
        isFlashLightOn = !isFlashLightOn;
        if (mIPusherCompApi != null) {
            return mIPusherCompApi.switchFlashLight(isFlashLightOn);
        }
        return -1;
    }

    /**
     * Overload that also gives the pusher a camera hint view along with the video view.
     */
    public void bindPushVideoView(View video, ICameraHintView focus) {
        if (mIPusherCompApi != null) {
            mIPusherCompApi.bindVideoView(video,focus);
        }
    }
}

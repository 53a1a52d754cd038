/*
 * Base for host fragments that show the local push preview and keep the pusher in step with the
 * fragment lifecycle and the network. onResume resumes the pusher, adds this fragment as
 * enter/quit and player-view listener on the live event delegate, registers with NetworkMonitor
 * and starts the anti view, and onPause undoes the same steps. Network callbacks pause the pusher
 * on loss and post a resume one second later through a WeakHandler, but only while
 * isEnableNetResumeVideo is true. Each pusher call goes through
 * getLiveEventDelegate().getLivePusherHelper() and is skipped when either is null.
 */
package com.talrira.mxbaking.stream.host.media;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.badoo.mobile.util.WeakHandler;
import com.talrira.commonsdk.base.NetworkMonitor;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.PhonePushLiveActivity;
import com.talrira.mxbaking.stream.host.AntiPrintMiPassView;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.orhanobut.logger.Logger;

import org.jetbrains.annotations.NotNull;

import com.talrira.commonsdk.base.net.NetworkChangeWatcher;

public abstract class AbsHostMediaFragment extends UIViewFragment implements
        NetworkChangeWatcher {
    public static final String TAG = "AbsHostMediaFragment";
    /**
     * Holds the delayed resumeRunnable posts; onDestroy clears its queue and sets it to null.
     */
    private WeakHandler mWeakHandler = new WeakHandler();

    /**
     * true 通过监听网络变化来恢复直播视频流的重连  false 不启动该功能
     */
    private boolean isEnableNetResumeVideo = true;

    /**
     * Looked up in initView and may stay null if the layout has no R.id.anti_view, which is why
     * start and stop check it first.
     */
    private AntiPrintMiPassView antiView;

    /**
     * Any other activity, or no activity once detached, counts as not publishing, which selects
     * the false branch in pauseMediaView and resumeMediaView.
     */
    private boolean isInPublishRoomStatus() {
        FragmentActivity activity = getActivity();
        if (activity instanceof PhonePushLiveActivity) {
            return ((PhonePushLiveActivity) activity).isInPublishRoomStatus();
        } else {
            return false;
        }
    }

    /**
     * Paired with unregistNetChangeListener in onPause, so network callbacks reach this fragment
     * only between onResume and onPause.
     */
    private void registNetChangeListener() {
        NetworkMonitor.INSTANCE.addWatcher(this);
    }

    private void startAntiView() {
        if (antiView != null) {
            antiView.start();
        }
    }

    private void stopAntiView() {
        if (antiView != null) {
            antiView.stop();
        }
    }

    private void unregistNetChangeListener() {
        NetworkMonitor.INSTANCE.removeWatcher(this);
    }

    /**
     * Called from onResume and undone by removeDelegateListener in onPause; the calls do nothing
     * while no delegate is bound.
     */
    public void addDelegateListener() {
        Logger.t(TAG).d("resumeMediaLayer");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addOnEnterQuiteListener(this);
            getLiveEventDelegate().addOnLivePlayerViewListener(this);
        }
    }

    @Override
    protected void initView(@NotNull View view) {
        super.initView(view);
        antiView = view.findViewById(R.id.anti_view);
    }

    @Override
    public void notifySdkPushStream() {
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePusherHelper() != null) {
                getLiveEventDelegate().getLivePusherHelper().startPushStream();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy  " + this.hashCode());
        // Cleared before the handler is dropped, so a network callback arriving after destroy
        // skips the branch that would use mWeakHandler.
        isEnableNetResumeVideo = false;
        if (mWeakHandler != null) {
            // A null token removes every pending callback and message, so a queued resumeRunnable
            // cannot run after destroy.
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
    }

    @Override
    public void onNetChangeToMobile(boolean isNetConneted) {
        if (isEnableNetResumeVideo) {
            if (!isNetConneted) {
                pauseMediaView();
            }
            mWeakHandler.postDelayed(resumeRunnable, 1000);
        }
    }

    @Override
    public void onNetChangeToWifi(boolean isNetConneted) {
        if (isEnableNetResumeVideo) {
            if (!isNetConneted) {
                pauseMediaView();
            }
            mWeakHandler.postDelayed(resumeRunnable, 1000);
        }
    }

    @Override
    public void onNetDisconnected() {
        if (isEnableNetResumeVideo) {
            pauseMediaView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause    " + this.hashCode());
        // Mirrors onResume step for step, media first, then delegate listeners, network watcher
        // and anti view.
        pauseMediaView();
        removeDelegateListener();
        unregistNetChangeListener();
        stopAntiView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume   " + this.hashCode());
        resumeMediaView();
        addDelegateListener();
        registNetChangeListener();
        startAntiView();
    }

    public void pauseMediaView() {
        Logger.t(TAG).d("pauseMedia");
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePusherHelper() != null) {
                // The publish-room state is passed straight through as the boolean argument.
                if (isInPublishRoomStatus()) {
                    getLiveEventDelegate().getLivePusherHelper().onPause(true);
                } else {
                    getLiveEventDelegate().getLivePusherHelper().onPause(false);
                }
            }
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
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePusherHelper() != null) {

                //不在推流房间状态时,只有推流准备就绪才恢复
                if (isInPublishRoomStatus()) {
                    getLiveEventDelegate().getLivePusherHelper().onResume(true);
                } else {
                    if (getLiveEventDelegate().getLivePusherHelper().isPreparePushStreamReady()) {
                        getLiveEventDelegate().getLivePusherHelper().onResume(false);
                    }
                }
            }
        }
    }

    /**
     * Posted by both network-change callbacks to retry resumeMediaView after the delay.
     */
    private Runnable resumeRunnable = () -> resumeMediaView();

    /**
     * 实现子类 告诉父类 是否开启 网络恢复视频流逻辑
     */
    protected void setEnableNetResumeVideo(boolean enableNetResumeVideo) {
        // LiveHostOpenGLMediaFragment and its sibling surface-view fragments pass false from
        // initParam, which turns all three network callbacks into no-ops.
        isEnableNetResumeVideo = enableNetResumeVideo;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragement_live_media_layout;
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

}

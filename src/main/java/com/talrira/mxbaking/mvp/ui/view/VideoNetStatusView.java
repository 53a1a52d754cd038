/*
 * Shows a network-status overlay on top of a video player. It checks connectivity through
 * NetworkUtils when the player reports a state change or when a caller asks, and turns the result
 * into a VideoStatus with a message. The VideoStatus overload of displayStatusText picks the text,
 * and the two-argument overload filters repeats, records mCurVideoStatus and releases the
 * PlayerController. The String overload styles the views, mutes or unmutes the controller,
 * notifies the VodPlayerListener and schedules auto-hide. mCurVideoStatus and isPlayedWithMobile
 * are shared state that also decide what a tap on the status box does.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.control.PlayerController;
import com.talrira.mxbaking.stream.view.VideoNetStatusListener;
import com.talrira.mxbaking.stream.view.VodPlayerListener;
import com.talrira.mxbaking.stream.state.VideoStatus;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;
import com.orhanobut.logger.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements VodPlayerView so that a VodPlayerListener can bind it and push player states into
 * onPlayerStateChanged.
 */
public class VideoNetStatusView extends LinearLayout implements VodPlayerView {
    public static String TAG = VideoNetStatusView.class.getSimpleName();
    /**
     * LITTLE and NORMAL are values of layoutSize; any value other than NORMAL inflates the little
     * layout.
     */
    private static final int LITTLE = 0;
    private static final int NORMAL = 1;
    /**
     * Milliseconds a transient status stays visible before postDelayDismiss hides it: 3 * 1000 =
     * 3000 ms.
     */
    private static long SHOW_TIME = 3 * 1000;
    /**
     * Holds the last status accepted by the two-argument displayStatusText; dismissStatusFragment
     * resets it to INIT_STATUS so the same status can be shown again.
     */
    private VideoStatus mCurVideoStatus = VideoStatus.INIT_STATUS;
    public LinearLayout ll_status;
    private ImageView iv_pause;
    private TextView tv_status;
    /**
     * Only read by the repeat check in displayStatusText; while it is false, no status is dropped
     * as a repeat.
     */
    private AtomicBoolean isShowing = new AtomicBoolean(false);
    private boolean isAutoRegisterNetStatus = false;
    private boolean isRegisterEnable = false;
    private boolean isRegisterNetEnable = true;
    /**
     * Once true, NET_MOBILE is shown as a transient notice instead of a blocking prompt that waits
     * for a tap.
     */
    private boolean isPlayedWithMobile = false;
    private PlayerController mIMediaControlMsger;
    private VodPlayerListener mIVideoNetStatusView;
    public VideoNetStatusView(Context context) {
        super(context);
        init(context);
    }

    /**
     * 主动检查网络状态
     */
    public void activeCheckNetStatus() {
        // Three outcomes: disconnected gives NET_UNAVAILABLE, connected over mobile data gives
        // NET_MOBILE, and any other connection shows nothing.
        boolean isConnected = NetworkUtils.isConnected();
        if (!isConnected) {
            displayStatusText(VideoStatus.NET_UNAVAILABLE);
        } else {
            boolean is4G = NetworkUtils.isMobileData();
            if (is4G) {
                displayStatusText(VideoStatus.NET_MOBILE);
            }
        }
    }

    /**
     * Reports only a lost connection and never mobile data; used for later state-3 reports.
     */
    public void checkNetAvailableStatus() {
        boolean isConnected = NetworkUtils.isConnected();
        if (!isConnected) {
            displayStatusText(VideoStatus.NET_UNAVAILABLE);
        }
    }

    /**
     * Field initializers run before constructor bodies, so mHandler exists before init runs, even
     * though it is declared here.
     */
    private WeakHandler mHandler = new WeakHandler();

    public void checkNetMobileStatus() {
        boolean is4G = NetworkUtils.isMobileData();
        if (is4G) {
            displayStatusText(VideoStatus.NET_MOBILE);
        }
    }

    public VideoNetStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, because initView picks the layout from layoutSize, which
        // initAttrs sets; the one-argument constructor always gets the little layout.
        initAttrs(context, attrs);
        init(context);
    }

    /**
     * When false, the listener callbacks onCompletion, onRetry and onPrepared are skipped, but the
     * views still update.
     */
    private boolean isForegroundLayer = true;

    public void disableRegisterStatus() {
        this.isRegisterEnable = false;
        unregistNetChangeListener();
    }

    /**
     * 隐藏 视频状态
     */
    public void dismissStatusFragment() {
        // Hides the whole view, resets the status and resumes the controller that
        // displayStatusText may have released.
        ViewKt.setVisibilityIfChanged(this, View.GONE);
        mCurVideoStatus = VideoStatus.INIT_STATUS;

        if (mIMediaControlMsger != null) {
            mIMediaControlMsger.resume();
        }
    }

    /**
     * 设置 隐藏
     */
    public void dismissStatusText() {
        // Hides the inner status box first, so a later show with showStatusFragment does not
        // reveal stale content until displayStatusText makes it visible again.
        ViewKt.setVisibilityIfChanged(ll_status, View.GONE);

        dismissStatusFragment();
    }

    public void displayStatusText(VideoStatus status) {
        Logger.t(TAG).d("displayStatusText status is  :===== " + status.name());
        // Followers are told after this view's own update, with the current mobile flag, even when
        // the two-argument call returned early as a repeat.
        displayStatusText(status, null);

        if (null != mIDisplayFollowers) {
            mIDisplayFollowers.displayStatusText(status, isPlayedWithMobile);
        }
    }

    public void displayStatusText(VideoStatus status, String statusText) {
        // INIT_STATUS is never displayed and does not change mCurVideoStatus.
        if (status == VideoStatus.INIT_STATUS) {
            return;
        }

        // The empty branch continues. The method returns only when isShowing is true, the current
        // status is a network status, and it equals the requested one; for example, NET_MOBILE
        // requested while NET_MOBILE is showing returns, but NET_WIFI goes on.
        if (!(isShowing.get()) ||
                !(mCurVideoStatus == VideoStatus.NET_UNAVAILABLE || mCurVideoStatus == VideoStatus.NET_WIFI || mCurVideoStatus == VideoStatus.NET_MOBILE) || mCurVideoStatus !=
                        status) {

        } else {
            return;
        }

        // mCurVideoStatus must be set before the switch below, because the String overload
        // branches on this field and not on its argument; a null current status is left unchanged.
        if (mCurVideoStatus == null || mCurVideoStatus == status) {

        } else {
            mCurVideoStatus = status;
        }

        // An empty or null statusText falls back to a resource string; statuses other than these
        // three set no text here.
        switch (status) {
            case NET_UNAVAILABLE:
                displayStatusText(StringUtils.isEmpty(statusText) ? getContext().getString(R.string.video_net_unavailable) : statusText);
                break;
            case NET_WIFI:
                displayStatusText(StringUtils.isEmpty(statusText) ? getContext().getString(R.string.video_net_wifi) : statusText);
                break;
            case NET_MOBILE:
                // The mobile text differs depending on whether the user has already accepted
                // playing over mobile data.
                displayStatusText(StringUtils.isEmpty(statusText) ? (getContext().getString(isPlayedWithMobile ? R.string.video_net_mobile_playing : R.string.video_net_mobile)) :
                        statusText);
                break;
        }

        // Every shown status except NET_WIFI releases the player controller, even before any text
        // has been set for it. INIT_STATUS never gets here, because it returns at the top.
        if (null != mIMediaControlMsger && status != VideoStatus.NET_WIFI) {
            mIMediaControlMsger.release();
        }
    }

    /**
     * Styling depends on mCurVideoStatus, so callers must record the status first, as the
     * two-argument overload does.
     */
    public void displayStatusText(String statusText) {
        Logger.t(TAG).d("displayStatusText statusTextis : ========= " + statusText);
        ViewKt.setVisibilityIfChanged(ll_status, View.VISIBLE);
        ViewKt.setVisibilityIfChanged(tv_status, View.VISIBLE);
        // The box starts out not clickable and is enabled only in branches where a tap has an
        // action.
        ll_status.setEnabled(false);
        // Snapshot of the playback state that decides whether the pause icon shows and the box is
        // clickable.
        boolean isPlaying = (null != mIMediaControlMsger && mIMediaControlMsger.isPlaying()) ? true : false;

        switch (mCurVideoStatus) {
            // Wi-Fi notice: pause icon and click only while playing, muted, and hidden after
            // SHOW_TIME.
            case NET_WIFI:
                if (null != mIVideoNetStatusView && isForegroundLayer) {
                    mIVideoNetStatusView.onCompletion();
                }

                ViewKt.setVisibilityIfChanged(iv_pause, isPlaying ? View.VISIBLE : View.GONE);
                tv_status.setText(statusText);

                if (isPlaying) ll_status.setEnabled(true);
                postDelayDismiss();

                if (null != mIMediaControlMsger) {
                    mIMediaControlMsger.setMuted(true);
                }
                break;
            case NET_MOBILE:
                // If mobile playback was already accepted, this works like the Wi-Fi notice, and
                // also sets the pause icon image.
                if (isPlayedWithMobile) {
                    if (null != mIVideoNetStatusView && isForegroundLayer) {
                        mIVideoNetStatusView.onCompletion();
                    }
                    ViewKt.setVisibilityIfChanged(iv_pause, isPlaying ? View.VISIBLE : View.GONE);
                    iv_pause.setImageResource(2131231371);
                    tv_status.setText(statusText);

                    if (isPlaying) ll_status.setEnabled(true);
                    postDelayDismiss();

                    if (null != mIMediaControlMsger) {
                        mIMediaControlMsger.setMuted(true);
                    }
                } else {
                    // Blocking prompt: always clickable, and any pending auto-dismiss is cancelled
                    // so the prompt stays until the user taps it.
                    ll_status.setEnabled(true);
                    if (null != mHandler) {
                        mHandler.removeCallbacksAndMessages(null);
                    }
                    if (null != mIVideoNetStatusView && isForegroundLayer) {
                        mIVideoNetStatusView.onRetry();
                    }
                    ViewKt.setVisibilityIfChanged(iv_pause, View.VISIBLE);

                    String highlightPlayNowStr = getContext().getString(R.string.video_net_play_now);
                    // If the play-now string appears, it is coloured in place; for example, at
                    // index 10 with length 4, characters 10 to 13 get the base colour, and
                    // otherwise the text is set plain.
                    int pos2 = statusText.indexOf(highlightPlayNowStr);
                    if (pos2 >= 0) {
                        int start = pos2;
                        int len = highlightPlayNowStr.length();
                        SpannableStringBuilder ssb = new SpannableStringBuilder(statusText);
                        ssb.setSpan(new ForegroundColorSpan(ColorUtils.getColor(com.talrira.log.R.color.base_color)), start,
                                start + len, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                        tv_status.setText(ssb);
                    } else {
                        tv_status.setText(statusText);
                    }

                    if (null != mIMediaControlMsger) {
                        // Unlike every other branch, the prompt leaves the player unmuted.
                        mIMediaControlMsger.setMuted(false);
                    }
                }
                break;
            // Covers NET_UNAVAILABLE and any other status: no pause icon, onPrepared, auto-hide
            // and mute.
            default:
                if (null != mIVideoNetStatusView && isForegroundLayer) {
                    mIVideoNetStatusView.onPrepared();
                }
                ViewKt.setVisibilityIfChanged(iv_pause, View.GONE);
                tv_status.setText(statusText);
                postDelayDismiss();

                if (null != mIMediaControlMsger) {
                    mIMediaControlMsger.setMuted(true);
                }
                break;
        }

        // The whole view is made visible last, after its children are configured.
        showStatusFragment();
    }

    public void enableRegisterStatus() {
        this.isRegisterEnable = true;
        registNetChangeListener();
    }

    public void ensurePlayWithMobile(boolean isPlayed) {
        // The flag is set to true for both argument values. true only dismisses; false also stops
        // and rebinds the listener and tells followers about the user's choice.
        this.isPlayedWithMobile = true;
        if (isPlayed) {
            dismissStatusText();
        } else {
            if (null != mIVideoNetStatusView) {
                mIVideoNetStatusView.onStop();
            }
            if (mIVideoNetStatusView instanceof VideoNetStatusListener) {
                ((VideoNetStatusListener) mIVideoNetStatusView).bindNetStatusView(this);
            }
            // Dismissing here also resumes the controller through dismissStatusFragment.
            dismissStatusText();

            if (null != mIDisplayFollowers) {
                mIDisplayFollowers.onUserClickPlayWithMobile();
            }
        }
    }

    public IDisplayFollowers getIDisplayFollowers() {
        return mIDisplayFollowers;
    }

    public boolean isPausedInMobileData() {
        // True only while NET_MOBILE is current and the user has not accepted mobile playback.
        return (!(mCurVideoStatus != VideoStatus.NET_MOBILE) && !isPlayedWithMobile);
    }

    public boolean isPlayedWithMobile() {
        return isPlayedWithMobile;
    }

    public boolean isRegisterEnable() {
        return this.isRegisterEnable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.t(TAG).d("onAttachedToWindow  isAutoRegisterNetStatus is : === " + isAutoRegisterNetStatus + " ===== isRegisterEnable is : ==== " + isRegisterEnable);
        // Registers only when both the XML auto flag and isRegisterEnable are set, and unbinds the
        // player listener first.
        if (this.isAutoRegisterNetStatus && isRegisterEnable) {
            if (mIVideoNetStatusView != null) {
                mIVideoNetStatusView.unbindPlayerView(this);
            }
            this.registNetChangeListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.t(TAG).d("onDetachedFromWindow");
        // Cancels pending auto-dismiss and delayed network checks so they do not run after detach.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        Logger.t(TAG).d("onPlayerStateChanged state is : ========== " + state);
        switch (state) {
            // State 5 defers the full network check by 200 ms through mHandler.
            case 5:
                if (null != mHandler) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            activeCheckNetStatus();
                        }
                    }, 200);
                }
                break;
            case -1:
                Logger.t(TAG).e("play preview break exception ...");
                break;
            case 2:
                activeCheckNetStatus();
                break;
            // The first state-3 report runs a full check; later ones only look for a lost
            // connection.
            case 3:
                // only the first time also checks for mobile data
                if (isFirst) {
                    isFirst = false;
                    activeCheckNetStatus();
                } else {
                    checkNetAvailableStatus();
                }
                break;
        }
    }

    public void setForegroundLayer(boolean isForegroundLayer) {
        this.isForegroundLayer = isForegroundLayer;
    }

    public void setIDisplayFollowers(IDisplayFollowers mIDisplayFollowers) {
        this.mIDisplayFollowers = mIDisplayFollowers;
    }

    public void setIMediaControlMsger(PlayerController mIMediaControlMsger) {
        this.mIMediaControlMsger = mIMediaControlMsger;
    }

    public void setIVideoNetStatusViewAndBind(VodPlayerListener mIVideoNetStatusView) {
        this.mIVideoNetStatusView = mIVideoNetStatusView;
        // Whether this binds or unbinds depends on isRegisterEnable at call time, so set that flag
        // first.
        if (mIVideoNetStatusView != null) {
            if(isRegisterEnable){
                mIVideoNetStatusView.unbindPlayerView(this);
            }else {
                mIVideoNetStatusView.bindPlayerView(this);
            }
        }
    }

    public void setPlayedWithMobile(boolean playedWithMobile) {
        isPlayedWithMobile = playedWithMobile;
    }

    public void setRegisterEnable(boolean isRegisterEnable) {
        this.isRegisterEnable = isRegisterEnable;
    }

    public void setVideoNetStatusController(VideoNetStatusController mVideoNetStatusController) {
        this.mVideoNetStatusController = mVideoNetStatusController;
    }

    public void showStatusFragment() {
        ViewKt.setVisibilityIfChanged(this, View.VISIBLE);
    }

    public void unbindAllListeners() {
        if (mIVideoNetStatusView != null) {
            // Calls bindPlayerView on the listener and then drops the network controller.
            mIVideoNetStatusView.bindPlayerView(this);
        }
        this.unregistNetChangeListener();
    }

    /**
     * 播放或暂停状态确定
     */
    public void updateStartPauseButton(boolean isPlaying) {
        // Leaves the icon alone while the blocking mobile prompt is shown; otherwise it shows the
        // icon and makes the box clickable.
        if (mCurVideoStatus != VideoStatus.NET_MOBILE || isPlayedWithMobile) {
            ViewKt.setVisibilityIfChanged(iv_pause, View.VISIBLE);
            ll_status.setEnabled(true);
            iv_pause.setImageResource(isPlaying ? 2131231374 : 2131231371);
        }
    }

    private IDisplayFollowers mIDisplayFollowers;

    private LayoutInflater mLayoutInflater;
    private VideoNetStatusController mVideoNetStatusController;

    private void init(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Attributes are read by index 0 to 3, in the order of the VideoNetStatusView styleable,
        // and each keeps its field default when absent.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoNetStatusView);
        this.isAutoRegisterNetStatus = a.getBoolean(0, isAutoRegisterNetStatus);
        this.isRegisterEnable = a.getBoolean(1, isRegisterEnable);
        this.isRegisterNetEnable = a.getBoolean(2, isRegisterNetEnable);
        this.layoutSize = a.getInt(3, layoutSize);
        a.recycle();
    }

    private void initView() {
        if (layoutSize == NORMAL) {
            mLayoutInflater.inflate(R.layout.view_video_net_status_normal, this, true);
        } else {
            mLayoutInflater.inflate(R.layout.view_video_net_status_little, this, true);
        }

        ll_status = findViewById(R.id.ll_status);
        iv_pause = findViewById(R.id.iv_pause);
        tv_status = findViewById(R.id.tv_status);

        ll_status.setOnClickListener(v -> onStatusClick(v));
    }

    private void onStatusClick(View v) {
        // A tap on the blocking mobile prompt confirms mobile playback; any other tap pauses the
        // player.
        if (!isPlayedWithMobile && mCurVideoStatus == VideoStatus.NET_MOBILE) {
            ensurePlayWithMobile(false);
        } else {
            if (null != mIMediaControlMsger) {
                mIMediaControlMsger.pause();
            }
        }
    }


    private void postDelayDismiss() {
        if (null != mHandler) {
            // Removing all callbacks restarts the 3000 ms window, and also cancels a delayed check
            // queued by state 5.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissStatusText();
                }
            }, SHOW_TIME);
        }
    }

    private void registNetChangeListener() {
        // The controller is created and registered at most once per registration, and only if the
        // XML flag allows network registration. Unregistering drops the controller, so a later
        // call registers again.
        if (isRegisterNetEnable && mVideoNetStatusController == null) {
            setVideoNetStatusController(new VideoNetStatusController(this));
            mVideoNetStatusController.registNetChangeListener();
        }
    }

    private void unregistNetChangeListener() {
        if (mVideoNetStatusController != null) {
            mVideoNetStatusController.unregistNetChangeListener();
            // Dropping the controller lets a later registNetChangeListener create and register a
            // fresh one.
            mVideoNetStatusController = null;
        }
    }

    private int layoutSize = LITTLE;

    /**
     * Cleared on the first state-3 report, so only that report checks for mobile data.
     */
    private boolean isFirst = true;

    /**
     * These VodPlayerView callbacks are accepted and intentionally do nothing.
     */
    @Override
    public void onVideoSizeChanged(int width, int height) {

    }

    @Override
    public void onVideoBufferingUpdate(int percent) {

    }

    @Override
    public void onPusherStateChanged(int state) {

    }
}

/*
 * Abstract full-screen overlay of controls for on-demand video. It inflates one layout, caches the
 * child views in a holder, and turns touch gestures and seek-bar drags into seek, volume and
 * brightness changes. Each constructor runs init, which builds the handler first, then the views,
 * then the listeners. The container's touch listener passes every event to a GestureDetector,
 * which fixes one gesture type per touch: a vertical drag on the left half sets brightness, a
 * vertical drag on the right half sets music volume, and a horizontal drag previews a seek that
 * the handler sends on after 500 ms without movement. The top and bottom panels animate in and out
 * together and hide themselves 4000 ms after they finish showing; subclasses supply position,
 * duration, playing state and click handling.
 */
package com.talrira.mxbaking.stream.vod.mediacontroller;

import android.content.ContentResolver;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.BrightnessUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.log.R;
import com.talrira.mxbaking.mvp.model.video.KeyFrameModel;
import com.talrira.mxbaking.mvp.ui.view.MXAnimationUtils;
import com.talrira.mxbaking.mvp.ui.view.VideoNetStatusView;
import com.talrira.mxbaking.stream.vod.presenter.VodNetStatusPresenter;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

/**
 * Subclasses must implement getCurrentTime, isPlaying, getDuration and onClick. The seek code
 * treats the first and third as milliseconds in the same unit, comparing duration against 5, 45
 * and 90 minute limits written as minutes times 60000.
 */
public abstract class AbsVodMediaController extends RelativeLayout implements MediaControllerView, View.OnClickListener {

    protected Context mContext;
    private static final String TAG = "AbsVodMediaController";
    /**
     * Duration passed to every panel and button animation started by showOrHideControllerUi.
     */
    protected static final int ANIM_DURATION = 300;

    /**
     * Delay given to postDelayed before mHideControllerUiRunnable hides the panels once they have
     * finished showing.
     */
    protected static final int HIDE_DELAY_TIME = 4000;
    public int id_status;
    public boolean isFullScreen;
    /**
     * Lower bound for the brightness read in getCurrentLight and set by onLightSlide; updateLight
     * subtracts it so the shown percentage starts at 0.
     */
    protected static final int MIN_BRIGHTNESS = 25;
    /**
     * Debounce window for gesture seeks: each new preview replaces the pending MSG_UPDATE_TW
     * message, so seekTo fires only after the drag has rested this long.
     */
    private static final int MILL_DELAY = 500;
    private static final int MSG_UPDATE_TW = 101;
    /**
     * Created in init before initView, because initView calls cancelDelayHideControllerUi, which
     * uses this handler.
     */
    protected ControllerHandler mHandler;
    protected RetryAction mCurrentRetryAction;
    protected long mVodDetailDuration;
    public long mHeadKeyFramePosition;
    public boolean isEditMode = false;
    public KeyFrameModel mHeadKeyFrameModel;
    /**
     * True only while the user holds the seek-bar thumb; displayStateVideoPlayPosition then stops
     * moving the bar under the finger.
     */
    protected boolean mSeekBegins = false;
    /**
     * Set when a show or hide animation starts and cleared only by the bottom panel's end
     * callback; showOrHideControllerUi drops any call made while it is set rather than queuing it.
     */
    protected boolean mAnimingControlPanel = false;
    protected RelativeLayout mFullScreenPlayerContainer;
    protected FullPlayerViewHolder mFullPlayerViewHolder;
    private MyGestureListener mGestureListener;
    protected View mContentView;
    protected PlayActionListener mPlayActionClickListener;
    private GestureDetector mGestureDetector;
    protected AudioManager mAudioManager;
    /**
     * Music stream volume captured at each touch-down; onVolumeSlide adds the drag offset to this
     * base instead of to the live volume.
     */
    protected int mVolume = -1;
    protected int mMaxVolume = 0;
    /**
     * Playback position captured at touch-down, clamped to 0; onProgressSlide adds its offset to
     * this base.
     */
    protected int mProgress = -1;
    /**
     * System brightness captured at touch-down, at least MIN_BRIGHTNESS; onLightSlide adds its
     * offset to this base.
     */
    protected int mLight = -1;
    protected boolean mVideoInfoPrepared = false;
    protected String mVideoName = "";
    protected int mDuration = 0;
    protected boolean brightnessUsed = false;
    protected boolean retryOrLimitSystemBarVisible = false;

    /**
     * Last target position chosen by a gesture seek or a seek-bar release.
     */
    protected int endProgress;
    /**
     * True during a horizontal gesture seek while seeking is enabled, and cleared on ACTION_UP or
     * ACTION_CANCEL. While it is set, playback updates do not overwrite the seek bar.
     */
    protected boolean draging;
    /**
     * Last value the user dragged the seek bar to. onStopTrackingTouch reads it as a percentage of
     * the duration.
     */
    private int seekProgress;
    /**
     * When false, horizontal gestures are still classified as seeks but neither preview nor seek;
     * the seek bar is not affected.
     */
    private boolean enableProgressSeek = true;
    public int mPlayLayout = 1;
    /**
     * 正在延时隐藏ControllerUI
     */
    private boolean isControllerDelayingDismiss;


    /**
     * Holds the views of layout_vod_media_controller. initView fills every field once, so later
     * code reads views from here instead of searching the tree again.
     */
    protected static class FullPlayerViewHolder {
        View bgView;
        RelativeLayout topPanel;
        RelativeLayout statusBarContainer;
        RelativeLayout backContainer;
        TextView titleText;
        LinearLayout loadingLayout;
        RelativeLayout netStatusContainer;
        ViewGroup lightContainer;
        ImageView lightIcon;
        TextView lightText;
        RelativeLayout retryContainer;
        ImageView retryImage;
        View bottomPanel;
        SeekBar seekBar;
        TextView leftTimeText;
        TextView currentTimeText;
        ViewGroup progressContainer;
        View progressBarView;
        ImageView forwardIcon;
        TextView currentProgressText;
        TextView totalProgressText;
        ViewGroup volumeContainer;
        ImageView volumeIcon;
        TextView volumeText;

        VideoNetStatusView netStatusView;
        TextView errorTipText;
        ImageView playPauseButton;
        ImageView topIcon;
        RelativeLayout centerPanel;
        TextView centerText;
        TextView functionText;
        RelativeLayout functionContainer;
        ImageView backwardIcon;
    }

    /**
     * Failure kinds that a PlayActionListener can receive through onRetryAction;
     * mCurrentRetryAction holds one of them.
     */
    public enum RetryAction {
        ERROR_VIDEO_INFO, ERROR_VIDEO_PLAY_NET_BREAK, ERROR_VIDEO_PLAYING_COMPLETE
    }

    /**
     * All four constructors call the matching RelativeLayout constructor and then init, so views
     * and listeners exist whichever constructor inflation uses.
     */
    public AbsVodMediaController(Context context) {
        super(context);
        init(context);
    }

    public AbsVodMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsVodMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AbsVodMediaController(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Null-guarded. Enables status registration, binds the presenter, then checks the network at
     * once so the view shows the current state right after binding.
     */
    public void setIVideoNetStatusViewAndBind(VodNetStatusPresenter vodNetStatusPresenter) {

        if (mFullPlayerViewHolder != null && mFullPlayerViewHolder.netStatusView != null) {
            mFullPlayerViewHolder.netStatusView.enableRegisterStatus();
            mFullPlayerViewHolder.netStatusView.setIVideoNetStatusViewAndBind(vodNetStatusPresenter);
            mFullPlayerViewHolder.netStatusView.checkNetAvailableStatus();
        }
    }

    /**
     * Order matters: mHandler must exist before initView, and initViewListener attaches listeners
     * to views that initView looks up.
     */
    protected void init(Context context) {
        mContext = context;
        mHandler = new ControllerHandler(this);
        initView();
        initViewListener();
    }

    private void initView() {
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Because inflate is given this view as root, the layout is attached here and the call
        // returns this controller. mContentView and getContentView therefore refer to the
        // controller itself, and its size sets the gesture scales.
        mContentView = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_vod_media_controller, this);
        mFullScreenPlayerContainer = (RelativeLayout) mContentView.findViewById(R.id.fl_full_screen_container);
        mFullPlayerViewHolder = new FullPlayerViewHolder();
        mFullPlayerViewHolder.bgView = mFullScreenPlayerContainer.findViewById(R.id.view_bg);
        mFullPlayerViewHolder.topPanel = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.ll_top);
        mFullPlayerViewHolder.statusBarContainer = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.fl_status_bar_container);
        // Pushes the status-bar row down by the system status bar height so its content starts
        // below that bar.
        mFullPlayerViewHolder.statusBarContainer.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
        mFullPlayerViewHolder.backContainer = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.fl_back_container);
        mFullPlayerViewHolder.titleText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_title);

        mFullPlayerViewHolder.loadingLayout = (LinearLayout) mFullScreenPlayerContainer.findViewById(R.id.ll_loading);

        mFullPlayerViewHolder.netStatusView = (VideoNetStatusView) mFullScreenPlayerContainer.findViewById(R.id.view_net_status);
        mFullPlayerViewHolder.retryImage = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_retry_image);
        mFullPlayerViewHolder.bottomPanel = mFullScreenPlayerContainer.findViewById(R.id.ll_bottom);
        mFullPlayerViewHolder.retryContainer = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.fl_retry_container);

        mFullPlayerViewHolder.seekBar = (SeekBar) mFullScreenPlayerContainer.findViewById(R.id.sb_progressbar);
        mFullPlayerViewHolder.leftTimeText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_left_time);
        mFullPlayerViewHolder.currentTimeText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_current_time);
        mFullPlayerViewHolder.progressBarView = mFullScreenPlayerContainer.findViewById(R.id.view_progress_bg);

        mFullPlayerViewHolder.progressContainer = (ViewGroup) mFullScreenPlayerContainer.findViewById(R.id.ll_progress_container);
        mFullPlayerViewHolder.forwardIcon = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_forward_icon);
        mFullPlayerViewHolder.backwardIcon = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_backward_icon);
        mFullPlayerViewHolder.currentProgressText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_current_progress);
        mFullPlayerViewHolder.totalProgressText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_total_progress);

        mFullPlayerViewHolder.volumeContainer = (ViewGroup) mFullScreenPlayerContainer.findViewById(R.id.ll_volume_container);
        mFullPlayerViewHolder.volumeIcon = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_volume_icon);
        mFullPlayerViewHolder.volumeText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_volume_text);

        mFullPlayerViewHolder.lightContainer = (ViewGroup) mFullScreenPlayerContainer.findViewById(R.id.ll_light_container);
        mFullPlayerViewHolder.lightIcon = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_light_icon);
        mFullPlayerViewHolder.lightText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_light_text);

        mFullPlayerViewHolder.netStatusContainer = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.fl_net_status_container);
        // The visibility of the net status container is decided once here from
        // MXUtilKt.isNearScreenRatio(0, 0).
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.netStatusContainer, MXUtilKt.isNearScreenRatio(0, 0) ? View.GONE : View.VISIBLE);

        mFullPlayerViewHolder.errorTipText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_error_tip_text);
        mFullPlayerViewHolder.topIcon = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_top_icon);
        mFullPlayerViewHolder.centerPanel = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.rl_center_panel);
        mFullPlayerViewHolder.centerText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_center_text);
        mFullPlayerViewHolder.functionContainer = (RelativeLayout) mFullScreenPlayerContainer.findViewById(R.id.rl_function_container);
        mFullPlayerViewHolder.functionText = (TextView) mFullScreenPlayerContainer.findViewById(R.id.tv_function_text);
        mFullPlayerViewHolder.playPauseButton = (ImageView) mFullScreenPlayerContainer.findViewById(R.id.iv_play_pause);

        // Runs at construction to clear any pending hide and reset isControllerDelayingDismiss; it
        // works only because init built mHandler first.
        cancelDelayHideControllerUi();
        mFullPlayerViewHolder.leftTimeText.setMinWidth(SizeUtils.dp2px(50));
        mFullPlayerViewHolder.currentTimeText.setMinWidth(SizeUtils.dp2px(50));
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    public void initFunctionUi() {

    }

    private void initViewListener() {
        // Every touch on the full-screen container goes through FullGestureListener, which feeds
        // the detector and handles release itself.
        mFullScreenPlayerContainer.setOnTouchListener(new FullGestureListener(this));
        mFullPlayerViewHolder.backContainer.setOnClickListener(this);
        mFullPlayerViewHolder.seekBar.setOnSeekBarChangeListener(mSeekBarChangeListener);
        // MIN_DISTANCE is 10 dp in pixels; a drag must pass it on its main axis before onScroll
        // fixes a gesture type.
        mGestureListener = new AbsVodMediaController.MyGestureListener(SizeUtils.dp2px(10), this);
        mGestureDetector = new GestureDetector(mContext, mGestureListener);
        mFullPlayerViewHolder.retryImage.setOnClickListener(this);
        mFullPlayerViewHolder.netStatusContainer.setOnClickListener(this);
        mFullPlayerViewHolder.topIcon.setOnClickListener(this);
        mFullPlayerViewHolder.centerPanel.setOnClickListener(this);
        mFullPlayerViewHolder.functionContainer.setOnClickListener(this);
        mFullPlayerViewHolder.playPauseButton.setOnClickListener(this);
        // Gives this controller, as a MediaControllerView, to the net status view so it can report
        // to the controller.
        mFullPlayerViewHolder.netStatusView.setIMediaControlMsger(this);
    }

    /**
     * Null-guarded. Releases every listener the net status view registered.
     */
    public void onDestroy() {
        if (mFullPlayerViewHolder != null && mFullPlayerViewHolder.netStatusView != null) {
            mFullPlayerViewHolder.netStatusView.unbindAllListeners();
        }
    }

    /**
     * Hiding runs before the flag is stored, because showOrHideControllerUi returns at once while
     * isEditMode is true; storing the flag first would stop the hide when entering edit mode.
     */
    public void setEditMode(boolean isEditMode) {
        showOrHideControllerUi(!isEditMode);
        this.isEditMode = isEditMode;
        // If playback is running on either entry or exit, the listener's start/pause toggle is
        // used to stop it.
        if (isPlaying()) {
            if (mPlayActionClickListener != null) {
                mPlayActionClickListener.onStartPauseClicked();
            }
        }
        if (mPlayActionClickListener != null) {
            // onEditModeEnter fires only when entering edit mode; onEditModeChanged fires on every
            // call, including exit.
            if (isEditMode) {
                mPlayActionClickListener.onEditModeEnter();
            }
            mPlayActionClickListener.onEditModeChanged(isEditMode);
        }
        // These two hooks are empty here and run after the listener has been told of the new mode.
        changeKeyFrameLayout();
        showOrHideEditModeControllerUi(isEditMode);
    }

    /**
     * Empty hook; setEditMode calls it after notifying the listener and before
     * showOrHideEditModeControllerUi.
     */
    public void changeKeyFrameLayout() {

    }

    /**
     * Empty hook; setEditMode calls it last with the new mode.
     */
    public void showOrHideEditModeControllerUi(boolean isEditMode) {

    }

    /**
     * Debounces gesture seeks: any queued MSG_UPDATE_TW is removed before the new position is
     * posted. Previews at 0, 100 and 200 ms leave only the last one, which ControllerHandler
     * delivers as seekTo at about 700 ms.
     */
    private void updateLocalTimeAndTwTimeOffset(int progress) {
        mHandler.removeMessages(MSG_UPDATE_TW);
        Message message = mHandler.obtainMessage();
        message.what = MSG_UPDATE_TW;
        message.obj = progress;
        mHandler.sendMessageDelayed(message, MILL_DELAY);
    }

    public void checkSaveHeadKeyFrame() {

    }

    /**
     * Chooses the pause icon while playing and the play icon otherwise. Resumed playback also
     * hides the retry image, and the net status view is updated only while its ll_status panel is
     * visible.
     */
    public void updateStartPauseButton(boolean isPlaying) {
        int playRes = isPlaying ? R.drawable.video_pause : R.drawable.video_play;
        mFullPlayerViewHolder.playPauseButton.setImageResource(playRes);
        if (isPlaying) {
            hideRetryLayout();
        }
        if (isNetStatusViewShow()) {
            mFullPlayerViewHolder.netStatusView.updateStartPauseButton(isPlaying);
        }
    }

    /**
     * 显示或隐藏播放状态  网络状态
     */
    protected void showOrHidePlayOrPauseState() {
        // The button may show only while the top panel is visible and no net status panel is up.
        // Any of the four overlays (loading, seek preview, volume, light) forces it gone
        // regardless.
        boolean shouldShowPlayOrPause = mFullPlayerViewHolder.topPanel.getVisibility() == VISIBLE && !isNetStatusViewShow();
        if (mFullPlayerViewHolder.loadingLayout.getVisibility() == VISIBLE || mFullPlayerViewHolder.progressContainer.getVisibility() == VISIBLE
                || mFullPlayerViewHolder.volumeContainer.getVisibility() == VISIBLE || mFullPlayerViewHolder.lightContainer.getVisibility() == VISIBLE) {
            ViewUtils.setViewVisibility(mFullPlayerViewHolder.playPauseButton, View.GONE);
        } else {
            ViewUtils.setViewVisibility(mFullPlayerViewHolder.playPauseButton, shouldShowPlayOrPause ? View.VISIBLE : View.GONE);
        }
        // The icon is refreshed even when the button has just been hidden, so it is correct the
        // next time it appears.
        updateStartPauseButton(isPlaying());
    }

    /**
     * Null-guarded on both the view and its ll_status child; only the inner panel's visibility
     * counts, not the outer view's.
     */
    private boolean isNetStatusViewShow() {
        return mFullPlayerViewHolder.netStatusView != null && mFullPlayerViewHolder.netStatusView.ll_status != null && mFullPlayerViewHolder.netStatusView.ll_status.getVisibility() == VISIBLE;
    }


    private void hideRetryOrLimitedLayout() {
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.retryImage, GONE);
    }

    /**
     * Current playback position. onDown casts it to int and clamps negatives to 0, and gesture and
     * seek-bar previews compare against it to decide direction.
     */
    public abstract long getCurrentTime();

    public abstract boolean isPlaying();

    /**
     * Total length; a value of 0 or less makes playback sync, gesture seek previews and seek-bar
     * previews skip their work.
     */
    public abstract long getDuration();

    @Override
    public abstract void onClick(View view);

    /**
     * Stores the flag that onScroll checks before starting a horizontal seek.
     */
    @Override
    public void enableProgressSeek(boolean enableProgressSeek) {
        this.enableProgressSeek = enableProgressSeek;
    }

    /**
     * If no auto-hide countdown is pending, the panels are hidden at once. Otherwise they stay up
     * for the countdown and only the play/pause button's visibility is recomputed.
     */
    @Override
    public void onNetStatusViewDismiss() {
        Logger.t(TAG).d("onNetStatusViewDismiss isControllerDelayingDismiss is  :==== " + isControllerDelayingDismiss);
        if (!isControllerDelayingDismiss) {
            showOrHideControllerUi(false);
        } else {
            showOrHidePlayOrPauseState();
        }
    }

    /**
     * Hides the button and panels before the status panel takes over. The final cancel also clears
     * isControllerDelayingDismiss when the panels were already hidden, so the next
     * onNetStatusViewDismiss takes its hide branch.
     */
    @Override
    public void onNetStatusViewStartShow() {
        Logger.t(TAG).d("onNetStatusViewStartShow");
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.playPauseButton, GONE);
        showOrHideControllerUi(false);
        updateStartPauseButton(isPlaying());
        cancelDelayHideControllerUi();
    }

    /**
     * Relays the net status view's start/pause request to the listener when one is set.
     */
    @Override
    public void onStartPauseClicked() {
        if (mPlayActionClickListener != null) {
            mPlayActionClickListener.onStartPauseClicked();
        }
    }

    public void showVideoLayout() {
        ViewUtils.setViewVisibility(mFullScreenPlayerContainer, VISIBLE);
    }

    /**
     * The top panel's visibility stands for whether the controls are shown. Calls made in edit
     * mode, or while a panel animation runs, are ignored, and requests to reach the state already
     * in place do nothing.
     */
    public void showOrHideControllerUi(boolean isShow) {
        Logger.t(TAG).d("showOrHideControllerUi isShow=" + isShow);
        if (isEditMode) return;
        if (mAnimingControlPanel) return;
        Logger.t(TAG).d("showOrHideControllerUi isShow=" + isShow + "，mAnimingControlPanel=" + mAnimingControlPanel);
        if (!isShow) {
            if (mFullPlayerViewHolder.topPanel.getVisibility() == VISIBLE) {
                Logger.t(TAG).d("showOrHideControllerUi start hide");
                mAnimingControlPanel = true;
                // Hiding cancels any pending auto-hide so the runnable cannot fire later against
                // panels that are already going away.
                cancelDelayHideControllerUi();
                MXAnimationUtils.dismissWithAnimationFromTop(mFullPlayerViewHolder.topPanel, ANIM_DURATION, null);
                MXAnimationUtils.dismissWithAnimationFromAlpha(mFullPlayerViewHolder.bgView, ANIM_DURATION, null);
                // The button fades only if it is visible and no loading indicator covers the
                // centre.
                if (mFullPlayerViewHolder.loadingLayout.getVisibility() != VISIBLE && mFullPlayerViewHolder.playPauseButton.getVisibility() == VISIBLE) {
                    MXAnimationUtils.dismissWithAnimationFromAlpha(mFullPlayerViewHolder.playPauseButton, ANIM_DURATION, null);
                }
                // Only the bottom panel's listener clears mAnimingControlPanel, so the animations
                // started together are treated as ending together, after the same ANIM_DURATION.
                MXAnimationUtils.dismissWithAnimationFromBottom(mFullPlayerViewHolder.bottomPanel, ANIM_DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAnimingControlPanel = false;
                    }
                });
            }
        } else {
            if (mFullPlayerViewHolder.topPanel.getVisibility() != VISIBLE) {
                Logger.t(TAG).d("showOrHideControllerUi start show");
                mAnimingControlPanel = true;
                cancelDelayHideControllerUi();
                MXAnimationUtils.displayWithAnimationAlpha(mFullPlayerViewHolder.bgView, ANIM_DURATION, null);
                MXAnimationUtils.displayWithAnimationFromTop(mFullPlayerViewHolder.topPanel, ANIM_DURATION, null);
                // The button fades in only when neither the loading layout nor the net status
                // panel is showing.
                if (mFullPlayerViewHolder.loadingLayout.getVisibility() != VISIBLE && !isNetStatusViewShow()) {
                    MXAnimationUtils.displayWithAnimationAlpha(mFullPlayerViewHolder.playPauseButton, ANIM_DURATION, null);
                }
                MXAnimationUtils.displayWithAnimationFromBottom(mFullPlayerViewHolder.bottomPanel, ANIM_DURATION, new MXAnimationUtils.IAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mAnimingControlPanel = false;
                        // Starts the HIDE_DELAY_TIME countdown once the panels have fully
                        // appeared, not when the show began.
                        delayHideControllerUi();
                    }
                });
            }
        }
    }

    private boolean isRetryViewVisible() {
        return mFullPlayerViewHolder.retryImage.getVisibility() == VISIBLE;
    }

    /**
     * Does nothing while the retry image is visible. Otherwise it shows the panels if the top
     * panel is not visible and hides them if it is.
     */
    public void toggleControlPanel() {
        if (isRetryViewVisible()) return;
        showOrHideControllerUi(!(mFullPlayerViewHolder.topPanel.getVisibility() == VISIBLE));
    }

    /**
     * Skipped entirely while the net status view reports playback paused on mobile data.
     */
    public void showResumeForgroundVideoState() {
        if (isNetStatusViewPausedInMobileData()) return;
        showOrHideControllerUi(true);
        showOrHidePlayOrPauseState();
        avoidPlayPauseConflict();
    }

    /**
     * While any overlay (loading, seek preview, volume or light) is visible, the play/pause button
     * is hidden, and so is the net status view if its panel is up.
     * checkShowNetStatusAfterHideGuestureViews brings that view back when an overlay closes.
     */
    protected void avoidPlayPauseConflict() {
        if (mFullPlayerViewHolder.loadingLayout.getVisibility() == VISIBLE
                || mFullPlayerViewHolder.progressContainer.getVisibility() == VISIBLE
                || mFullPlayerViewHolder.volumeContainer.getVisibility() == VISIBLE
                || mFullPlayerViewHolder.lightContainer.getVisibility() == VISIBLE) {
            ViewUtils.setViewVisibility(mFullPlayerViewHolder.playPauseButton, GONE);
            if (isNetStatusViewShow()) {
                ViewUtils.setViewVisibility(mFullPlayerViewHolder.netStatusView, GONE);
            }
        }
    }

    /**
     * Null-guarded; false when the holder or net status view is missing.
     */
    public boolean isNetStatusViewPausedInMobileData() {
        if (mFullPlayerViewHolder != null && mFullPlayerViewHolder.netStatusView != null) {
            return mFullPlayerViewHolder.netStatusView.isPausedInMobileData();
        }
        return false;
    }

    protected void avoidLoadingConflict() {
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.loadingLayout, GONE);
    }

    protected void avoidGestureProgressConflictWithLoading() {
        hideProgress();
    }

    public void hideRetryLayout() {
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.retryImage, View.GONE);
    }

    protected void hideLoadingLayout() {
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.loadingLayout, GONE);
    }

    /**
     * Hides the seek preview and brings back a net status view that avoidPlayPauseConflict may
     * have hidden.
     */
    protected void hideProgress() {
        mFullPlayerViewHolder.progressContainer.setVisibility(GONE);
        checkShowNetStatusAfterHideGuestureViews();
    }

    /**
     * The animation argument is ignored; the overlay is removed at once and the net status view is
     * restored if needed.
     */
    protected void hideVolumn(boolean animation) {
        mFullPlayerViewHolder.volumeContainer.setVisibility(GONE);
        checkShowNetStatusAfterHideGuestureViews();
    }

    /**
     * The animation argument is ignored, as in hideVolumn.
     */
    protected void hideLight(boolean animation) {
        mFullPlayerViewHolder.lightContainer.setVisibility(GONE);
        checkShowNetStatusAfterHideGuestureViews();
    }

    /**
     * Makes the outer net status view visible again only when its inner ll_status panel is still
     * visible, undoing the GONE set by avoidPlayPauseConflict.
     */
    private void checkShowNetStatusAfterHideGuestureViews() {
        if (isNetStatusViewShow()) {
            Logger.t(TAG).d("checkShowNetStatusAfterHideGuestureViews isNetStatusViewShow=true");
            ViewUtils.setViewVisibility(mFullPlayerViewHolder.netStatusView, View.VISIBLE);
        }
    }

    /**
     * True for touches in the bottom 15% of the given view, inside its width, or in the bottom 60
     * dp of the screen. For a 1000 px tall view, y from 851 to 999 counts. onTouch returns the
     * opposite, so touches in these bands are not consumed by the container's listener.
     */
    private boolean isCanSubViewScroll(View view, int x, int y) {
        if (view != null && y > (view.getHeight() * 0.85) && y < view.getHeight() && x < view.getWidth()) {
            Logger.t(TAG).d("isCanSubViewScroll ===  view.getHeight() === " + view.getHeight()
                    + "   \n   ===  " + view.getWidth());
            return true;
        }
        if (y > ScreenUtils.getScreenHeight() - SizeUtils.dp2px(60) && y < ScreenUtils.getScreenHeight()) {
            Logger.t(TAG).d("width ===  " + ScreenUtils.getScreenWidth()
                    + "   height ===  " + ScreenUtils.getScreenHeight());
            return true;
        }
        return false;
    }

    /**
     * Clears the delaying flag before hiding. The hide itself can still be dropped if an animation
     * is running or edit mode is on.
     */
    protected Runnable mHideControllerUiRunnable = new Runnable() {
        @Override
        public void run() {
            Logger.t(TAG).d("mHideControllerUiRunnable run");
            isControllerDelayingDismiss = false;
            showOrHideControllerUi(false);
        }
    };

    /**
     * Removes the pending hide and clears the flag, so a later net status dismissal hides the
     * panels at once.
     */
    public void cancelDelayHideControllerUi() {
        Logger.t(TAG).d("cancelDelayHideControllerUi");
        mHandler.removeCallbacks(mHideControllerUiRunnable);
        isControllerDelayingDismiss = false;
    }

    /**
     * Replaces any earlier pending hide, so at most one countdown runs. The flag stays true until
     * the runnable runs or the countdown is cancelled.
     */
    public void delayHideControllerUi() {
        Logger.t(TAG).d("delayHideControllerUi");
        mHandler.removeCallbacks(mHideControllerUiRunnable);
        mHandler.postDelayed(mHideControllerUiRunnable, HIDE_DELAY_TIME);
        isControllerDelayingDismiss = true;
    }

    /**
     * 显示当前播放位置，未拖动时同步进度条
     */
    public void displayStateVideoPlayPosition(int position) {
        // The time label always follows playback; only the seek bar is held back while a drag is
        // in progress.
        String curTimeDesc = MXUtilKt.formatClock(position, false);
        mFullPlayerViewHolder.currentTimeText.setText(curTimeDesc);
        if (!mSeekBegins) {
            long duration = getDuration();
            if (duration > 0) {
                // The percentage is computed in long through 100L to avoid int overflow; position
                // 30000 with duration 120000 gives 25.
                int progress = (int) (position * 100L / duration);
                int durationSeconds = (int) (duration / 1000L);
                int divisor = durationSeconds == 0 ? 1 : durationSeconds;
                long secondsProgress = position / 1000 * 100L / divisor;
                Logger.t(TAG).d("displayStateVideoPlayPosition progress ===  " + progress + "  position ===  " + position
                        + "  duration ===  " + duration);
                // A gesture seek owns the bar while draging is set, so playback ticks do not pull
                // it back to the old position.
                if (!draging) {
                    mFullPlayerViewHolder.seekBar.setProgress(progress);
                }
            }
        }
    }

    /**
     * 显示进度
     *
     * @param curProgress
     * @param maxProgress
     * @param isFastForward
     */
    public void updateProgress(int curProgress, int maxProgress, boolean isFastForward) {
        // Zero or negative values are ignored, so a preview at exactly position 0 never updates
        // the display.
        if (maxProgress <= 0 || curProgress <= 0) {
            return;
        }
        mFullPlayerViewHolder.progressContainer.setVisibility(VISIBLE);
        String curTimeDesc = MXUtilKt.formatClock(curProgress, false);
        String maxTimeDesc = MXUtilKt.formatClock(maxProgress, false);
        if (isFastForward) {
            mFullPlayerViewHolder.forwardIcon.setVisibility(VISIBLE);
            mFullPlayerViewHolder.backwardIcon.setVisibility(GONE);
            mFullPlayerViewHolder.currentProgressText.setText(curTimeDesc);
            mFullPlayerViewHolder.totalProgressText.setText(maxTimeDesc);
        } else {
            mFullPlayerViewHolder.forwardIcon.setVisibility(GONE);
            mFullPlayerViewHolder.backwardIcon.setVisibility(VISIBLE);
            mFullPlayerViewHolder.currentProgressText.setText(curTimeDesc);
            mFullPlayerViewHolder.totalProgressText.setText(maxTimeDesc);

        }
        Logger.t(TAG).d("updateProgress curProgress ===  " + curProgress + "  maxProgress ===  " + maxProgress);
        // The bar holds a percentage: 45000 of 180000 gives 25. The bottom time label shows the
        // preview time rather than the playing time.
        mFullPlayerViewHolder.seekBar.setProgress(curProgress * 100 / maxProgress);
        mFullPlayerViewHolder.currentTimeText.setText(curTimeDesc);
        // The seek preview takes the centre: the play/pause button, any net status view and the
        // loading indicator are hidden.
        avoidPlayPauseConflict();
        avoidLoadingConflict();
    }

    private void updateLight(int light, int maxLight) {
        if (maxLight <= 0) {
            return;
        }
        mFullPlayerViewHolder.lightContainer.setVisibility(VISIBLE);
        mFullPlayerViewHolder.lightIcon.setImageResource(R.drawable.video_light);
        // The percentage rescales light from 25..255 to 0..100. For light 140 and maxLight 255:
        // 115 * 255 / 230 = 127.5, then * 100 / 255 = 50, shown as "50%".
        mFullPlayerViewHolder.lightText.setText(String.format("%d%s", (int) (((light - MIN_BRIGHTNESS) * 255f / 230f * 100f / maxLight)), "%"));
        avoidPlayPauseConflict();
        avoidLoadingConflict();
    }

    /**
     * Only a negative maximum is rejected. The overlay appears only when touchingProgress is true,
     * though the icon and text update either way; 9 of 15 shows "60%".
     */
    public void updateVolumn(int progress, int maxProgress, boolean touchingProgress) {
        if (maxProgress < 0) {
            return;
        }
        if (touchingProgress) {
            mFullPlayerViewHolder.volumeContainer.setVisibility(VISIBLE);
        }
        if (progress == 0) {
            mFullPlayerViewHolder.volumeIcon.setImageResource(R.drawable.video_volume_off);
            mFullPlayerViewHolder.volumeText.setText("0%");
        } else {
            mFullPlayerViewHolder.volumeIcon.setImageResource(R.drawable.video_volume_on);
            mFullPlayerViewHolder.volumeText.setText(String.format("%d%s", progress * 100 / maxProgress, "%"));
        }
        avoidPlayPauseConflict();
        avoidLoadingConflict();
    }

    /**
     * Reads the maximum and current music-stream volume, creating the AudioManager if needed, and
     * clamps a negative current value to 0.
     */
    private void getAudioVolumn() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }

        } else {
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mVolume < 0) {
                mVolume = 0;
            }
        }
    }

    /**
     * Reads the system SCREEN_BRIGHTNESS setting. If it is missing, the error is logged and
     * MIN_BRIGHTNESS is used, and any value below that limit is raised to it.
     */
    private int getCurrentLight() {
        ContentResolver contentResolver = mContext.getContentResolver();
        int curBrightnessValue = MIN_BRIGHTNESS;
        try {
            curBrightnessValue = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            Logger.t(TAG).e(e.toString());
        }
        return (curBrightnessValue >= MIN_BRIGHTNESS) ? curBrightnessValue : MIN_BRIGHTNESS;
    }

    /**
     * Holds the controller through a WeakReference and passes events on only while that controller
     * still exists.
     */
    public static class FullGestureListener implements View.OnTouchListener {
        protected WeakReference<AbsVodMediaController> activityReference;

        public FullGestureListener(AbsVodMediaController activity) {
            super();
            activityReference = new WeakReference<>(activity);
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            AbsVodMediaController activity = activityReference.get();
            if (activity == null) return false;
            // Each event reaches the detector first, so onDown and onScroll have already set
            // gestureType before release is handled below.
            activity.mGestureDetector.onTouchEvent(event);

            int actionMask = event.getAction() & MotionEvent.ACTION_MASK;
            switch (actionMask) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    Logger.t(TAG).d("MotionEvent.ACTION_UP");
                    // On release or cancel, a volume gesture hides its overlay, and a seek gesture
                    // hides its preview and clears draging. The brightness overlay is not hidden
                    // here; the next onDown hides it. gestureType stays as it is until that next
                    // onDown.
                    if (MyGestureListener.TYPE_VOLUME == activity.mGestureListener.gestureType) {
                        activity.hideVolumn(true);
                    } else if (MyGestureListener.TYPE_SEEK == activity.mGestureListener.gestureType) {
                        activity.hideProgress();
                        activity.draging = false;
                    }
                    break;
            }
            return !activity.isCanSubViewScroll(activity.mFullPlayerViewHolder.lightContainer, (int) event.getX(), (int) event.getY());
        }

    }


    /**
     * Keeps the state for one touch: onDown takes the base values and resets the type, onScroll
     * fixes the type and applies total displacement, and onSingleTapUp toggles the panels.
     */
    public static class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * 用户上下滑动调节音量
         */
        public static final int TYPE_VOLUME = 1;
        /**
         * 用户上下滑动调节亮度
         */
        public static final int TYPE_LIGHT = 2;

        /**
         * 用户左右滑动调节进度
         */
        public static final int TYPE_SEEK = 3;
        /**
         * 用户开始滑动的最少距离
         */
        public int MIN_DISTANCE = 0;
        /**
         * 用户的手势,应该根据onScroll时候的第一个下滑或者下滑，往左右滑动判断如果是上下滑动调节音量，如果是左右滑动就调节进度
         * <p>
         * 初始值为-1
         */
        public static final int TYPE_UNKNOWN = -1;
        /**
         * Reset to TYPE_UNKNOWN on every onDown. It is fixed by the first scroll that passes
         * MIN_DISTANCE and kept for the rest of that touch, even if the drag later turns.
         */
        public int gestureType = TYPE_UNKNOWN;
        private WeakReference<AbsVodMediaController> activityReference;
        /**
         * 当前的偏移量X
         */
        private float myDistanceX = 0;
        /**
         * 当前的偏移量Y
         */
        private float myDistanceY = 0;
        /**
         * 开始滑动时候的X
         */
        private float downX = 0;
        /**
         * 开始滑动时候的Y
         */
        private float downY = 0;
        /**
         * 当前视频的亮度最大值
         */
        private int mMaxLight = 255;

        /**
         * mSeekProgress is the offset in milliseconds from the touch-down position for the current
         * drag; mMaxProgress is the duration captured at onDown.
         */
        private int mSeekProgress = 0;
        private int mMaxProgress = 0;


        /**
         * minDistance is in pixels; the constructor above passes 10 dp.
         */
        public MyGestureListener(int minDistance, AbsVodMediaController playerActivity) {
            super();
            this.MIN_DISTANCE = minDistance;
            activityReference = new WeakReference<AbsVodMediaController>(playerActivity);
        }

        public float getMyDistanceY() {
            return myDistanceY;
        }

        /**
         * Captures the base values every slide is measured from, and hides any overlay left from
         * the previous touch. Returns true unless the controller is gone.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            Logger.t(TAG).d("onDown  === ");
            // 在activity中初始化时候所有的参数
            AbsVodMediaController activity = activityReference.get();
            if (activity == null) return false;
            myDistanceX = 0;
            myDistanceY = 0;
            downX = e.getX();
            downY = e.getY();
            gestureType = TYPE_UNKNOWN;
            // getCurrentTime is truncated to int, and a negative result becomes 0 so forward seeks
            // start from the beginning.
            activity.mProgress = (int) activity.getCurrentTime();
            mMaxProgress = (int) activity.getDuration();
            if (activity.mProgress < 0) {
                activity.mProgress = 0;
            }
            mSeekProgress = activity.mProgress;

            //隐藏音量和进度提示View
            activity.hideVolumn(false);
            activity.hideProgress();
            activity.hideLight(false);
            // 获取当前音量数值
            activity.mVolume = -1;
            activity.getAudioVolumn();
            //获取当前亮度数值
            activity.mLight = activity.getCurrentLight();
            return true;
        }

        /**
         * Uses total displacement from the down point, not the per-callback distanceX and
         * distanceY arguments. Y is flipped so an upward drag is positive.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent currentEvent, float distanceX, float distanceY) {
            AbsVodMediaController activity = activityReference.get();
            if (activity == null)
                return false;
            // 累积的，允许多次滑动 手指X轴上的移动距离
            myDistanceX = currentEvent.getX() - downX;
            // Y轴
            myDistanceY = downY - currentEvent.getY();
            // 只有当手指第一次滑动的时候，判断手指滑动的方向 来决定是亮度滑动 还是音量滑动
            Logger.t(TAG).d("onScroll  === gestureType ===  " + gestureType);
            if (gestureType == TYPE_UNKNOWN) {
                // 获取当前屏幕宽度
                int screenWidth = activity.getContentView().getWidth();
                // Example with MIN_DISTANCE 30 px: dx 5 and dy -40 is vertical, and downX 300 on a
                // 1920 px wide view is in the left half, so the gesture becomes TYPE_LIGHT. Moves
                // that stay within MIN_DISTANCE, or exact diagonals, leave the type unknown.
                if (Math.abs(myDistanceY) > MIN_DISTANCE && Math.abs(myDistanceY) > Math.abs(myDistanceX)) {
                    //左边屏幕控制亮度
                    if (downX < screenWidth >> 1) {
                        gestureType = TYPE_LIGHT;
                    } else {
                        gestureType = TYPE_VOLUME;
                    }
                } else if (Math.abs(myDistanceX) > MIN_DISTANCE && Math.abs(myDistanceX) > Math.abs(myDistanceY)) {
                    gestureType = TYPE_SEEK;

                }
            }

            // A classified seek does nothing while seeking is disabled. Volume and light slides
            // always apply.
            if (gestureType == TYPE_SEEK) {
                if (activity.enableProgressSeek) {
                    activity.draging = true;
                    this.onProgressSlide(myDistanceX);
                }
            } else if (gestureType == TYPE_VOLUME) {
                onVolumeSlide(myDistanceY);
            } else if (gestureType == TYPE_LIGHT) {
                onLightSlide(myDistanceY);
            }

            return true;
        }

        /**
         * 滑动改变亮度
         *
         * @param distanceY 屏幕上的滑动距离
         */
        private void onLightSlide(float distanceY) {
            AbsVodMediaController activity = activityReference.get();
            if (activity == null)
                return;
            // The rate is 2 * mMaxLight per view height. With base 100, a 540 px upward drag and
            // height 1080, the result is 100 + 540 * 2 * 255 / 1080 = 355, clamped to 255, so half
            // the height spans the whole range.
            int light = (int) (activity.mLight + distanceY * 2 * mMaxLight / activity.getContentView().getHeight());

            if (light > mMaxLight) {
                light = mMaxLight;
            } else if (light < MIN_BRIGHTNESS) {
                light = MIN_BRIGHTNESS;
            }
            activity.updateLight(light, mMaxLight);
            // Applies the value through BrightnessUtils. The next onDown reads the system setting
            // back as its base.
            BrightnessUtils.setBrightness(light);

        }

        /**
         * 调整音量，并且显示音量提示窗口
         *
         * @param distanceY 手指在Y轴上的滑动距离
         */
        private void onVolumeSlide(float distanceY) {
            AbsVodMediaController activity = activityReference.get();
            if (activity == null)
                return;
            // The rate is five times the maximum per view height. With maximum 15 and height 1080,
            // a 216 px upward drag adds 216 * 5 * 15 / 1080 = 15, so a fifth of the height sweeps
            // the full range.
            int volume = (int) (activity.mVolume + distanceY * 5 * activity.mMaxVolume / activity.getContentView().getHeight());
            if (volume > activity.mMaxVolume) {
                volume = activity.mMaxVolume;
            } else if (volume < 0) {
                volume = 0;
            }
            activity.updateVolumn(volume, activity.mMaxVolume, true);
            // Flags 0 change the volume without asking the system to show its own volume UI.
            activity.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        }


        /**
         * The drag width is scaled by a factor chosen from the duration: 1 up to 5 min, 5 up to
         * 45, 7 up to 90 and 8 beyond. For 3,600,000 ms, a 960 px drag on 1920 px gives 3,600,000
         * * 960 / (1920 * 7) = 257,142 ms, about 4.3 min.
         */
        public void onProgressSlide(float distanceX) {
            AbsVodMediaController controller = activityReference.get();
            if (controller == null)
                return;
            //视频起始状态
            if (mMaxProgress <= 0) {
                Logger.t(TAG).d("maxProgress is 0 , return");
                return;
            }

            int screenWidth = controller.getContentView().getWidth();
            int screenHeight = controller.getContentView().getHeight();
            // Uses the longer side of the view as the width, so the scale is the same in portrait
            // and landscape.
            if (screenWidth <= screenHeight) {
                screenWidth = screenHeight;
            }
            //如果maxProgress小于5分钟
            if (mMaxProgress <= 5 * 60 * 1000) {
                Logger.t(TAG).d("<5分钟");
                mSeekProgress = (int) (mMaxProgress * distanceX / screenWidth);

            } else if (mMaxProgress > 5 * 60 * 1000 && mMaxProgress <= 45 * 60 * 1000) {
                Logger.t(TAG).d("5-45分钟");
                mSeekProgress = (int) (mMaxProgress * distanceX / (screenWidth * 5));
            } else if (mMaxProgress > 45 * 60 * 1000 && mMaxProgress <= 90 * 60 * 1000) {
                Logger.t(TAG).d("45-90分钟");
                mSeekProgress = (int) (mMaxProgress * distanceX / (screenWidth * 7));
            } else {
                Logger.t(TAG).d(">90分钟");
                mSeekProgress = (int) (mMaxProgress * distanceX / (screenWidth * 8));
            }

            // The target is the position at touch-down plus the offset, clamped to 0..duration.
            int newPosition = controller.mProgress + mSeekProgress;
            if (newPosition > mMaxProgress) {
                newPosition = mMaxProgress;
            } else if (newPosition < 0) {
                newPosition = 0;
            }
            boolean isFastForward;
            // The direction is checked against the live position. A forward drag whose target is
            // behind playback, or a backward drag whose target is ahead, is dropped; a zero offset
            // counts as backward.
            if (mSeekProgress > 0) {
                isFastForward = true;
                if (newPosition < controller.getCurrentTime()) {
                    return;
                }
            } else {
                isFastForward = false;
                if (newPosition > controller.getCurrentTime()) {
                    return;
                }
            }
            // Records the target, shows the preview and schedules the debounced seekTo; nothing
            // seeks directly here.
            controller.endProgress = newPosition;
            controller.updateProgress(newPosition, mMaxProgress, isFastForward);
            controller.updateLocalTimeAndTwTimeOffset(newPosition);
        }

        /**
         * Toggles the panels, then recomputes the play/pause button from the current visibilities.
         * Returns false only when the controller is gone.
         */
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            AbsVodMediaController controller = activityReference.get();
            if (controller == null) {
                return false;
            }
            controller.toggleControlPanel();
            controller.showOrHidePlayOrPauseState();
            return true;
        }
    }

    /**
     * Returns this controller itself, since inflate attached the layout to it.
     */
    public View getContentView() {
        return mContentView;
    }

    public ViewGroup getLightViewCoverView() {
        return mFullPlayerViewHolder.lightContainer;
    }

    /**
     * 进度条滑动监听器
     */
    private SeekBar.OnSeekBarChangeListener mSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        // Only user changes are handled. A percentage becomes a position for the preview: 40 with
        // duration 200,000 gives 80,000, and the forward icon shows when that lies past the
        // current time.
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean isFromUser) {
            if (isFromUser) {
                seekProgress = progress;
                //seekBar里的progress是视频进度百分比，真正的进度需要计算
                int maxProgress = (int) getDuration();
                if (maxProgress <= 0) {
                    Logger.t(TAG).d("maxProgress is 0 , return");
                    return;
                }
                int curPosForUpdateUI = (int) ((float) progress * 0.01f * maxProgress);
                Logger.t(TAG).d("onProgressChanged progress ====  " + progress + "  mMaxProgress ===  " + maxProgress + "   curPos ===  " +
                        curPosForUpdateUI);
                updateProgress(curPosForUpdateUI, maxProgress, curPosForUpdateUI > getCurrentTime());
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            cancelDelayHideControllerUi();
            mSeekBegins = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The multiplication runs in long because getDuration returns long: 40 * 200,000 / 100
            // = 80,000.
            int seekToPosOfMax100 = (int) (seekProgress * getDuration() / 100L);
            Logger.t(TAG).d("onProgressChanged   onStopTrackingTouch  ===  " + seekToPosOfMax100);
            endProgress = seekToPosOfMax100;
            Logger.t(TAG).d("getProgress ===  " + seekProgress + " getDuration ===  " + getDuration() + "   seekToPos ===  " +
                    seekToPosOfMax100);
            if (mPlayActionClickListener != null) {
                mPlayActionClickListener.seekTo(seekToPosOfMax100);
            }
            mSeekBegins = false;
            // Seeks at once, with no debounce, then restarts the hide countdown.
            delayHideControllerUi();
        }
    };

    /**
     * The no-argument Handler constructor binds it to the looper of the thread that builds the
     * controller. The WeakReference lets messages still in the queue find the controller gone and
     * return.
     */
    protected static class ControllerHandler extends Handler {
        private WeakReference<AbsVodMediaController> controllerRef;

        public ControllerHandler(AbsVodMediaController controller) {
            super();
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(Message msg) {
            AbsVodMediaController controller = controllerRef.get();
            if (controller == null) return;
            // msg.obj holds the boxed int posted by updateLocalTimeAndTwTimeOffset; it is sent to
            // the listener as seekTo if a listener is set.
            if (msg.what == MSG_UPDATE_TW) {
                int seekToPos = (int) msg.obj;
                Logger.t(TAG).d("MSG_UPDATE_TW  ====  " + seekToPos);
                if (controller.mPlayActionClickListener != null) {
                    controller.mPlayActionClickListener.seekTo(seekToPos);
                }
            }
        }
    }

    /**
     * True when the play/pause button is visible; null-guarded.
     */
    @Override
    public boolean isMediaControllerPauseIconShow() {
        return mFullPlayerViewHolder != null && mFullPlayerViewHolder.playPauseButton != null && mFullPlayerViewHolder.playPauseButton.getVisibility() == VISIBLE;
    }

    /**
     * Receiver for user actions. Within this class, only seekTo, onStartPauseClicked,
     * onEditModeEnter and onEditModeChanged are called; seekTo receives positions in getDuration's
     * unit.
     */
    public interface PlayActionListener {
        void seekTo(int pos);

        void onStartPauseClicked();

        void onEditModeChanged(boolean isEditMode);

        void onEditModeEnter();

        void onReplay();

        void onLockToggle(boolean locked);

        void onBackClick();

        void onFunctionFullScreenClick();

        void onRetryAction(RetryAction action);

        void onRetryClick();
    }
}

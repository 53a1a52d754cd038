/*
 * Controls playback of one video over a MultiVodPlayerHelper and drives the controller overlay
 * held in the inherited mFullPlayerViewHolder. Playback calls and time queries go to the helper
 * when one is bound through bindVideoHelper. Without a helper they do nothing and times read as 0.
 * Integer player states arriving in onPlayerStateChanged are turned into loading, prepared, ended
 * or retry UI. Button clicks and seeks are passed on to the PlayActionListener instead of acting
 * on the player directly. updateViewsWhenScreenChange switches the overlay between lite and
 * full-screen layouts and records which mode is active.
 */
package com.talrira.mxbaking.stream.vod.mediacontroller;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.mvp.model.video.KeyFrameModel;
import com.talrira.video.avroom.component.presenter.MultiVodPlayerHelper;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Replay ui
 *
 */
public class OpenClassVodMediaControllerView extends AbsVodMediaController {

    private static final String TAG = "OpenClassVodMediaControllerView";
    private MultiVodPlayerHelper mMultiVodPlayerHelper;
    /**
     * Starts true and is updated by updateViewsWhenScreenChange. In onClick it decides whether the
     * receiver button goes back or releases the lock.
     */
    private boolean isLiteScreen = true;


    public OpenClassVodMediaControllerView(Context context) {
        super(context);
    }


    public OpenClassVodMediaControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public OpenClassVodMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OpenClassVodMediaControllerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Runs on the prepare states. It refreshes the play/pause indicator and clears a retry overlay
     * left from an earlier failure.
     */
    private void checkIsNeedShowPlayPauseState() {
        showOrHidePlayOrPauseState();
        if(mFullPlayerViewHolder.retryLayout.getVisibility() == View.VISIBLE) {
            hideRetryLayout();
        }
    }


    /**
     * Both axes get the same factor: 0.75 shrinks overlays for lite mode and 1.0 restores them.
     */
    private void scaleSize(View view, float scaleNum) {
        view.setScaleX(scaleNum);
        view.setScaleY(scaleNum);
    }


    private void showVideoInfo() {
        mFullPlayerViewHolder.videoNameText.setText(mVideoName);
        // 0 is the value of View.VISIBLE.
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.videoInfoLayout, 0);
    }

    /**
     * Every playback method below checks this field. Before it is set they are no-ops and
     * getCurrentTime returns 0.
     */
    public void bindVideoHelper(MultiVodPlayerHelper mediaPlayerView) {
        this.mMultiVodPlayerHelper = mediaPlayerView;
    }

    @Override
    public void setMuted(boolean muted) {
        if (mMultiVodPlayerHelper != null) mMultiVodPlayerHelper.setMute(muted);
    }

    @Override
    public void pause() {
        if (mMultiVodPlayerHelper != null) mMultiVodPlayerHelper.pause();
    }

    @Override
    public void resume() {
        if (mMultiVodPlayerHelper != null) mMultiVodPlayerHelper.play();
    }

    @Override
    public void release() {
        if (mMultiVodPlayerHelper != null) mMultiVodPlayerHelper.release();
    }

    /**
     * The controller is hidden, the video layout shown and loading removed before the null check.
     * A null action therefore clears loading without showing the retry layout and keeps the
     * previous mCurrentRetryAction. The stored action is what the retry button later sends to the
     * listener.
     */
    public void displayRetryState(RetryAction showRetryAction) {
        showOrHideControllerUi(false);
        showVideoLayout();
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.loadingLayout, View.GONE);
        if(showRetryAction == null) return;
        this.mCurrentRetryAction = showRetryAction;
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.retryLayout, View.VISIBLE);
        switch (mCurrentRetryAction) {
            case ERROR_VIDEO_INFO:

                break;
            case ERROR_VIDEO_PLAY_NET_BREAK:

                break;
            case ERROR_VIDEO_PLAYING_COMPLETE:

                break;
            default:
                break;
        }
    }


    /**
     * Leaves the start/pause button in its non-playing state and removes the loading and retry
     * overlays.
     */
    public void displayStateVideoEnded() {
        updateStartPauseButton(false);
        ViewUtils.setViewVisibility(mFullPlayerViewHolder.loadingLayout, View.INVISIBLE);
        hideRetryLayout();
    }


    /**
     * Records that video info is ready, then shows the name set by setMediaInfoData and the
     * controller.
     */
    public void displayStateVideoLoaded() {
        if (!mVideoInfoPrepared) {
            mVideoInfoPrepared = true;
        }
        //展示视频名称
        showVideoInfo();
        //展示ui
        showOrHideControllerUi(true);
    }


    public void displayStateVideoPlayPosition() {
        // Time and duration labels refresh only while the controller is visible. Both values are
        // read fresh from the helper, or from the detail duration as fallback.
        if (mFullPlayerViewHolder.controllerLayout.getVisibility() == View.VISIBLE) {
            displayStateVideoPlayPosition((int) getCurrentTime());
        }

        // 更新视频时长
        if (mFullPlayerViewHolder.controllerLayout.getVisibility() == View.VISIBLE) {
            updateVideoDuration((int) getDuration());
        }
    }


    public void displayStateVideoPrepareComplete() {
        ViewUtils.setVisibility(mFullPlayerViewHolder.loadingLayout, View.GONE);
        hideProgress();
    }


    public void displayStateVideoPreparing() {
        ViewUtils.setVisibility(mFullPlayerViewHolder.loadingLayout, View.VISIBLE);

    }


    public void displayStateVideoStart() {
        ViewUtils.setVisibility(mFullPlayerViewHolder.loadingLayout, View.VISIBLE);

    }


    @Override
    public long getCurrentTime() {
        // Milliseconds, since the Second variants divide by 1000.
        return mMultiVodPlayerHelper != null ? mMultiVodPlayerHelper.getCurrentTime() : 0;
    }


    public int getCurrentTimeSecond() {
        // The int cast applies before the division, so 65432 ms gives 65.
        return (int) getCurrentTime() / 1000;
    }


    @Override
    public long getDuration() {
        long duration = mMultiVodPlayerHelper != null ? mMultiVodPlayerHelper.getDuration() : 0;
        // A missing helper or a non-positive player duration falls back to the detail duration.
        // For example, a player value of 0 with a detail value of 120000 returns 120000.
        return duration <= 0 ? mVodDetailDuration : duration;
    }


    public int getDurationSecond() {
        return (int) getDuration() / 1000;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Min widths are dropped so the time labels size to their text. Current time hugs the left
        // side and duration the right.
        mFullPlayerViewHolder.currentTimeText.setMinWidth(0);
        mFullPlayerViewHolder.currentTimeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        mFullPlayerViewHolder.durationText.setMinWidth(0);
        mFullPlayerViewHolder.durationText.setGravity(Gravity.RIGHT  | Gravity.CENTER_VERTICAL);
        ViewUtils.setVisibility(mFullPlayerViewHolder.extraFunctionLayout, View.GONE);
        Logger.t("OpenClassVodMediaControllerView").d("init");
    }

    @Override
    public void initFunctionUi() {
        super.initFunctionUi();
    }


    public void initKeyFramePanels(ArrayList<KeyFrameModel> keyFrameModels) {
        Logger.t("OpenClassVodMediaControllerView").d("initKeyFramePanels");
    }


    @Override
    public boolean isPlaying() {
        return mMultiVodPlayerHelper != null ? mMultiVodPlayerHelper.isPlaying() : false;
    }


    @Override
    public void onClick(View v) {
        // Each action needs a PlayActionListener. With none set, the clicks have no effect.
        switch (v.getId()) {
            case R.id.img_video_start_pause:
                onStartPauseClicked();
                break;
            case R.id.img_video_receiver:
                if(mPlayActionClickListener != null) {
                    if(isLiteScreen) {
                        mPlayActionClickListener.onBackClick();
                    }else {
                        mPlayActionClickListener.onLockToggle(false);
                    }
                }
                break;
            case R.id.img_video_fullscreen:
                if(mPlayActionClickListener != null) {
                    mPlayActionClickListener.onFunctionFullScreenClick();
                    // The label is chosen from the flag before it flips: when isFullScreen is
                    // false the full title is shown, then the flag becomes true.
                    mFullPlayerViewHolder.fullScreenText.setText(isFullScreen ? R.string.string_live_full_title_shrink : R.string.string_live_full_title_full);
                    isFullScreen = !isFullScreen;
                }
                break;
            case R.id.img_video_lock:
                if(mPlayActionClickListener != null) {
                    mPlayActionClickListener.onLockToggle(true);
                }
                break;

            case R.id.btn_video_retry:
                if(mPlayActionClickListener != null) {
                    mPlayActionClickListener.onRetryAction(mCurrentRetryAction);
                }
                break;
            case R.id.bt_video_replay:
                if(mPlayActionClickListener != null) {
                    mPlayActionClickListener.onRetryClick();
                }
                break;
            case R.id.ll_video_function:
                if(mPlayActionClickListener != null) {
                    mPlayActionClickListener.onFunctionClick();
                }
                break;
            default:
                break;
        }
    }

    public void onPlayerStateChanged(int playState) {
        Logger.t(TAG).d("onEventVodPlayStatus ==========  " + playState);
        // Unlisted codes are ignored. 701 shows loading and then the loaded UI with controller. 1
        // shows loading only. 2 and 3 are handled identically. 4 only resets the start/pause
        // button.
        switch (playState) {
            // 网络断开
            case -1:
                displayRetryState(RetryAction.ERROR_VIDEO_PLAY_NET_BREAK);
                break;
            case 701:
                displayStateVideoStart();
                displayStateVideoLoaded();
                avoidGestureProgressConflictWithLoading();
                avoidPlayPauseConflict();
                break;
            case 1:
                displayStateVideoPreparing();
                avoidGestureProgressConflictWithLoading();
                avoidPlayPauseConflict();
                break;
            case 2:
                displayStateVideoPrepareComplete();
                // 视频准备状态判断是否需要显示暂停状态
                checkIsNeedShowPlayPauseState();
                break;
            case 3:
                displayStateVideoPrepareComplete();
                checkIsNeedShowPlayPauseState();
                break;
            case 4:
                updateStartPauseButton(false);
                break;
            case 5:
                displayStateVideoEnded();
                break;
            default:
                break;
        }
    }


    @Override
    public void onStartPauseClicked() {
        // The view does not toggle the helper itself. The listener decides whether to play or
        // pause.
        if(mPlayActionClickListener != null) {
            mPlayActionClickListener.onStartPauseClicked();
        }
    }


    public void seekToKeyFramePosition(int position) {
        // 取消隐藏播放控制视图动作
        cancelDelayHideControllerUi();
        mSeekBegins = true;
        String duration = MXUtilKt.formatClock(position, false);
        mFullPlayerViewHolder.currentTimeText.setText(duration);
        int maxProgress = (int) this.getDuration();
        if(maxProgress <= 0) {
            Logger.t(TAG).d("maxProgress is 0 , return");
            return;
        }
        // Position and duration share milliseconds. 30000 of 120000 gives 25. The int product
        // position * 100 wraps for positions above Integer.MAX_VALUE / 100.
        int seekBarProgress = position * 100 / maxProgress;
        // This divides by whole seconds, so a duration under 1000 ms gives 0 seconds here and the
        // progress is taken as 0.
        int secondProgress = this.getDurationSecond() > 0 ? (position / 1000 * 100) / this.getDurationSecond() : 0;
        int curProgress = mFullPlayerViewHolder.seekBar.getProgress();
        // The bar is moved before the listener seeks, so the bar shows the target even if the
        // player lags.
        mFullPlayerViewHolder.seekBar.setProgress(seekBarProgress);
        mFullPlayerViewHolder.progressTipLayout.setVisibility(View.GONE);
        hideLoadingLayout();
        if(mPlayActionClickListener != null) {
            mPlayActionClickListener.seekTo(position);
        }
        mSeekBegins = false;
    }


    public void setClearText(boolean isHD) {
        mFullPlayerViewHolder.clarityText.setText(isHD ? R.string.string_vod_hd_text : R.string.string_vod_sd_text);
    }


    public void setKeyFrameInfoData(LiveStreamWrap liveStreamWrap) {
        if (liveStreamWrap != null) {
            // A null wrap leaves the previous id_status unchanged.
            this.id_status = liveStreamWrap.getIdStatus();
        }
    }


    public void setMediaInfoData(String name) {
        // StringUtils.isNotEmpty is false for null too, so both null and empty become the empty
        // string shown by showVideoInfo.
        if (StringUtils.isNotEmpty(name)) {
            this.mVideoName = name;
        } else {
            this.mVideoName = "";
        }
    }


    public void setOnPlayActionClickListener(PlayActionListener listener) {
        this.mPlayActionClickListener = listener;
    }


    public void setScreenOritation(int screenOritation) {
        this.mPlayLayout = screenOritation;
    }


    public void setSpeedText(double speed) {
        // Exactly 1 shows the fixed speed label. Other values use Java's double text, so 1.5 shows
        // "1.5X" and 2 shows "2.0X".
        if(speed == 1) {
            mFullPlayerViewHolder.speedText.setText(R.string.string_vod_double_speed);
        }else {
            mFullPlayerViewHolder.speedText.setText(speed + "X");
        }
    }


    public void setVodDetailDuration(long durationMillis) {
        // Fallback returned by getDuration while the player reports no positive duration.
        mVodDetailDuration = durationMillis;
    }


    @Override
    public void showOrHideControllerUi(boolean showControl) {
        super.showOrHideControllerUi(showControl);
    }


    public void updateVideoDuration(int duration) {
        String durationTime = MXUtilKt.formatClock(duration, false);
        mFullPlayerViewHolder.durationText.setText(durationTime);

        // Margins are recomputed only when the duration grows past the last stored value, since
        // longer text may be wider. post runs after the new text is laid out, so getWidth reflects
        // it. The left margin is 17dp plus that width and the right margin equals it.
        if (duration > mDuration) {
            // 按时长文本宽度调整进度条左右边距
            mFullPlayerViewHolder.durationText.post(() -> {
                int textWidth = mFullPlayerViewHolder.durationText.getWidth();
                ViewGroup.MarginLayoutParams childLayoutParams = (ViewGroup.MarginLayoutParams) mFullPlayerViewHolder.seekBarLayout.getLayoutParams();
                childLayoutParams.leftMargin = SizeUtils.dp2px(17) + textWidth;
                childLayoutParams.rightMargin = textWidth;
                mFullPlayerViewHolder.seekBarLayout.requestLayout();
            });

        }

        // Stored after the comparison so the next call compares against this duration.
        mDuration = duration;
    }

    public void updateViewsWhenScreenChange(boolean isLiteScreen) {
        this.isLiteScreen = isLiteScreen;
        Logger.t(TAG).d("updateViewsWhenScreenChange isLiteScreen is : === " + isLiteScreen);
        // Lite mode hides the top bar and full-screen controls, shows the lite layout and shrinks
        // overlays to 0.75. The else branch reverses each change at scale 1.0.
        if(isLiteScreen) {
            ViewUtils.setVisibility(mFullPlayerViewHolder.topBarLayout, View.INVISIBLE);
            scaleSize(mFullPlayerViewHolder.retryLayout, 0.75f);
            scaleSize(mFullPlayerViewHolder.loadingLayout, 0.75f);
            scaleSize(mFullPlayerViewHolder.progressTipLayout, 0.75f);
            scaleSize(mFullPlayerViewHolder.centerTipLayout, 0.75f);
            scaleSize(mFullPlayerViewHolder.gestureTipLayout, 0.75f);
            scaleSize(mFullPlayerViewHolder.playTipLayout, 0.75f);


            ViewUtils.setVisibility(mFullPlayerViewHolder.fullScreenText, View.GONE);
            ViewUtils.setVisibility(mFullPlayerViewHolder.liteScreenLayout, View.VISIBLE);
            ViewUtils.setVisibility(mFullPlayerViewHolder.fullScreenLayout, View.GONE);
        }else {
            ViewUtils.setVisibility(mFullPlayerViewHolder.topBarLayout, View.VISIBLE);
            scaleSize(mFullPlayerViewHolder.retryLayout, 1.0f);
            scaleSize(mFullPlayerViewHolder.loadingLayout, 1.0f);
            scaleSize(mFullPlayerViewHolder.progressTipLayout, 1.0f);
            scaleSize(mFullPlayerViewHolder.centerTipLayout, 1.0f);
            scaleSize(mFullPlayerViewHolder.gestureTipLayout, 1.0f);
            scaleSize(mFullPlayerViewHolder.playTipLayout, 1.0f);

            ViewUtils.setVisibility(mFullPlayerViewHolder.fullScreenText, View.VISIBLE);
            ViewUtils.setVisibility(mFullPlayerViewHolder.liteScreenLayout, View.GONE);
            ViewUtils.setVisibility(mFullPlayerViewHolder.fullScreenLayout, View.VISIBLE);
        }
    }

}

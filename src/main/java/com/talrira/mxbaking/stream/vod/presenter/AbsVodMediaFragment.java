/*
 * Abstract base fragment that ties a video-on-demand player to the fragment lifecycle through the
 * delegate from getVodEventDelegate. After the view is created it sizes a cover image and caches
 * the delegate's vod helper. On resume it cancels any pending pause, registers for the delegate's
 * view and player events and restarts playback; on pause it schedules a pause 200 ms later and
 * unregisters at once. A cover image supplied by the subclass is shown by loadVideoCover and faded
 * out when playback resumes or the player reports state code 3.
 */
package com.talrira.mxbaking.stream.vod.presenter;

import android.animation.Animator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.video.avroom.utils.PlayerOptionUtils;
import com.orhanobut.logger.Logger;

import com.talrira.commonsdk.image.ImageLoader2;

/**
 * @desc 视频流的相关状态
 */
public abstract class AbsVodMediaFragment extends UIViewFragment {

    private static final String TAG = "AbsVodMediaFragment";
    private WeakHandler mInnerHandler = new WeakHandler();

    /**
     * Cached from the delegate in initPresenter and used only by resumeMediaTask; it stays null if
     * no delegate existed when the view was created.
     */
    private MultiVodHelper mVodHelper;

    /**
     * Holds 1 or 0 and feeds both the player options and setAspectRatio; initPlayer may drop it to
     * 0, and each full-screen click flips it.
     */
    public int aspect = 1;
    private static final long DELAY_TIME = 200;

    /**
     * Both stay 0 until initPresenter runs, so loadVideoCover should only be called after
     * onViewCreated.
     */
    private int mCoverWidth;
    private int mCoverHeight;

    /**
     * 初始化相关的presenter
     */
    private void initPresenter() {
        // When the stream info exists and its player_layout is anything but 1, width and height
        // swap: a 1080 by 2340 screen gives a 2340 by 1080 cover request. A missing delegate or
        // info falls to the else branch.
        if (getVodEventDelegate() != null
                && getVodEventDelegate().getDelegateInfo() != null
                && getVodEventDelegate().getDelegateInfo().getInfo() != null
                && getVodEventDelegate().getDelegateInfo().getInfo().getPlayer_layout() != 1) {
            mCoverWidth = ScreenUtils.getScreenHeight();
            mCoverHeight = ScreenUtils.getScreenWidth();
        } else {
            mCoverWidth = ScreenUtils.getScreenWidth();
            mCoverHeight = ScreenUtils.getScreenHeight();
        }

        if (getVodEventDelegate() != null) {
            mVodHelper = getVodEventDelegate().getVodHelper();
        }
    }

    @Override
    @SuppressWarnings("SuspiciousNameCombination")
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPresenter();
        Logger.d(TAG, "onViewCreated ");
    }

    /***
     * 绑定播放画布
     */
    protected void bindPlayerView(View view) {
        if (getVodEventDelegate() != null
                && getVodEventDelegate().getVodPlayerHelper() != null) {
            getVodEventDelegate().getVodPlayerHelper().bindVideoView(view);
        }
    }

    protected void initPlayer() {
        // aspect is settled here because the player options on the next lines are built from it.
        if (!MXUtilKt.is16By9Ratio(0, 0)) {
            aspect = 0;
        }
        if (getVodEventDelegate() != null
                && getVodEventDelegate().getVodPlayerHelper() != null) {
            getVodEventDelegate().getVodPlayerHelper().setAutoFixVideoOritation(true);
            getVodEventDelegate().getVodPlayerHelper().initPlayer(PlayerOptionUtils.createIjkMediaPlayerOption(aspect));
            getVodEventDelegate().getVodPlayerHelper().setListener();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping pending tasks keeps the delayed pause or resume from running after destroy.
        if (mInnerHandler != null) {
            mInnerHandler.removeCallbacksAndMessages(null);
            mInnerHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause  ====  " + hashCode());
        // Only the pause is delayed; listener removal is immediate, so events stop reaching this
        // fragment while the player runs up to 200 ms longer.
        pauseMediaView();
        removeDelegateListener();
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    public boolean isPlaying() {
        if (getVodEventDelegate() != null
                && getVodEventDelegate().getVodPlayerHelper() != null) {
            return getVodEventDelegate().getVodPlayerHelper().isPlaying();
        }
        return false;
    }

    @Override
    public void onFunctionFullScreenClick() {
        // 在两种画面比例之间切换
        if (aspect == 1) {
            aspect = 0;
        } else {
            aspect = 1;
        }
        getVodEventDelegate().getVodPlayerHelper().setAspectRatio(aspect);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume  ====  " + hashCode());
        // If a resume comes within 200 ms of a pause, removing the pending pause first means the
        // player never stops.
        mInnerHandler.removeCallbacks(pauseMediaTask);
        addDelegateListener();
        onResumePlaying();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPlayerStateChanged(int state) {
        Logger.t(TAG).d("onPlayerStateChanged state is : ======== " + state);
        switch (state) {
            // Only state code 3 is acted on, by hiding the cover; other codes are only logged.
            case 3:
                unloadVideoCover();
                break;
            default:
                break;
        }
    }

    /**
     * It skips the pause when the current play state is 4. After pausing it clears the self-paused
     * flag so that onResumePlaying, which returns early on that flag, starts playback again on the
     * next resume.
     */
    private Runnable pauseMediaTask = () -> {
        if (getVodEventDelegate() != null
                && getVodEventDelegate().getVodPlayerHelper() != null) {
            if (getVodEventDelegate().getVodPlayerHelper().getCurPlayState() == 4) {
                return;
            }
            getVodEventDelegate().getVodPlayerHelper().pause();
            getVodEventDelegate().getVodPlayerHelper().setSelfPaused(false);
        }
    };

    private void onResumePlaying() {
        MultiVodEventBusDelegate mEventBusDelegate = getVodEventDelegate();
        LiveStreamWrap mDelegateInfo = getDelegateInfo();
        // Playback restarts only when the delegate, its info and its player helper all exist; a
        // player marked self-paused is left paused and its cover is kept.
        if (mEventBusDelegate != null && mDelegateInfo != null
                && mEventBusDelegate.getVodPlayerHelper() != null) {
            if (mEventBusDelegate.getVodPlayerHelper().isSelfPaused()) {
                return;
            }
            mEventBusDelegate.getVodPlayerHelper().play();
            mEventBusDelegate.onMediaOnResumePlaying();
            unloadVideoCover();
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.t(TAG).d("onVideoSizeChanged : width ======== " + width + "   height === " + height);
    }

    public abstract ImageView getCoverImage();

    protected void loadVideoCover() {
        // A cover that is already visible is not reloaded.
        if (getCoverImage() == null
                || getVodEventDelegate() == null
                || getVodEventDelegate().getDelegateInfo() == null
                || getVodEventDelegate().getDelegateInfo().getInfo() == null || getCoverImage().getVisibility() == View.VISIBLE) {
            return;
        }
        LiveStream live = getVodEventDelegate().getDelegateInfo().getInfo();
        if (live.getProgram() == null) {
            return;
        }
        ViewUtils.setViewVisibility(getCoverImage(), View.VISIBLE);
        getCoverImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default image is set first so the view shows it instead of its old content while the
        // program cover loads at the size chosen in initPresenter.
        getCoverImage().setImageResource(com.talrira.log.R.mipmap.ad_default);
        ImageLoader2.loadWithListener(getCoverImage(), live.getProgram().getCover(), mCoverWidth, mCoverHeight, 0);
        Logger.t(TAG).d("loadVideoCover ========  ");
    }

    protected void unloadVideoCover() {
        if (getCoverImage() == null
                || getCoverImage().getVisibility() != View.VISIBLE) {
            return;
        }
        // Fades to transparent over 200 ms, then hides the view and restores full opacity so the
        // next loadVideoCover shows it opaque.
        getCoverImage().animate().alpha(0f).setDuration(DELAY_TIME).setListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewUtils.setViewVisibility(getCoverImage(), View.GONE);
                getCoverImage().setAlpha(1f);
            }
        }).start();
    }

    private Runnable resumeMediaTask = new Runnable() {
        @Override
        public void run() {
            // Runs only when both the delegate's helper and the cached one are non-null.
            if (getVodEventDelegate() != null && getVodEventDelegate().getVodHelper() != null && mVodHelper != null) {
                mVodHelper.resumeMedia(0);
            }
        }
    };

    public void pauseMediaView() {
        Logger.t(TAG).d("pauseMedia");
        // Removing before posting collapses calls within 200 ms into one pause timed from the last
        // call; resumeMediaView does the same for resumes.
        mInnerHandler.removeCallbacks(pauseMediaTask);
        mInnerHandler.postDelayed(pauseMediaTask, DELAY_TIME);
    }

    public void addDelegateListener() {
        Logger.t(TAG).d("resumeMediaLayer");
        if (getVodEventDelegate() != null) {
            // The delegate's lists accept duplicates, so each add here must be paired with the
            // remove in onPause, or every event would arrive twice.
            getVodEventDelegate().addOnVodViewListener(this);
            getVodEventDelegate().addOnVodPlayerListener(this);
        }
    }

    public void removeDelegateListener() {
        Logger.t(TAG).d("pauseMediaLayer");
        if (getVodEventDelegate() != null) {
            getVodEventDelegate().removeOnVodViewListener(this);
            getVodEventDelegate().removeOnVodPlayerListener(this);
        }
    }

    public void resumeMediaView() {
        Logger.t(TAG).d("resumeMedia");
        mInnerHandler.removeCallbacks(resumeMediaTask);
        mInnerHandler.postDelayed(resumeMediaTask, DELAY_TIME);
    }
}

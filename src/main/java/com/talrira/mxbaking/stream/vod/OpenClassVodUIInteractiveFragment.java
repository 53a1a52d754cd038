/*
 * Drives the playback control overlay of an on-demand video screen by wiring the controller view
 * and the speed float view to a shared MultiVodEventBusDelegate, whose helpers handle playback,
 * speed and detail requests. After the view is created it requests the video details by room id,
 * and on success it fills the controller with the title and key frame data. While resumed it
 * listens to player events and runs two daemon timers. The one-second timer posts messages to a
 * weakly referenced Handler that refreshes the position and reports it to the delegate; the
 * ten-second timer handles play history. Player state changes and onPause stop the timers,
 * listener registration in onResume is undone in onPause, and onDestroy releases the controller,
 * the helper and the handler.
 */
package com.talrira.mxbaking.stream.vod;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.StringUtils;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.mvp.ui.view.SpeedFloatView;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.vod.mediacontroller.AbsVodMediaController;
import com.talrira.mxbaking.stream.vod.mediacontroller.OpenClassVodMediaControllerView;
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate;
import com.talrira.mxbaking.stream.vod.presenter.MultiVodHelper;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class OpenClassVodUIInteractiveFragment extends UIViewFragment {

    public static final String TAG = "OpenClassVodUIInteractiveFragment";
    protected OpenClassVodMediaControllerView mMediaControllerView;//点播播放器视频控制View
    /**
     * Message ids that the UI timer task posts to mHandler; PlayHandler routes 6004 to
     * updateLocalTime and 6005 to dispatchMsgQuene.
     */
    private static final int MSG_TIMER_TIME_UPDATE = 6004;
    private static final int MSG_TIMER_MSG_UPDATE = 6005;
    private static final long SECOND_ONE = 1000;//定时器每次执行的任务，每隔 1s钟刷新
    private static final long SECOND_TEN = 10 * SECOND_ONE;//保存历史记录的定时器周期，10s
    /**
     * Toggled by onClearScreenClick; it starts false, so the first click passes true to
     * setClearText.
     */
    private boolean isClearScreen;

    private MultiVodEventBusDelegate mEventBusDelegate;//点播事件代理类
    private MultiVodHelper mVodHelper;//点播的一些功能接口辅助类
    private LiveStreamWrap mDelegateInfo;//点播代理类的数据流
    /**
     * Each timer and its task are created together in a start method and nulled together in a stop
     * method. A non-null timer marks the task as running, so repeated starts do not schedule it
     * twice.
     */
    private Timer mUIInfoUpdateTimer;
    private Timer mHistoryTimer;//历史记录
    /**
     * Created during field initialisation, so it binds to the looper of the thread constructing
     * the fragment. onDestroy nulls it, and both timer tasks stop posting once it is null.
     */
    private PlayHandler mHandler = new PlayHandler(this);
    private UIInfoUpdateTimerTask mUIInfoUpdateTimerTask;
    private HistoryTimerTask mHistoryTimerTask;//历史
    private SpeedFloatView mSpeedFloatView;

    /**
     * Binds the given delegate on the new instance before returning it; initParam later reads a
     * delegate back through getEventDelegate and casts it to MultiVodEventBusDelegate.
     */
    public static OpenClassVodUIInteractiveFragment newInstance(MultiVodEventBusDelegate eventBusDelegate) {

        OpenClassVodUIInteractiveFragment fragment = new OpenClassVodUIInteractiveFragment();
        fragment.bindEventDelegate(eventBusDelegate);
        Logger.t(TAG).d("newInstance ");
        return fragment;
    }

    /**
     * Returns false, so the timer tasks skip their work whenever NetworkUtils reports no
     * connection, and initListener binds the parent's network status view.
     */
    public boolean checkIsExistLocalVideoFile() {
        return false;
    }

    /**
     * Caches the vod helper and the delegate info from the delegate. When the delegate is null
     * both stay null, and the methods that check them do nothing.
     */
    @Override
    public void initParam() {
        super.initParam();
        mEventBusDelegate = (MultiVodEventBusDelegate) getEventDelegate();
        if (null != mEventBusDelegate) {
            mVodHelper = mEventBusDelegate.getVodHelper();
            mDelegateInfo = mEventBusDelegate.getDelegateInfo();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_vod_details_media_controller_layout_open_class;
    }


    /**
     * Looks up the controller and speed float views and binds the player helper only when
     * initParam found a delegate. It then applies the current orientation once, before any
     * configuration change arrives.
     */
    @Override
    public void initView(View contentView) {
        super.initView(contentView);
        mMediaControllerView = (OpenClassVodMediaControllerView) contentView.findViewById(R.id.mc_controller_media);
        mSpeedFloatView = contentView.findViewById(R.id.floatview_play_function);

        if (null != mMediaControllerView && null != mEventBusDelegate) {
            mMediaControllerView.bindVideoHelper(mEventBusDelegate.getVodPlayerHelper());
        }

        checkScreenOritation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * 检测和横竖屏切换相关的UI 横竖屏切换的
     *
     * @param isPortrait 是否竖屏
     */
    private void checkScreenOritation(boolean isPortrait) {
        if (null != mMediaControllerView) {
            mMediaControllerView.updateViewsWhenScreenChange(isPortrait);
        }

        // The speed float view takes the player layout from the delegate info rather than the
        // isPortrait flag, and it is left unchanged while that info is missing.
        if (null != mSpeedFloatView && getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
            mSpeedFloatView.setScreenOritation(getDelegateInfo().getInfo().getPlayer_layout());
        }
    }

    /**
     * Registers the controller, network-status and speed float listeners. It dereferences
     * mMediaControllerView and mSpeedFloatView directly, so it needs initView to have found both.
     */
    @Override
    public void initListener() {
        mMediaControllerView.setOnPlayActionClickListener(new AbsVodMediaController.PlayActionListener() {
            //重试
            @Override
            public void onRetryAction(AbsVodMediaController.RetryAction retryAction) {
                // When offline, the retry state is shown again and nothing is retried.
                if (isNetworkNotAvailableWhilePlayingOnline()) {
                    ToastUtils.showToast(com.talrira.log.R.string.tips_no_network);
                    if (null != mMediaControllerView)
                        mMediaControllerView.displayRetryState(retryAction);
                    return;
                }
                Logger.t(TAG).d("onPlayRetryClick ===  " + retryAction);
                // A network break during playback resends media action 0 through the vod helper;
                // any other retry action requests the video details again.
                if (retryAction == AbsVodMediaController.RetryAction.ERROR_VIDEO_PLAY_NET_BREAK) {
                    if (null != mEventBusDelegate.getVodHelper()) {
                        if (null != mVodHelper)
                            mVodHelper.sendMediaAction(0);
                    } else {
                        if (null != mVodHelper)
                            mVodHelper.sendMediaAction(0);
                    }
                } else {
                    startVodDetailRequest();
                }
            }


            //清屏
            @Override
            public void onRetryClick() {
                onClearScreenClick();
            }


            @Override
            public void seekTo(int progress) {
                Logger.t(TAG).d("onSeekPositionChanged === " + progress);
                // Writes progress into the record's played time and sends media action 2, then
                // reports the position, converted to whole seconds, to the delegate.
                setSeekBarProcess(progress);
                dispatchMsgQuene((long) progress);
            }

            @Override
            public void onEditModeChanged(boolean editing) {

            }

            @Override
            public void onReplay() {
                // Hides the controller before toggling the speed float view.
                if(null != mMediaControllerView) {
                    mMediaControllerView.showOrHideControllerUi(false);
                }
                mSpeedFloatView.toggleFunctionFloat();
            }

            @Override
            public void onLockToggle(boolean b) {
                // Screen mode switching applies only when the host is LiveVideoActivity; other
                // hosts ignore the toggle.
                FragmentActivity fragmentActivity = getActivity();
                if(fragmentActivity instanceof LiveVideoActivity) {
                    ((LiveVideoActivity) fragmentActivity).switchScreenMode(b);
                }
            }

            @Override
            public void onEditModeEnter() {
                // Entering edit mode resets any speed other than 1 to 1.0 on the player, the float
                // view and the speed text, with a toast. At normal speed nothing changes.
                if(null != mEventBusDelegate && null != mEventBusDelegate.getVodPlayerHelper()) {
                    if(mSpeedFloatView.getCurrentPlaySpeed() != 1) {
                        float ratio = new Double(1.0).floatValue();
                        mEventBusDelegate.getVodPlayerHelper().setSpeed(ratio);
                        mSpeedFloatView.setPlaySpeed(1.0);
                        ToastUtils.showToast(R.string.tips_play_speed_default);
                        if(null != mMediaControllerView) {
                            mMediaControllerView.setSpeedText(1.0);
                        }
                    }
                }
            }

            //返回键的点击监听
            @Override
            public void onBackClick() {
                // Skips finish when the fragment is detached or the activity is already finishing.
                if (getActivity() == null || getActivity().isFinishing()) return;
                getActivity().finish();
            }


            //视频界面全屏的点击
            @Override
            public void onFunctionFullScreenClick() {

                if (null != getVodEventDelegate()) {
                    getVodEventDelegate().onFunctionFullScreenClick();
                }

            }

            //开始暂停的点击
            @Override
            public void onStartPauseClicked() {
                // Without a player helper, the click only shows a notice toast.
                if (null == mEventBusDelegate || null == mEventBusDelegate.getVodPlayerHelper()) {
                    ToastUtils.showNoticeToast(R.string.live_video_cannot_play);
                } else {
                    controlPlayOrPause();
                }
            }
        });

        //播放视频网络状态相关
        if (getParentFragment() instanceof OpenClassVodRootViewFragment) {
            // The parent root fragment becomes the network status view only for online playback,
            // which checkIsExistLocalVideoFile reports in this class by returning false.
            if (!checkIsExistLocalVideoFile()) {
                mMediaControllerView.setIVideoNetStatusViewAndBind((OpenClassVodRootViewFragment) getParentFragment());
            }
        }

        mSpeedFloatView.setSpeedFloatListener(new SpeedFloatView.ISpeedFloatListener() {
            @Override
            public void onDisplayOrDismiss(boolean display) {
                // Float layer changes are forwarded to the vod helper only in landscape.
                if(getResources().getConfiguration() != null && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && getVodHelper() != null) {
                    getVodHelper().onFloatLayerDisplayStateChange(display);
                }
            }

            @Override
            public void onSpeedItemClick(double speedRatio) {
                onPlaySpeedClick(speedRatio);
            }
        });
    }


    /**
     * Pausing marks the pause as self-initiated before calling pause, and it cancels the delayed
     * hide so the controls stay visible. Resuming schedules the hide again. Nothing happens
     * without a player helper.
     */
    private void controlPlayOrPause() {
        if (null != mEventBusDelegate && null != mEventBusDelegate.getVodPlayerHelper()) {
            if (mEventBusDelegate.getVodPlayerHelper().isPlaying()) {
                mEventBusDelegate.getVodPlayerHelper().setSelfPaused(true);
                mEventBusDelegate.getVodPlayerHelper().pause();
                if (mMediaControllerView != null) mMediaControllerView.cancelDelayHideControllerUi();
            } else {
                mEventBusDelegate.getVodPlayerHelper().play();
                if (mMediaControllerView != null) mMediaControllerView.delayHideControllerUi();
            }
        }
    }



    /**
     * 清屏
     */
    public void onClearScreenClick() {
        isClearScreen = !isClearScreen;
        if (null != mMediaControllerView)
            mMediaControllerView.setClearText(isClearScreen);
    }

    /**
     * 播放速度回调
     *
     * @param ratio 播放速度
     */
    public void onPlaySpeedClick(double ratio) {
        // The player takes a float ratio, while the speed text and the toast use the double as
        // given. The text is updated even when no player helper exists.
        if (null != mEventBusDelegate && null != mEventBusDelegate.getVodPlayerHelper()) {
            float mRatio = Double.valueOf(ratio).floatValue();
            mEventBusDelegate.getVodPlayerHelper().setSpeed(mRatio);
        }
        if (null != mMediaControllerView) {
            mMediaControllerView.setSpeedText(ratio);
        }

        //toast 提示信息
        if (ratio == 1) {
            ToastUtils.showToast(R.string.tips_play_speed_default);
        } else {
            // For example, 1.5 fills tips_play_speed with the string "1.5"; exactly 1 takes the
            // default-speed toast above.
            ToastUtils.showToastText(StringUtils.getString(R.string.tips_play_speed, "" + ratio));
        }

    }

    /**
     * vod详情接口数据的加载完毕
     *
     * @param zeusStream 详情数据
     */
    @Override
    public void onVodDetailInfoRequestSucc(LiveStream zeusStream) {
        // Shows the video layout and the function UI, and schedules the controller to hide, before
        // filling in the stream data.
        Logger.t(TAG).d("onVodDetailInfoRequest  Succ ========  ");
        mMediaControllerView.showVideoLayout();
        mMediaControllerView.initFunctionUi();
        mMediaControllerView.delayHideControllerUi();
        loadLocalUiData(zeusStream);
    }


    @Override
    public void onVodDetailInfoRequestFail() {
        // Only the video layout is shown; the function UI and the stream data are not loaded.
        Logger.t(TAG).d("onVodDetailInfoRequest   fail ========  ");
        if (null != mMediaControllerView)
            mMediaControllerView.showVideoLayout();
    }

    @Override
    public void checkPayStatus() {
        // A pay status check only moves the controller to its loaded display state.
        onRefreshUiVisable();
    }

    @Override
    public void onMediaOnResumePlaying() {
        if(null != mMediaControllerView) {
            mMediaControllerView.delayHideControllerUi();
        }
    }

    /**
     * 更新本地的数据信息ui
     *
     * @param info 播放的数据信息
     */
    private void loadLocalUiData(LiveStream info) {
        // Nothing is shown unless both the stream and its record exist.
        if (null == info || null == info.getRecord()) return;

        if (null != mMediaControllerView) {
            String mediaTitle = info.getSubject();
            mMediaControllerView.setMediaInfoData(mediaTitle);
        }

        // A stream with status 3 gets a toast and skips the key frame data; the title has already
        // been set by this point.
        if (null != info && info.getStatus() == 3) {
            ToastUtils.showToast(R.string.vod_transcoding_tip);
            return;
        }


        // The key frame data comes from mDelegateInfo, not from the stream passed in.
        if (null != mMediaControllerView)
            mMediaControllerView.setKeyFrameInfoData(mDelegateInfo);
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // Requests the details as soon as the view exists; startVodDetailRequest skips the request
        // when delegate info is missing.
        startVodDetailRequest();
    }

    /**
     * Every media action goes through the vod helper and is dropped while the helper is null.
     */
    private void notifyActionToMediaView(int mediaAction) {
        if (null != mVodHelper)
            mVodHelper.sendMediaAction(mediaAction);
    }

    public void onRefreshUiVisable() {
        Logger.t(TAG).d("onRefreshUiVisable");
        mMediaControllerView.displayStateVideoLoaded();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
        if (null != mMediaControllerView)
            mMediaControllerView.showResumeForgroundVideoState();
        // Restarts the timers and registers this fragment for view and player events. onPause
        // undoes both, so events arrive only while the fragment is resumed.
        startBatchTimerTask();
        if (null != mEventBusDelegate) {
            mEventBusDelegate.addOnVodViewListener(this);
            mEventBusDelegate.addOnVodPlayerListener(this);
        }
    }

    @Override
    public void onPlayerStateChanged(int status) {

        Logger.t(TAG).d("onEventVodPlayStatus ==========  " + status);
        // The controller view sees every status first; the switch below then starts or stops the
        // timers.
        if (null != mMediaControllerView)
            mMediaControllerView.onPlayerStateChanged(status);

        switch (status) {
            // Status -1 stops both timers, as statuses 4 and 5 do below.
            case -1: {
                stopBatchTimerTask();
                break;
            }

            case 3: {
                // Status 3 starts the timers unless the player helper's current play state is 4,
                // which keeps them stopped.
                if (getVodEventDelegate().getVodPlayerHelper().getCurPlayState() == 4) {
                    Logger.t(TAG).d("get playing state, bug current state paused, not start timer");
                } else {
                    startBatchTimerTask();
                }
                break;
            }
            case 4: {
                stopBatchTimerTask();
                break;
            }

            case 5: {
                stopBatchTimerTask();
                // After the timers stop, media action 3 is sent unless the controller reports a
                // duration of zero or less. With no controller view, the action is still sent.
                if (null != mMediaControllerView && mMediaControllerView.getDuration() <= 0)
                    return;
                notifyMediaRestartAction(3);
                break;
            }
        }
    }

    private void setSeekBarProcess(int progress) {
        notifyMediaSeekAction(2, progress);
    }

    private void notifyMediaSeekAction(int opt, int progress) {
        Logger.t(TAG).d("notifyMediaSeekAction ======  curtime  =======  " + progress);
        // Stores progress as the record's played time only when delegate info and the record
        // exist, but sends the action either way.
        if (null != mDelegateInfo && mDelegateInfo.getInfo() != null && mDelegateInfo.getInfo().getRecord() != null) {
            mDelegateInfo.getInfo().getRecord().setPlayedTime(progress);
        }
        notifyActionToMediaView(opt);
    }

    private void notifyMediaRestartAction(int opt) {
        Logger.t(TAG).d("notifyMediaSeekAction   ");
        notifyActionToMediaView(opt);
    }

    /**
     * 开启定时器任务
     */
    private void startBatchTimerTask() {
        //开启播放页面定时器任务
        startUIUpdateTimerTask();
        //开启播放历史记录的定时器任务
        startHistoryTimerTask();
    }

    /**
     * 开启播放历史记录的定时器
     */
    private void startHistoryTimerTask() {
        // The null check makes the start idempotent. History work begins after 100 ms and repeats
        // every SECOND_TEN (10000 ms) on a daemon timer thread.
        if (null == mHistoryTimer) {
            mHistoryTimer = new Timer(true);
            mHistoryTimerTask = new HistoryTimerTask(this);
            mHistoryTimer.schedule(mHistoryTimerTask, 100, SECOND_TEN);
        }
    }

    /**
     * 开启播放界面 播放时间的定时器
     */
    private void startUIUpdateTimerTask() {
        // Uses the same guard as the history timer. Position refresh begins after 100 ms and
        // repeats every SECOND_ONE (1000 ms).
        if (null == mUIInfoUpdateTimer) {
            mUIInfoUpdateTimer = new Timer(true);
            mUIInfoUpdateTimerTask = new UIInfoUpdateTimerTask(this);
            mUIInfoUpdateTimer.schedule(mUIInfoUpdateTimerTask, 100, SECOND_ONE);
        }
    }

    private void stopBatchTimerTask() {
        stopUIUpdateTimerTask();
        stopHistoryTimerTask();
    }

    private void stopHistoryTimerTask() {
        if (null != mHistoryTimer) {
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled to let the
            // next start create a new one.
            mHistoryTimer.cancel();
            mHistoryTimer = null;
        }

        if (mHistoryTimerTask != null) {
            mHistoryTimerTask.cancel();
            mHistoryTimerTask = null;
        }
    }

    private void stopUIUpdateTimerTask() {
        if (null != mUIInfoUpdateTimer) {
            mUIInfoUpdateTimer.cancel();
            mUIInfoUpdateTimer = null;
        }

        if (mUIInfoUpdateTimerTask != null) {
            // The task is cancelled and dropped as well, so the start method creates the timer and
            // task afresh.
            mUIInfoUpdateTimerTask.cancel();
            mUIInfoUpdateTimerTask = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        // Timers stop before the listeners are removed and before the history is saved.
        stopBatchTimerTask();
        //移除listener
        if (null != mEventBusDelegate) {
            mEventBusDelegate.removeOnVodViewListener(this);
            mEventBusDelegate.removeOnVodPlayerListener(this);
        }

        long curTime = 0, lastTime = 0;
        if (null != mMediaControllerView) {
            curTime = mMediaControllerView.getCurrentTime();
            lastTime = mMediaControllerView.getDuration();
        }

        savePlayHistory();
    }

    /**
     * 保存当前播放的历史记录
     */
    private void savePlayHistory() {
        // Reads the position and duration in seconds only when the controller position is above
        // zero. It runs from onPause on the main thread and from HistoryTimerTask on the timer
        // thread.
        if (mMediaControllerView.getCurrentTime() > 0) {
            long curTime = mMediaControllerView.getCurrentTimeSecond();
            long lastTime = mMediaControllerView.getDurationSecond();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only portrait is tested, so any other orientation is handled as landscape.
        boolean isPortrait = newConfig.orientation == Configuration.ORIENTATION_PORTRAIT;
        checkScreenOritation(isPortrait);

    }

    //==========================================进行播放器被销毁的释放内存===========================================================================

    @Override
    public void onDestroy() {
        Logger.t(TAG).d("onDestroy =======  ");
        super.onDestroy();

        // Releases the controller and the vod helper, then clears pending messages and nulls
        // mHandler so that later timer ticks have nothing to post to.
        if (null != mMediaControllerView) mMediaControllerView.onDestroy();
        if(null != mVodHelper) mVodHelper.release();

        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean bDisplay) {
        super.onFloatLayerDisplayStateChange(bDisplay);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. It runs each timer
     * message on the handler's looper, where the view updates are made.
     */
    private static class PlayHandler extends Handler {
        private WeakReference<OpenClassVodUIInteractiveFragment> fragmentRef;

        public PlayHandler(OpenClassVodUIInteractiveFragment fragment) {
            this.fragmentRef = new WeakReference<OpenClassVodUIInteractiveFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            OpenClassVodUIInteractiveFragment fragment = fragmentRef.get();
            if (null == fragment) return;
            switch (msg.what) {
                // Each tick first updates the displayed time, then reports the current position in
                // seconds to the delegate through dispatchMsgQuene.
                case MSG_TIMER_TIME_UPDATE:
                    fragment.updateLocalTime();
                    break;

                case MSG_TIMER_MSG_UPDATE:
                    long curTime = fragment.mMediaControllerView.getCurrentTime();
                    fragment.dispatchMsgQuene(curTime);
            }
        }
    }

    private void updateLocalTime() {

        long curTime = mMediaControllerView.getCurrentTime();
        long totalTime = mMediaControllerView.getDuration();
        Logger.t(TAG).d("curTime ===  " + curTime + " totalTime === " + totalTime);

        // A position of zero or below leaves the display untouched; long values are cast to int
        // before they reach the view.
        if (curTime <= 0) return;

        mMediaControllerView.displayStateVideoPlayPosition((int) curTime);
        mMediaControllerView.updateVideoDuration((int) totalTime);
    }


    /**
     * Runs on the timer thread every ten seconds. It saves only when the fragment is still
     * referenced, the handler is set, the network is connected and the player is playing. With no
     * player helper, isPlaying stays true and saving proceeds.
     */
    private static class HistoryTimerTask extends TimerTask {
        private WeakReference<OpenClassVodUIInteractiveFragment> fragmentRef;

        public HistoryTimerTask(OpenClassVodUIInteractiveFragment fragment) {
            this.fragmentRef = new WeakReference<OpenClassVodUIInteractiveFragment>(fragment);
        }

        @Override
        public void run() {

            final OpenClassVodUIInteractiveFragment fragment = fragmentRef.get();
            if (null == fragment || null == fragment.mHandler) return;

            if (!fragment.checkIsExistLocalVideoFile() && !NetworkUtils.isConnected()) return;

            Logger.t(TAG).d("HistoryTimerTask === save play history ===   ");
            boolean isPlaying = true;
            if (null != fragment.mEventBusDelegate && null != fragment.mEventBusDelegate.getVodPlayerHelper()) {
                isPlaying = fragment.mEventBusDelegate.getVodPlayerHelper().isPlaying();
            }
            if (!isPlaying) return;
            fragment.savePlayHistory();
        }
    }

    /**
     * Runs on the timer thread each second and does no view work itself. It posts
     * MSG_TIMER_TIME_UPDATE and then MSG_TIMER_MSG_UPDATE, which PlayHandler handles in that
     * order.
     */
    private static class UIInfoUpdateTimerTask extends TimerTask {

        private WeakReference<OpenClassVodUIInteractiveFragment> fragmentRef;

        public UIInfoUpdateTimerTask(OpenClassVodUIInteractiveFragment fragment) {
            this.fragmentRef = new WeakReference<OpenClassVodUIInteractiveFragment>(fragment);
        }

        @Override
        public void run() {

            OpenClassVodUIInteractiveFragment fragment = fragmentRef.get();
            if (null == fragment || null == fragment.mHandler)
                return;

            if (!fragment.checkIsExistLocalVideoFile() && !NetworkUtils.isConnected()) return;

            int curTime = (int) fragment.mMediaControllerView.getCurrentTime();
            Logger.t(TAG).d("UIInfoUpdateTimerTask 刷新UI 当前时间  =========     curTime ===  "
                    + curTime + "  VideoUtils.getDurationFormatString(curTime) === " + MXUtilKt.formatClock(curTime, false));
            if (fragment.mHandler != null) {
                fragment.mHandler.sendEmptyMessage(MSG_TIMER_TIME_UPDATE);
                fragment.mHandler.sendEmptyMessage(MSG_TIMER_MSG_UPDATE);
            }
        }

    }

    private void dispatchMsgQuene(long value) {

        // Divides by SECOND_ONE and rounds with Math.rint, which rounds halves to even: 2600 gives
        // 3, 2500 gives 2 and 3500 gives 4.
        int curTime = (int) Math.rint(value * 1.0f / SECOND_ONE);
        Logger.t(TAG).d("dispatchMsgQuene curtime is : ==== " + curTime);
        if(null != mEventBusDelegate) {
            mEventBusDelegate.onVodPlayerSeekTo(curTime);
        }
    }

    private void startVodDetailRequest() {
        String uniqueKey = "";
        // The room id is the request key; the request is skipped when delegate info or its info is
        // missing.
        if(null != mDelegateInfo && mDelegateInfo.getInfo() != null) {
            uniqueKey = mDelegateInfo.getInfo().getRoom_id();
            Logger.t(TAG).d("startVodDetailRequest =======  " + uniqueKey);
            mVodHelper.requestVodDetail(uniqueKey);
        }
    }

}

/*
 * Hosts an IjkVideoView for on-demand playback and drives a shared player helper, reached through
 * the bound event delegate, from record data held in the delegate's info. The expected order is:
 * newInstance binds the delegate, initParam reads its info, and a detail-info success or failure
 * callback then calls syncVodActionToMediaView(0). That call sets the play URL once and then
 * plays, seeks or resets by action code. Player state callbacks record timestamps and start or
 * stop a one-minute timer while video is showing. onResume and onPause start and stop the overlay,
 * and onDestroy releases the render view, the timer, the handler and the player.
 */
package com.talrira.mxbaking.stream.vod.presenter;

import android.view.View;
import android.widget.ImageView;

import com.badoo.mobile.util.WeakHandler;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.host.AntiPrintMiPassView;
import com.talrira.mxbaking.stream.vod.LiveVideoActivity;
import com.talrira.video.avroom.component.player.ijkplayer.media.IjkVideoView;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.StringUtils;

public class VodMediaViewFragment extends AbsVodMediaFragment {
    public static final String TAG = "VodMediaViewFragment";

    /**
     * Timer delay and period in milliseconds: 1 * 60 * 1000 = 60,000.
     */
    private static final long ONE_MINUTE = 1 * 60 * 1000;

    private IjkVideoView mIjkVideoView;
    private ImageView mVideoImageCover;//封面图
    private AntiPrintMiPassView antiView;

    /**
     * Starts empty so that the first syncVodActionToMediaView call fetches the URL. It stays
     * empty, and is fetched again on the next call, while the record cannot be read.
     */
    private String playUrl = "";
    /**
     * Captured once in initParam. The detail-info callbacks write into its info object, and the
     * seek branches read the played time from it.
     */
    private LiveStreamWrap mDelegateInfo;
    private MultiVodEventBusDelegate mEventBusDelegate;

    //----------------------------------------------统计
    private Timer uploadTimer;
    private UploadTimerTask mUploadTimerTask;
    private boolean isFirstMediaDataReceived = true;
    private boolean isFirstVideoAppeared = true;
    private int mVideoWidth;
    private int mVideoHeight;
    private String roomId;//房间号
    private long playerVideoAppearTime;//当前显示时间
    private long playerActionStartTime;//播放器准备播放的动作时间
    private long playerPreparedTime;//播放器准备完成时间

    /**
     * Set to null in onDestroy. UploadTimerTask checks for null before each post, so a tick that
     * comes after destroy posts nothing.
     */
    private WeakHandler mWeakHandler = new WeakHandler();
    /**
     * Runs on the Timer's background thread. It holds the fragment only weakly, so a scheduled
     * timer does not keep a destroyed fragment reachable.
     */
    private static class UploadTimerTask extends TimerTask {
        private WeakReference<VodMediaViewFragment> fragmentRef;

        public UploadTimerTask(VodMediaViewFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void run() {
            VodMediaViewFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            if (fragment.mWeakHandler != null) {
                // Removing before posting leaves at most one pending uploadTask. A tick that comes
                // within 500 ms of the last one replaces that post instead of adding a second.
                fragment.mWeakHandler.removeCallbacks(fragment.uploadTask);
                fragment.mWeakHandler.postDelayed(fragment.uploadTask, 500);
            }
        }
    }
    private Runnable uploadTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    @Override
    public void killMyself(){
        super.killMyself();
    }

    /**
     * Always asks for action 0, so the detail-info path ends in a plain play from the start.
     */
    private void checkIsExistLocalPlayHistory() {
        syncVodActionToMediaView(0);
    }

    public void sendGrowingIOPlayFailNonetwork() {
    }

    /**
     * Binds the delegate before the fragment is returned, because initParam later reads it through
     * getEventDelegate.
     */
    public static VodMediaViewFragment newInstance(MultiVodEventBusDelegate eventBusDelegate) {
        VodMediaViewFragment fragment = new VodMediaViewFragment();
        fragment.bindEventDelegate(eventBusDelegate);
        Logger.d("AbsVodMediaFragment", "newInstance " );
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_live_vod_media;
    }

    @Override
    public void initParam() {
        super.initParam();
        Logger.t(TAG).d("initParams ===========  " + getVodEventDelegate());
        // The cast assumes that the bound delegate is a MultiVodEventBusDelegate. Any other type
        // throws ClassCastException here.
        mEventBusDelegate = (MultiVodEventBusDelegate) getEventDelegate();
        if (mEventBusDelegate != null) {
            mDelegateInfo = mEventBusDelegate.getDelegateInfo();
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mIjkVideoView = (IjkVideoView)view.findViewById(R.id.video_view);
        antiView = view.findViewById(R.id.anitView);
        mVideoImageCover =  (ImageView) view.findViewById(R.id.imgCover);

        bindPlayerView(mIjkVideoView);
        // Only a LiveVideoActivity host shows the overlay. startAntiView and stopAntiView check
        // visibility, so with any other host the overlay is never started.
        ViewUtils.setVisibility(antiView, getActivity() instanceof LiveVideoActivity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        initPlayer();
    }

    protected void setLooping(boolean looping) {
        if (mEventBusDelegate != null && mEventBusDelegate.getVodPlayerHelper() != null) {
            mEventBusDelegate.getVodPlayerHelper().setLooping(looping);
        }
    }

    @Override
    public void syncVodActionToMediaView(int action) {
        Logger.t(TAG).d("syncVodActionToMediaView ");
        // Calling fetchPlayUrl before playVideoByAction gives the helper a video path before play
        // or seek is called.
        if (StringUtils.isEmpty(playUrl)) {
            fetchPlayUrl();
        }

        Logger.t(TAG).d("syncVodActionToMediaView  action ====  " + action + "   playUrl === " + playUrl);
        playVideoByAction(action);
    }

    @Override
    public void onVodDetailInfoRequestSucc(LiveStream liveStream) {
        if (mDelegateInfo == null || mDelegateInfo.getInfo() == null) {
            return;
        }
        mDelegateInfo.getInfo().setRecord(liveStream.getRecord());
        mDelegateInfo.getInfo().setPlayer_layout(liveStream.getPlayer_layout());
        // When the subject is empty, the room id is used as the subject. For example, an empty
        // subject and room id 1234 give the subject "1234".
        mDelegateInfo.getInfo().setSubject(StringUtils.isEmpty(liveStream.getSubject()) ? String.valueOf(liveStream.getRoom_id()) : liveStream.getSubject());
        // Keeps an existing roomId, whereas the failure path below always overwrites it.
        if (StringUtils.isEmpty(roomId)) {
            roomId = mDelegateInfo.getInfo().getRoom_id();
        }
        checkIsExistLocalPlayHistory();
    }

    @Override
    public void onVodDetailInfoRequestFail() {
        Logger.t(TAG).d("onVodDetailInfoRequest   fail ========  ");
        if (mDelegateInfo != null && mDelegateInfo.getInfo() != null) {
            roomId = mDelegateInfo.getInfo().getRoom_id();
        }
        checkIsExistLocalPlayHistory();
    }

    private void fetchPlayUrl() {
        try{
            // Any failure along this chain, such as a missing info or record, is caught and
            // printed. playUrl then keeps its previous value, and that value is still passed to
            // the helper below.
            playUrl = mDelegateInfo.getInfo().getRecord().getEncode_url();
        }catch (Exception e){
            e.printStackTrace();
        }
        Logger.t(TAG).d("play final load glideUrl  ==================" + playUrl);
        if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
            getVodEventDelegate().getVodPlayerHelper().setVideoPath(playUrl, null);
        }
    }

    private void playVideoByAction(int action) {
        // Recorded on every call, including calls whose action matches no branch and so leave the
        // player untouched.
        playerActionStartTime = System.currentTimeMillis();
        // Action codes: 0 plays. 2 only seeks to the saved played time. 1 and 5 play, then seek. 4
        // and 6 reset, play, then seek. 1 and 4 show the continue-watching toast, and 5 and 6 show
        // the other seek toast. Played time is cast to int before seeking.
        if (action == 0) {
            if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
                getVodEventDelegate().getVodPlayerHelper().play();
            }
        } else if (action == 2) {
            if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
                getVodEventDelegate().getVodPlayerHelper().seekTo((int) mDelegateInfo.getInfo().getRecord().getPlayedTime());
            }
        } else if (action == 1) {
            if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
                getVodEventDelegate().getVodPlayerHelper().play();
                getVodEventDelegate().getVodPlayerHelper().seekTo((int) mDelegateInfo.getInfo().getRecord().getPlayedTime());
                ToastUtils.show(R.string.pop_msg_see_continue);
            }
        } else if (action == 5) {
            if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
                getVodEventDelegate().getVodPlayerHelper().play();
                getVodEventDelegate().getVodPlayerHelper().seekTo((int) mDelegateInfo.getInfo().getRecord().getPlayedTime());
                ToastUtils.show(R.string.pop_msg_seek_const);
            }
        } else if (6 == action) {
            if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
                getVodEventDelegate().getVodPlayerHelper().reset();
                getVodEventDelegate().getVodPlayerHelper().play();
                getVodEventDelegate().getVodPlayerHelper().seekTo((int) mDelegateInfo.getInfo().getRecord().getPlayedTime());
                ToastUtils.show(R.string.pop_msg_seek_const);
            }
        } else if (4 == action){
            if(getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null){
                getVodEventDelegate().getVodPlayerHelper().reset();
                getVodEventDelegate().getVodPlayerHelper().play();
                getVodEventDelegate().getVodPlayerHelper().seekTo((int) mDelegateInfo.getInfo().getRecord().getPlayedTime());
                ToastUtils.show(R.string.pop_msg_see_continue);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume  ====  " + hashCode());
        // Rebinding the render view on each resume matches the release that happens in onDestroy.
        loadVideoCover();
        rebindRenderMediaView();
        startAntiView();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause  ====  " + hashCode());
        stopAntiView();
    }

    @Override
    public void onDestroy() {
        Logger.t(TAG).d("onDestroy =======  ");
        super.onDestroy();
        // The render view is released before the statistics fields are reset. A later re-creation
        // then starts again with the first-data and first-video flags set.
        releaseRenderMediaView();

        isFirstMediaDataReceived = true;
        isFirstVideoAppeared = true;
        mVideoWidth = 0;
        mVideoHeight = 0;
        playerVideoAppearTime = 0;
        playerActionStartTime = 0;
        playerPreparedTime = 0;
        stopUploadStatictis();
        if (mWeakHandler != null) {
            // Passing null removes every pending callback and message, including a queued
            // uploadTask.
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }

        if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null) {
            // Tears down the shared player helper last, after the timer and handler can no longer
            // post to it.
            getVodEventDelegate().getVodPlayerHelper().fnitPlayer();
        }
    }

    private void rebindRenderMediaView() {
        if (mIjkVideoView != null) {
            mIjkVideoView.rebindRenderMediaView();
        }
    }

    private void releaseRenderMediaView() {
        if (mIjkVideoView != null) {
            mIjkVideoView.releaseRenderMediaView();
        }
    }

    private void startAntiView(){
        if(antiView != null && antiView.getVisibility() == View.VISIBLE) {
            antiView.start();
        }
    }

    private void stopAntiView(){
        if(antiView != null && antiView.getVisibility() == View.VISIBLE) {
            antiView.stop();
        }
    }

    /**
     * The null check stops a second state-3 event from scheduling a duplicate timer. Timer(true)
     * runs on a daemon thread, and its first run is one minute after scheduling.
     */
    private void startUploadStatictis() {
        if (uploadTimer == null) {
            uploadTimer = new Timer(true);
            mUploadTimerTask = new UploadTimerTask(this);
            uploadTimer.schedule(mUploadTimerTask, ONE_MINUTE, ONE_MINUTE);
        }
    }

    /**
     * Nulls both references because a cancelled java.util.Timer cannot schedule again.
     * startUploadStatictis must build a new one.
     */
    private void stopUploadStatictis(){
        if (uploadTimer != null) {
            uploadTimer.cancel();
            uploadTimer = null;
        }
        if (mUploadTimerTask != null) {
            mUploadTimerTask.cancel();
            mUploadTimerTask = null;
        }
    }

    @Override
    public void onPlayerStateChanged(int state) {
        Logger.t(TAG).d("onPlayerStateChanged ==========  " + state);
        // The superclass handles the state first, and this method then updates the local
        // statistics.
        super.onPlayerStateChanged(state);
        switch (state) {
            case -1: {
                stopUploadStatictis();
                break;
            }
            // Only the first occurrence is timed, because the flag stays false until onDestroy
            // resets it.
            case 2: {
                // first media data received
                if (isFirstMediaDataReceived) {
                    isFirstMediaDataReceived = false;
                    playerPreparedTime = System.currentTimeMillis();
                }
                break;
            }
            // The appear time is refreshed on every state 3, while the first-video flag flips only
            // once.
            case 3: {
                playerVideoAppearTime = System.currentTimeMillis();
                if (isFirstVideoAppeared) {
                    isFirstVideoAppeared = false;
                }
                startUploadStatictis();
                break;
            }
            case 4:
            case 5: {
                stopUploadStatictis();
                break;
            }
        }
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        Logger.t(TAG).d("onVideoSizeChanged : width ======== " + width + "   height === " + height);
        super.onVideoSizeChanged(width, height);
        // Stores the latest size only after the superclass has handled the change.
        mVideoWidth = width;
        mVideoHeight = height;
    }

    @Override
    public ImageView getCoverImage() {
        // Null until initView has run.
        return mVideoImageCover;
    }

    public int getCurrentTimeSecond() {
        int currentTime = 0;

        // The cast applies before the division. For example, 125,400 ms becomes 125 seconds, with
        // the remainder truncated.
        currentTime = (int)getCurrentTime()/1000;
        return currentTime;
    }

    public long getCurrentTime(){
        if (getVodEventDelegate() != null && getVodEventDelegate().getVodPlayerHelper() != null){
            return getVodEventDelegate().getVodPlayerHelper().getCurrentTime();
        }
        // Returns 0 when there is no delegate or helper, so callers get a 0 position instead of an
        // error.
        return 0l;
    }

    public long getDuration() {
        long duration = 0;
        // Unlike getCurrentTime, the delegate is not null-checked here. A null delegate throws
        // inside the try, and the method then returns 0.
        try {
            if (getVodEventDelegate().getVodPlayerHelper() != null) {
                duration = getVodEventDelegate().getVodPlayerHelper().getDuration();
            }
        } catch (Exception e) {}
        return duration;
    }

    public int getDurationSecond() {
        int duration = 0;
        try {
            // Milliseconds are truncated to whole seconds. For example, 3,600,999 ms gives 3600.
            duration = (int) getDuration();
            duration = duration / 1000;
        } catch (Exception e) { }
        return duration;
    }

}

/*
 * Host-side live room root fragment: it shows a close button and a cover image, adds the
 * interactive UI child fragment when the view is built, and adds the media child fragment only
 * after enterRoomComplete reports a host entry. It registers itself on the shared
 * MultiLiveEventBusDelegate for IM, view, player and enter/quit callbacks in initListener, and
 * removes them in onDestroy. Player state callbacks drive a retry loop that asks the SDK to play
 * the stream again every 3 s, up to 20 times, before it shows a dialog. Close and back taps ask
 * the enter helper to quit, and quiteRoomComplete sets isLiveStop so a later close tap finishes
 * the activity after a 500 ms delay.
 */
package com.talrira.mxbaking.stream.host;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.commonsdk.base.AppContextProvider;
import com.gyf.immersionbar.ImmersionBar;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.commonservice.utils.DialogUtilKt;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.dialog.LiveDialogUtil;
import com.talrira.mxbaking.stream.host.media.ObsLiveHostMediaFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper;
import com.orhanobut.logger.Logger;

import kotlin.Unit;

import org.apache.commons.lang3.StringUtils;

import com.talrira.commonsdk.image.ImageLoader2;
import com.talrira.video.avroom.room.core.AvRoomInfo;

/**
 * @description 主播端总控制层界面,分二组界面Media、UI，进入房间成功后加载MediaViewFragment
 */
public class ObsLiveHostRootViewFragment extends UIViewFragment implements
        View.OnClickListener {

    public static final String TAG = ObsLiveHostRootViewFragment.class.getSimpleName();

    /**
     * Created in initView but attached to the container only in loadMediaFragment, after the host
     * has entered the room.
     */
    private ObsLiveHostMediaFragment mWebMediaViewFragment;
    private LiveHostUIInteractiveFragment mLiveHostUIInteractiveFragment;
    /**
     * Time of the last accepted close tap, used by onClickCloseBtn to drop taps that come within
     * 1000 ms of it; it starts at 0, so the first tap always passes.
     */
    private long mCloseClickTime;
    /**
     * Runs the delayed finish and stream-retry tasks; onDestroy clears its pending tasks and sets
     * it to null.
     */
    private WeakHandler mWeakHandler = new WeakHandler();
    /**
     * Consecutive pull failures since the last success; reset on success, in onPause and in
     * onDestroy.
     */
    private int mRetryPullStreamCount;

    private ImageView mVideoImageCover;
    private View mIvClose;
    /**
     * Target size passed to the cover image loader; set in initParam, which must run before
     * loadVideoCover.
     */
    private int mCoverWidth;
    private int mCoverHeight;
    /**
     * Set in quiteRoomComplete for every quit action; once true, a close tap schedules a finish
     * instead of asking to quit again.
     */
    private boolean isLiveStop = false; //直播是否真正结束

    @Override
    public void initParam() {
        // When the delegate info or its inner info is missing, the portrait branch is used; for
        // landscape the screen sides are swapped, e.g. a 1080x2340 screen gives a 2340x1080 cover.
        if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null
                && getDelegateInfo().getInfo().getPlayer_layout() != 1) {
            //屏幕比例是横屏
            mCoverWidth = ScreenUtils.getScreenHeight();
            mCoverHeight = ScreenUtils.getScreenWidth();
        } else { //直播间，默认是竖屏
            mCoverWidth = ScreenUtils.getScreenWidth();
            mCoverHeight = ScreenUtils.getScreenHeight();
        }
    }

    @Override
    public String getUniqueTag() {
        return TAG;
    }

    @Override
    public void initView(View view) {
        mIvClose = view.findViewById(com.talrira.log.R.id.iv_close);
        mVideoImageCover = view.findViewById(R.id.video_image_cover);

        // The cast needs the close button's parent to be a RelativeLayout; the top margin grows by
        // the status bar height so the button sits below the status bar.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
        lp.setMargins(lp.leftMargin, lp.topMargin + ImmersionBar.getStatusBarHeight(getActivity()), lp.rightMargin, lp.bottomMargin);
        mIvClose.setLayoutParams(lp);

        // Both children share this fragment's delegate, so newInstance must have bound it before
        // initView runs.
        mLiveHostUIInteractiveFragment = LiveHostUIInteractiveFragment.newInstance(getLiveEventDelegate());
        mWebMediaViewFragment = ObsLiveHostMediaFragment.newInstance(getLiveEventDelegate());
        loadVideoCover();
        loadUIControllerFragment();
    }

    @Override
    public void initListener() {
        // Each listener added here has a matching removal in onDestroy; adding one without the
        // other would leave this fragment registered after it is destroyed.
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addIMReceiverListener(this);
            getLiveEventDelegate().addOnLiveViewListener(this);
            getLiveEventDelegate().addOnLivePlayerViewListener(this);
            getLiveEventDelegate().addOnEnterQuiteListener(this);
        }
        registPhoneCallListener(); //注册电话广播
        mIvClose.setOnClickListener(this);
    }

    public static ObsLiveHostRootViewFragment newInstance(MultiLiveEventBusDelegate liveEventDelegate) {
        ObsLiveHostRootViewFragment event = new ObsLiveHostRootViewFragment();
        event.bindEventDelegate(liveEventDelegate);
        return event;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_obs_host_root_view_container_layout;
    }

    @Override
    public void notifyUIDataSetChanged() {
        super.notifyUIDataSetChanged();

        Logger.t(TAG).d("notifyUIDataSetChanged ");
        // The close button is made visible only once the data-changed notice arrives.
        mIvClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void prepareToEnterRoom() {
        if (getEnterHelper() == null) {
            Logger.t(TAG).e("mEnterRoomHelper == null");
            return;
        }

        getEnterHelper().startEnterRoom();
    }

    public void onClickCloseBtn() {
        // After the live has stopped, taps only reschedule the delayed finish. Otherwise taps are
        // debounced: with taps at 0 ms and 800 ms only the first asks to quit, and a tap at 1200
        // ms passes again.
        if (isLiveStop) {
            onDelayFinishTask();
            return;
        }
        long current = System.currentTimeMillis();
        if (current - mCloseClickTime > 1000) { //防止无效点击
            if (getEnterHelper() != null) {
                getEnterHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_HOST);
            }
            mCloseClickTime = current;
        }
    }

    @Override
    public void prepareToQuitRoom(int type) {
        Logger.t(TAG).d("prepareToQuitRoom type is : ===== " + type);
        if (getEnterHelper() == null) {
            Logger.t(TAG).e("mEnterRoomHelper == null");
            return;
        }

        // Host-in-publish, offline and force quits go straight to the enter helper; normal and
        // Zego host quits only open the confirmation sheet, and only while the activity is still
        // alive; any other type is ignored.
        switch (type) {
            case AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH:
            case AvRoomInfo.QUIT_TYPE_OFFLINE:
            case AvRoomInfo.QUIT_TYPE_FORCE:
                getEnterHelper().startQuitRoom(type);
                break;

            case AvRoomInfo.QUIT_TYPE_NORMAL_HOST:
            case AvRoomInfo.QUIT_TYPE_ZEGO_HOST:
                if (getActivity() != null && !getActivity().isFinishing()) {
                    showIfConfirmQuitSheet();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean interceptBackPressed() {
        // 先交给内部fragment处理.如果都不处理再执行下面逻辑
        if (!BackKeyHelper.innerFragmentsHandleBackPress(this) && getEnterHelper() != null) {
            getEnterHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_HOST);
            return true;
        }
        return super.interceptBackPressed();
    }


    private void onDelayFinishTask() {
        // Removing before posting merges repeated calls into one finish, which runs 500 ms after
        // the last call.
        mWeakHandler.removeCallbacks(taskRunTask);
        mWeakHandler.postDelayed(taskRunTask, 500);
    }

    private Runnable taskRunTask = () -> {
        // The finish goes through the enter helper with action 0 rather than finishing the
        // activity directly.
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
            getLiveEventDelegate().getEnterRoomHelper().finishHostActivity(0);
        }
    };

    @Override
    public void finishHostActivity(int action) {
        Logger.t(TAG).d("finishHostActivity action ====  " + action);
        // Skips finish when the activity is gone or already finishing, so repeated finish calls
        // are harmless.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void quiteRoomComplete(boolean isHost, int isOnlyfans, int action) {
        super.quiteRoomComplete(isHost, isOnlyfans, action);
        isLiveStop = true;
        Logger.t(TAG).d("quiteRoomComplete   " + getDelegateInfo().getIdStatus() + "    action ====  " + action);
        // Only a host-in-publish quit finishes the screen by itself; the other listed quits stop
        // the push stream and leave the screen open until the user taps close.
        switch (action) {
            case AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH:
                onDelayFinishTask();
                break;

            case AvRoomInfo.QUIT_TYPE_NORMAL_HOST:
            case AvRoomInfo.QUIT_TYPE_ZEGO_HOST:
            case AvRoomInfo.QUIT_TYPE_OFFLINE:
            case AvRoomInfo.QUIT_TYPE_FORCE:
                if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePusherHelper() != null) {
                    getLiveEventDelegate().getLivePusherHelper().stopPushStream();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void enterRoomComplete(boolean isHost, int isOnlyfans) {
        // Entries that are not host entries are ignored; the chat group id is set from the room's
        // chat room id before the media fragment is attached.
        if (isHost) {
            Logger.t(TAG).d("enterRoomComplete getPullSdkType === " + getDelegateInfo().getPullSdkType());
            if (getLiveEventDelegate() != null) {
                getLiveEventDelegate().initGroupId(getDelegateInfo().getChat_room_id());
            }
            if (mWebMediaViewFragment != null) {
                loadMediaFragment();
            }
        }
    }

    private void loadMediaFragment() {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            // An already added fragment is only shown again, so a second enterRoomComplete does
            // not add it twice; errors from the commit, such as committing after state is saved,
            // are only logged.
            if (mWebMediaViewFragment.isAdded()) {
                fragmentManager.beginTransaction().show(mWebMediaViewFragment).commit();
            } else {
                fragmentManager.beginTransaction().replace(R.id.fl_live_stream_web_view, mWebMediaViewFragment, ObsLiveHostMediaFragment.TAG).show(mWebMediaViewFragment).commit();
            }
        } catch (Exception e) {
            Logger.e(e, " ");
        }
    }

    private void loadUIControllerFragment() {
        // Uses add rather than replace and is called once from initView, so the UI fragment is
        // placed once in the foreground container.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.sharedForegroundContainer, mLiveHostUIInteractiveFragment, LiveHostUIInteractiveFragment.TAG);
        transaction.show(mLiveHostUIInteractiveFragment);
        try {
            transaction.commit();
        } catch (Exception e) {
            Logger.e(e, " ");
        }
    }

    @Override
    public void onPullLiveStreamSucc() {
        // The UI is refreshed only when recovering to publish; resetting the counter gives the
        // next run of failures the full 20 retries.
        if (getDelegateInfo() != null && getDelegateInfo().isRecoveryToPublish() && getEnterHelper() != null) {
            getEnterHelper().notifyUIDataSetChanged();
        }
        mRetryPullStreamCount = 0;
    }

    @Override
    public void onPullLiveStreamFail() {
        Logger.t(TAG).d("onPullLiveStreamFail ==== ");
        // The count is compared before it is incremented, so counts 0 to 19 each schedule a retry
        // 3 s later, which makes 20 retries. The 21st failure and every one after it show the
        // dialog until a success, onPause or onDestroy resets the count.
        if (mRetryPullStreamCount++ < 20) {
            mWeakHandler.removeCallbacks(recoveryTask);
            mWeakHandler.postDelayed(recoveryTask, 3000L);
        } else {
            LiveDialogUtil.show(this, 3, this.getString(R.string.live_instrument_unusable_hint), getLiveEventDelegate()); //弹窗提示
        }
    }

    @Override
    public void onIMLiveStateReceiver(UserInfo user, int res, String msg) {
        // IM code 10003 shows dialog type 1 and 10002 shows type 3, both with the message sent;
        // other codes are ignored.
        switch (res) {
            case 10003:
                LiveDialogUtil.show(this, 1, msg, getLiveEventDelegate());
                break;

            case 10002:
                //弹窗提示
                LiveDialogUtil.show(this, 3, msg, getLiveEventDelegate());
                break;
            default:
                break;
        }
    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean isShow) {
        // The close button is hidden while the float layer is shown and comes back when it is
        // hidden.
        ViewUtils.setViewVisibility(mIvClose, isShow ? View.GONE : View.VISIBLE);
    }

    /**================================ 电话广播监听 开始 ==========================================*/
    private BroadcastReceiver mPhoneCallReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the phone-call action is handled, and only once the enter helper exists;
            // earlier broadcasts are dropped.
            if (intent == null) return;
            String action = intent.getAction();
            if (ObjectUtils.equals(action, "ACTION_PHONE_CALL")) {
                if (getEnterHelper() == null) return;
                showPhoneCallBreakDialog();
            }
        }
    };

    private void showPhoneCallBreakDialog() {
        LiveDialogUtil.show(this, 3, this.getString(R.string.live_instrument_unusable_hint), getLiveEventDelegate());
    }

    private void registPhoneCallListener() {
        // Registered with LocalBroadcastManager on the app context, so only in-process local
        // broadcasts arrive here; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(AppContextProvider.appContext).registerReceiver(mPhoneCallReceiver, new IntentFilter("ACTION_PHONE_CALL"));
    }

    private void unregistPhoneCallListener() {
        LocalBroadcastManager.getInstance(AppContextProvider.appContext).unregisterReceiver(mPhoneCallReceiver);
    }

    /**================================ 电话广播监听 结束 ==========================================*/

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        // Pausing resets the failure count, so retries start again from zero after the user comes
        // back.
        mRetryPullStreamCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy  ");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeIMReceiverListener(this);
            getLiveEventDelegate().removeOnLiveViewListener(this);
            getLiveEventDelegate().removeOnLivePlayerViewListener(this);
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
        }
        if (mWeakHandler != null) {
            // A null token removes every pending task, so neither the delayed finish nor a retry
            // runs after destroy.
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
        mRetryPullStreamCount = 0;
        unregistPhoneCallListener(); //注销电话广播
    }

    @Override
    public void onPlayerStateChanged(int state) {
        Logger.t(TAG).d("onPlayerStateChanged ===========  " + state);
        // State -1 goes into the retry path and state 3 hides the cover and resets the retries;
        // any other state is only logged.
        switch (state) {
            case -1:
                onPullLiveStreamFail();
                break;

            case 3:
                unloadVideoCover();
                onPullLiveStreamSucc();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.talrira.log.R.id.iv_close) {// 关闭按钮
            onClickCloseBtn();
        }
    }

    /**
     * 拉流失败后延时通知SDK重新拉流
     */
    private Runnable recoveryTask = () ->{
        Logger.t(TAG).d("recoveryTask ===========  ");
        // Does nothing when the delegate or its enter helper is gone; the next failure callback
        // schedules the task again.
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
            Logger.t(TAG).d("notifySdkPlayStream ===========  ");
            getLiveEventDelegate().getEnterRoomHelper().notifySdkPlayStream();
        }
    };


    private void showIfConfirmQuitSheet() {
        // For a test live, or without delegate info, no sheet is shown and the quit request has no
        // effect.
        if (getActivity() != null && !getActivity().isFinishing() && getDelegateInfo() != null && !getDelegateInfo().isTestLive()) {
            // On confirm it fetches the room's stream data, forces a quit, then ends the live
            // server-side: object types 1 and 2 use finishLiveRequest and any other type uses
            // stopBizLiveRoomRequest. The lambda returns null to satisfy the Kotlin Unit callback.
            DialogUtilKt.onConfirm(DialogUtilKt.createConfirmDialog(this, R.string.live_confirm_disable_record_to_quit, com.talrira.log.R.string.btn_cancel, com.talrira.log.R.string.btn_ensure), () -> {
                MultiLiveHelper liveHelper = getLiveHelper();
                if(liveHelper != null){
                    liveHelper.getStreamLiveData(getRoomId());
                }

                if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
                    getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
                }
                if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
                    LiveStreamWrap delegateInfo = getDelegateInfo();
                    if(delegateInfo != null){
                        if (delegateInfo.getObjType() == 1 || delegateInfo.getObjType() == 2) {
                            getEnterHelper().finishLiveRequest();
                        } else {
                            getEnterHelper().stopBizLiveRoomRequest();
                        }
                    }
                }

                return null;
            });
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }


    protected void loadVideoCover() {
        Logger.t(TAG).d("loadVideoCover");
        // With no cover URL the default image is loaded instead; with a URL a solid placeholder is
        // set first so the view is not empty while the URL loads at the size from initParam.
        if (mVideoImageCover == null || getLiveEventDelegate() == null || getLiveEventDelegate().getDelegateInfo() == null) {
            return;
        }
        LiveStreamWrap liveStreamWrap = getLiveEventDelegate().getDelegateInfo();
        if (liveStreamWrap == null || liveStreamWrap.getInfo() == null || liveStreamWrap.getInfo().getProgram() == null
                || !StringUtils.isNotEmpty(liveStreamWrap.getInfo().getProgram().getCover())) {
            ViewUtils.setViewVisibility(mVideoImageCover, View.VISIBLE);
            mVideoImageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MXUtilKt.loadTransformedImage(mVideoImageCover, com.talrira.log.R.mipmap.ad_default, 16, 6);
            return;
        }
        ViewUtils.setViewVisibility(mVideoImageCover, View.VISIBLE);
        mVideoImageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mVideoImageCover.setImageResource(com.talrira.log.R.drawable.bg_shape_rect_solid_33333);
        String coverUrl = liveStreamWrap.getInfo().getProgram().getCover();
        ImageLoader2.loadWithListener(mVideoImageCover, coverUrl, mCoverWidth, mCoverHeight, 0);
    }

    public void unloadVideoCover() {
        Logger.t(TAG).d("unloadVideoCover");
        // The cover fades out over 200 ms and becomes GONE when the fade ends; when it is already
        // hidden nothing is done.
        if (mVideoImageCover != null && mVideoImageCover.getVisibility() == View.VISIBLE) {
            mVideoImageCover.animate().alpha(0f).setDuration(200).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewUtils.setViewVisibility(mVideoImageCover, View.GONE);
                }
            }).start();
        }
    }
}

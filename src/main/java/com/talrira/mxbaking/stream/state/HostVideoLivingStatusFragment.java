/*
 * Drives the host's live-push status overlay. It turns pusher state codes and IM live-state
 * messages into two network layers (weak, and retry with a frame animation) and into dialogs, and
 * routes quit requests to the enter-room helper. The status flow runs through showStatus, which
 * sets the layers and then shows the status fragment. The quit flow goes prepareToQuitRoom, then
 * the helper's startQuitRoom, then quiteRoomComplete, which either finishes the activity after a
 * delay or stops the push stream. The phone-call receiver and the sound helper are set up in
 * initParam and torn down in onDestroy. The views and the animation exist only after initView.
 */
package com.talrira.mxbaking.stream.state;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.badoo.mobile.util.WeakHandler;
import com.talrira.commonres.dialog.listener.SimpleMXDialogListener;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonsdk.utils.SoundPoolHelper;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.commonservice.utils.DialogUtilKt;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.PhonePushLiveActivity;
import com.talrira.mxbaking.stream.dialog.EndCardStateContinuePgmDialogFragment;
import com.talrira.mxbaking.stream.dialog.EndCardStateFinishPgmDialogFragment;
import com.talrira.mxbaking.stream.dialog.LiveDialogUtil;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper;
import com.talrira.mxbaking.stream.presenter.StatusView;
import com.talrira.video.avroom.component.pusher.net.NetStateChangePushManager;
import com.orhanobut.logger.Logger;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.talrira.video.avroom.room.core.AvRoomInfo;

public class HostVideoLivingStatusFragment extends VideoStatusFragment {


    public static final String TAG = "HostVideoLivingStatusFragment";
    /**
     * Shared by the auto-hide task and the finish task. onDestroy removes every pending callback
     * and drops the handler, so neither task runs after the fragment is gone.
     */
    private WeakHandler mWeakHandler = new WeakHandler();

    //私有状态图层
    private RelativeLayout rlNetWeakLayout;
    /**
     * Shown only in the LIVE_NET_RETRY state; it holds ivNetRetry, whose drawable is the retry
     * animation.
     */
    private RelativeLayout rlNetRetryLayout;
    private ImageView ivNetRetry;

    /**
     * Taken from ivNetRetry in initView and null until then, which is why showStatus checks it. It
     * is started only in the retry state and stopped in the weak, break and test-result states.
     */
    private AnimationDrawable animationDrawable;

    /**
     * Passed to the test-result dialog as the device check; onDestroy sets it back to true.
     */
    private boolean isDeviceOk = true;
    /**
     * Returns a fragment already bound to the given delegate, with its video type set from that
     * delegate before it is attached.
     */
    public static HostVideoLivingStatusFragment newInstance(AbsDelegate eventDelegate) {
        HostVideoLivingStatusFragment fragment = new HostVideoLivingStatusFragment();
        fragment.bindEventDelegate(eventDelegate);
        fragment.initVideoType(eventDelegate);
        return fragment;
    }

    /**
     * Created in initParam and released and nulled in onDestroy, so hitBreakSound must check it
     * for null.
     */
    private SoundPoolHelper soundPoolHelper;


    @Override
    protected int getContentViewId() {
        return R.layout.phone_host_status_layout;
    }

    @Override
    public void initParam() {
        // The phone-call receiver registered here is unregistered only in onDestroy, so the two
        // calls must stay paired.
        checkIsHitBlackListDevices();
        soundPoolHelper = new SoundPoolHelper(getContext());
        registPhoneCallListener();
    }

    private void checkIsHitBlackListDevices() {
    }

    // 来电时停止推流并弹出提示
    private BroadcastReceiver mPhoneCallReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent carries no action to test, so it is ignored.
            if (intent == null) {
                return;
            }
            // Filters for "ACTION_PHONE_CALL" only through the same LocalBroadcastManager, so the action
            // is never null when it reaches here from that registration; without the enter helper
            // there is no room to stop, so the call is ignored.
            if (intent.getAction().equals("ACTION_PHONE_CALL")) {
                if (getEnterHelper() == null) {
                    return;
                }
                // The push stops before the dialog opens, so the stream is already down when the
                // host reads the notice.
                stopPushStream();
                showPhoneCallBreakDialog();
            }
        }
    };

    /**
     * 注册监听电话系统的广播接收器
     */
    private void registPhoneCallListener() {
        // Because this is a LocalBroadcastManager registration, only in-process senders using the
        // same manager reach the receiver, not system broadcasts.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(mPhoneCallReceiver, new IntentFilter("ACTION_PHONE_CALL"));
    }

    /**
     * 注销电话接听
     */
    private void unregistPhoneCallListener() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mPhoneCallReceiver);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        rlNetWeakLayout = (RelativeLayout) rootView.findViewById(R.id.rl_common_net_broke_layout);
        rlNetRetryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_common_net_retry_layout);
        ivNetRetry = (ImageView) rootView.findViewById(R.id.iv_net_retry);

        // The cast requires the layout to give iv_net_retry an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        animationDrawable = (AnimationDrawable) ivNetRetry.getDrawable();
    }

    @Override
    public void setStatusView(StatusView mStatusView) {
        // Only swaps the stored status view; nothing else is set up.
        this.mStatusView = mStatusView;
    }

    /**
     * Hides the status layer, then replaces any pending finish task with a new one 500 ms out.
     * Several calls within that window therefore finish the activity only once, 500 ms after the
     * last call.
     */
    public void onDelayFinishTask() {
        dismissStatusFragment();
        mWeakHandler.removeCallbacks(taskRunTask);
        mWeakHandler.postDelayed(taskRunTask, 500);
    }

    private Runnable taskRunTask = new Runnable() {
        @Override
        public void run() {
            // Both the delegate and its enter-room helper are checked when the task runs, not when
            // it was posted, since either may be gone by then.
            if(getLiveEventDelegate()!= null && getLiveEventDelegate().getEnterRoomHelper() != null) {
                getLiveEventDelegate().getEnterRoomHelper().finishHostActivity(0);
            }
        }
    };

    private Runnable delayTask = new Runnable() {
        @Override
        public void run() {
            // Posted ten seconds after the weak state appears, and it clears the retry layer too.
            ViewUtils.setViewVisibility(rlNetWeakLayout, View.GONE);
            ViewUtils.setViewVisibility(rlNetRetryLayout, View.GONE);
        }
    };

    private void onDelayDisAppearTask() {
        // Removing first restarts the timer. Example: weak at t=0 s and again at t=6 s hides the
        // layers at t=16 s, not at t=10 s.
        mWeakHandler.removeCallbacks(delayTask);
        mWeakHandler.postDelayed(delayTask, 10 * 1000);
    }

    private boolean checkDeviceIsOk(){
        return isDeviceOk;
    }

    private boolean checkNetIsOk(){
        Logger.t(TAG).d("checkNetIsOk ==== isNetBreak ==== " +  NetStateChangePushManager.getInstance().isNetBreakHappen());
        // Reads the break flag from the shared NetStateChangePushManager singleton. Returning true
        // means no break was recorded, and that result is the network check in the test-result
        // dialog.
        if(NetStateChangePushManager.getInstance().isNetBreakHappen()){
            return false;
        }else{
            return true;
        }
    }
    /**
     * 显示网络断开状态
     */
    private void showPushNetBreakState() {
        Logger.t(TAG).d("onShowPushNetBreakState === ");
        // Nothing is shown while the host activity reports in-publish-room status.
        if (isInPublishRoomStatus()) {
            return;
        }
        LiveDialogUtil.showPushNetBreakDialog(this, new SimpleMXDialogListener() {
            @Override
            public void onRightClick() {
                // The forced quit and the biz-room stop are guarded separately, so either can run
                // without the other.
                if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                    getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
                }
                if (getEnterHelper() != null) {
                    getEnterHelper().stopBizLiveRoomRequest();
                }
            }
        });
        // The break status is applied after the dialog is requested; showStatus stops the retry
        // animation and hides both layers for this state.
        showStatus(VideoStatus.LIVE_NET_BREAK);
    }

    /**
     * 显示重连状态状态
     */
    private void showPushNetRetryState() {
        if (isInPublishRoomStatus()) {
            return;
        }
        Logger.t(TAG).d("onShowPushNetRetryState === ");
        // The retry layer stays up with its animation running until another state replaces it or
        // code 60001 clears it.
        showStatus(VideoStatus.LIVE_NET_RETRY);
    }

    /**
     * 显示弱网状态
     */
    private void showPushNetWeakState() {
        Logger.t(TAG).d("onShowPushNetWeakState === ");
        if (isInPublishRoomStatus()) {
            return;
        }
        showStatus(VideoStatus.LIVE_NET_WEAK);
    }

    /**
     * 显示通用断流界面
     * @param title 标题
     * @param content 内容
     */
    private void showCommonBreakState(String title, String content) {
        Logger.t(TAG).d("onShowPushNetBreakState === ");
        if (isInPublishRoomStatus()) {
            return;
        }

        // Same right-button handling as the network-break dialog, but with the title and content
        // the caller supplies.
        LiveDialogUtil.showBreakDialog(this, title, content, new SimpleMXDialogListener() {
            @Override
            public void onRightClick() {
                if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                    getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
                }
                if (getEnterHelper() != null) {
                    getEnterHelper().stopBizLiveRoomRequest();
                }
            }
        });
        showStatus(VideoStatus.LIVE_COMMON_ERROR_BREAK);
    }

    /**
     * 显示手机接电话状态
     */
    private void showPhoneCallBreakDialog() {
        // Uses the same dialog type 3 as IM message 10002, with a fixed title string in place of
        // the message text.
        LiveDialogUtil.showLiveStateDialog(this, 3, getString(R.string.title_call_break), getLiveEventDelegate());
    }

    private void showTestLiveResult() {
        showStatus(VideoStatus.LIVE_TEST_RESULT);
        showTestResult();
    }

    private void showTestResult() {
        // The network and device checks and isLess1Min are read when the dialog opens.
        // getDelegateInfo is used without a null check; the 60099 branch checks it before reaching
        // here.
        LiveDialogUtil.showTestResultDialog(this, checkNetIsOk(), checkDeviceIsOk(), getDelegateInfo().isLess1Min(), ()->{
            if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
            }
            if (getEnterHelper() != null) {
                getEnterHelper().stopBizLiveRoomRequest();
            }
        });
    }

    @Override
    public void onPusherStateChanged(int pushState) {
        Logger.t(TAG).d("onPusherStateChanged state is : ========== " + pushState);
        // Codes not listed fall to default and are ignored. 60001 clears loading and both layers,
        // 60097 and 60098 go to the retry and weak states, and 70001 and 70002 open the common
        // break dialog with the camera or microphone title.
        switch (pushState) {
            case 60001:
                dismissLoadingLayer();
                ViewUtils.setViewVisibility(rlNetWeakLayout, View.GONE);
                ViewUtils.setViewVisibility(rlNetRetryLayout, View.GONE);
                break;
            case 60097:
                showPushNetRetryState();
                break;
            case 60098:
                showPushNetWeakState();
                break;
            case 60099:

                // The sound plays before the test-live check, so both test and regular streams
                // hear it.
                hitBreakSound();
                // 测试直播时显示检测结果
                if(getDelegateInfo() != null && getDelegateInfo().isTestLive()){
                    dismissLoadingLayer();
                    showTestLiveResult();
                    // Returning here skips showPushNetBreakState, so a test stream shows only the
                    // result dialog.
                    return;
                }
                showPushNetBreakState();
                break;

            case 70001:
                showCommonBreakState(getString(R.string.title_camera_break), getString(R.string.live_pause_desc2));
                break;
            case 70002:
                showCommonBreakState(getString(R.string.title_mic_break), getString(R.string.live_pause_desc2));
                break;
            default:
                break;
        }
    }

    @Override
    public void onIMLiveStateReceiver(UserInfo info, int msgId, String message) {
        // The base handling runs first. Messages 10002 and 10003 then open the state dialog with
        // types 3 and 1, using the received message as its text; other ids are ignored.
        super.onIMLiveStateReceiver(info, msgId, message);
        switch (msgId) {
            case 10002:
                LiveDialogUtil.showLiveStateDialog(this, 3, message, getLiveEventDelegate());
                break;
            case 10003:
                LiveDialogUtil.showLiveStateDialog(this, 1, message, getLiveEventDelegate());
                break;
            default:
                break;
        }
    }

    @Override
    public void onIMLiveCloseReceiver(UserInfo info) {

    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    private void showStatus(VideoStatus status) {
        Logger.t(TAG).d("showStatus is : ========== " + status);

        // Unknown statuses leave the layers as they are but still reach showStatusFragment below.
        switch (status) {
            case LIVE_NET_WEAK:
                ViewUtils.setViewVisibility(rlNetWeakLayout, View.VISIBLE);
                ViewUtils.setViewVisibility(rlNetRetryLayout, View.GONE);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                //10秒后消失
                onDelayDisAppearTask();
                break;
            case LIVE_NET_RETRY:
                ViewUtils.setViewVisibility(rlNetWeakLayout, View.GONE);
                ViewUtils.setViewVisibility(rlNetRetryLayout, View.VISIBLE);
                if (animationDrawable != null) {
                    animationDrawable.start();
                }
                break;
            case LIVE_NET_BREAK:
            case LIVE_TEST_RESULT:
                ViewUtils.setViewVisibility(rlNetWeakLayout, View.GONE);
                ViewUtils.setViewVisibility(rlNetRetryLayout, View.GONE);
                if (animationDrawable != null) {
                    animationDrawable.stop();
                }
                break;
            case LIVE_COMMON_ERROR_BREAK:
                ViewUtils.setViewVisibility(rlNetWeakLayout, View.GONE);
                ViewUtils.setViewVisibility(rlNetRetryLayout, View.GONE);
                break;
            default:
                break;
        }

        // Runs for every status, default included, so each call brings the status fragment up.
        showStatusFragment();
    }

    @Override
    public void prepareToQuitRoom(int type) {
        Logger.t(TAG).d("prepareToQuitRoom type is : ===== " + type);
        // Without an enter helper no quit type can proceed, so the request is logged and dropped.
        if (getEnterHelper() == null) {
            Logger.t(TAG).e("mEnterRoomHelper == null");
            return;
        }
        switch (type) {
            case AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH:
            case AvRoomInfo.QUIT_TYPE_OFFLINE:
                // In-publish and offline quits start at once, as a forced quit does below.
                getEnterHelper().startQuitRoom(type);
                break;
            case AvRoomInfo.QUIT_TYPE_NORMAL_HOST:
            case AvRoomInfo.QUIT_TYPE_ZEGO_HOST:
                if (null != getActivity() && !getActivity().isFinishing()) {
                    // A normal or zego host quit only opens the confirm sheet, and only while the
                    // activity is alive; the real quit happens if the host confirms.
                    showIfConfirmQuitSheet();
                }
                break;
            case AvRoomInfo.QUIT_TYPE_FORCE:
                getEnterHelper().startQuitRoom(type);
                break;
            default:
                break;
        }
    }

    @Override
    public void quiteRoomComplete(boolean success, int errCode, int action) {
        super.quiteRoomComplete(success, errCode, action);
        Logger.t(TAG).d("quiteRoomComplete   " + getDelegateInfo().getIdStatus() + "    action ====  " + action);
        // An in-publish quit finishes the activity after the delay; the other four listed actions
        // stop the push stream; any other action does nothing beyond the base call.
        switch (action) {
            case AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH:
                onDelayFinishTask();
                break;
            case AvRoomInfo.QUIT_TYPE_NORMAL_HOST:
            case AvRoomInfo.QUIT_TYPE_ZEGO_HOST:
            case AvRoomInfo.QUIT_TYPE_OFFLINE:
            case AvRoomInfo.QUIT_TYPE_FORCE:
                stopPushStream();
                break;
        }
    }

    /**
     * 停止推流
     */
    private void stopPushStream() {
        // Both the delegate and the pusher helper may be null, in which case no stop is sent.
        if(null != getLiveEventDelegate() && getLiveEventDelegate().getLivePusherHelper() != null){
            getLiveEventDelegate().getLivePusherHelper().stopPushStream();
        }
    }

    private boolean isInPublishRoomStatus() {
        FragmentActivity activity = getActivity();
        // A null activity or any other host type fails instanceof, giving false, so the state
        // displays proceed.
        if (activity instanceof PhonePushLiveActivity) {
            return ((PhonePushLiveActivity) activity).isInPublishRoomStatus();
        }
        return false;
    }

    /**
     * 正常结束直播提示
     */
    private void showFinishPgmAlertDialog() {
        EndCardStateFinishPgmDialogFragment.newInstance(getLiveEventDelegate(), new EndCardStateFinishPgmDialogFragment.FinishActionListener() {
                    @Override
                    public void onLeftClick() {
                        if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                            // The left button forces the quit and then sends finishLiveRequest
                            // only when the delegate info holds an info object; the right button
                            // does nothing.
                            getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
                        }
                        if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                            if (getDelegateInfo().getInfo() != null) {
                                getEnterHelper().finishLiveRequest();
                            }
                        }
                    }

                    @Override
                    public void onRightClick() {

                    }
                })
                .display(getChildFragmentManager());

    }


    /**
     * 弹出停止直播的提示
     */
    private void showIfConfirmQuitSheet() {

        // Test streams and finishing activities get no confirm sheet, so for them a normal host
        // quit does nothing here.
        if (null != getActivity() && !getActivity().isFinishing() && getDelegateInfo() != null
                && !getDelegateInfo().isTestLive()) {

            DialogUtilKt.onConfirm(DialogUtilKt.createConfirmDialog(this, R.string.live_end_confirm, com.talrira.log.R.string.btn_cancel, com.talrira.log.R.string.btn_ensure),()->{
                MultiLiveHelper liveHelper = getLiveHelper();
                if(liveHelper != null){
                    // Stream data for the room is requested before the quit starts.
                    liveHelper.getStreamLiveData(getRoomId());
                }
                if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                    getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
                }
                if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                    LiveStreamWrap info = getDelegateInfo();
                    if (info != null) {
                        // Object types 1 and 2 end with finishLiveRequest and every other type
                        // with stopBizLiveRoomRequest; with null info neither request is sent.
                        if (info.getObjType() == 1 || info.getObjType() == 2) {
                            getEnterHelper().finishLiveRequest();
                        } else {
                            getEnterHelper().stopBizLiveRoomRequest();
                        }
                    }
                }
                // The confirm callback must return a value, so it returns null.
                return null;
            });
        }
    }

    /**
     * 弹出暂停直播的提示
     */
    private void showPauseLiveAlertDialog() {

        // On confirm the stream is force-quit and the biz live-room request stopped, each under
        // its own null check.
        EndCardStateContinuePgmDialogFragment.newInstance(getLiveEventDelegate(), () -> {
            if (null != getLiveEventDelegate() && null != getLiveEventDelegate().getEnterRoomHelper()) {
                getLiveEventDelegate().getEnterRoomHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_FORCE);
            }
            if (getEnterHelper() != null) {
                getEnterHelper().stopBizLiveRoomRequest();
            }
        }).display(getChildFragmentManager());

    }

    private void hitBreakSound(){
        // requireActivity throws IllegalStateException if the fragment is detached; a finishing
        // activity gets no sound.
        if (requireActivity().isFinishing()) {
            return;
        }

        if (soundPoolHelper != null) {
            soundPoolHelper.play();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onPause");
        isDeviceOk = true;
        // Unregistering here pairs with the registration in initParam.
        unregistPhoneCallListener();
        if (mWeakHandler != null) {
            // Clearing every callback stops a pending finish or auto-hide from touching a
            // destroyed fragment.
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
        if (null != soundPoolHelper) {
            // Releases the sound helper's resources; nulling it makes a later hitBreakSound skip
            // playback.
            soundPoolHelper.release();
            soundPoolHelper = null;
        }
    }

}

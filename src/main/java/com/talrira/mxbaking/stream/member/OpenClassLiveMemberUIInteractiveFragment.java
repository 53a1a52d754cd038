/*
 * Member-side interaction layer of the live page: it sits over the player, forwards
 * media-controller clicks to the hosting activity or a viewer-list overlay, and copies room data
 * from IM and detail callbacks into the shared delegate info before refreshing the controller.
 * initParam takes the event delegate, initView finds the controller, and initListener then wires
 * it, so that order matters. Listeners registered on the delegate in initListener are removed in
 * onDestroyView. While resumed, a daemon Timer reports time spent in the room every 10 seconds,
 * and onPause sends one last report before stopping it.
 */
package com.talrira.mxbaking.stream.member;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.BarUtils;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.base.User;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.commonservice.router.ArouterUtils;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStatInfo;
import com.talrira.mxbaking.stream.host.MemberListFloatFragment;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * VideoLive界面交互控制层fragment
 */
public class OpenClassLiveMemberUIInteractiveFragment extends UIViewFragment implements View.OnClickListener {

    public static final String TAG = OpenClassLiveMemberUIInteractiveFragment.class.getSimpleName();
    private MultiLiveEventBusDelegate mEventBusDelegate;
    private RelativeLayout mRootLayoutView;
    private View mIvIconWatermark;
    //媒体控制界面
    private OpenClassLiveMediaController mMediaActionsController;
    //在线时长上报定时器
    private Timer mVideoOnlineTimeTimer;
    private OnlineTimeTask mOnlineTask;
    /**
     * Wall-clock time of the previous report. Zero means no report has been sent since the timer
     * last started.
     */
    private long lastReportTime = 0;

    /**
     * The delegate is bound before the fragment is attached; initParam later reads it back through
     * getEventDelegate.
     */
    public static OpenClassLiveMemberUIInteractiveFragment newInstance(MultiLiveEventBusDelegate delegate) {
        OpenClassLiveMemberUIInteractiveFragment fragment = new OpenClassLiveMemberUIInteractiveFragment();
        fragment.bindEventDelegate(delegate);
        Logger.t(TAG).d("newInstance ");
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ui_view_video_live_member_interactive_open_class;
    }

    @Override
    public void checkPayStatus() {
        // Only makes the root layout visible once the delegate holds room info.
        if (mEventBusDelegate != null && mEventBusDelegate.getDelegateInfo() != null
                && mEventBusDelegate.getDelegateInfo().getInfo() != null) {
            onRefreshUiVisable();
        }
    }

    @Override
    public void checkPayStatusCallBack() {
        super.checkPayStatusCallBack();
        if (getDelegateInfo() != null) {
            getDelegateInfo().setInForbidenStatus(false);
        }
    }

    public void displayOnlineFragment() {
        //显示观众列表浮层
        MemberListFloatFragment fragment = MemberListFloatFragment.newInstance(getLiveEventDelegate(), getRoomId(),
                2);
        // The overlay goes into this fragment's own child manager, inside the live_online_fragment
        // container.
        fragment.show(getChildFragmentManager(), R.id.live_online_fragment);
    }

    @Override
    public void initListener() {
        super.initListener();

        // Each registration here is matched by a removal in onDestroyView, so the delegate keeps
        // no callbacks into a destroyed view.
        if (mEventBusDelegate != null) {
            //进出房间回调
            mEventBusDelegate.addOnEnterQuiteListener(this);
            //IM消息实时解析整理回调
            mEventBusDelegate.addIMReceiverListener(this);
            //直播界面控制回调
            mEventBusDelegate.addOnLiveViewListener(this);
            //播放器界面控制回调
            mEventBusDelegate.addOnLivePlayerViewListener(this);
        }

        // Needs initView to have run first, since mMediaActionsController is only assigned there.
        mMediaActionsController.setEvent(new OpenClassLiveMediaController.ControlEventListener() {
            @Override
            public void onOnlineCountClick() {
                displayOnlineFragment();
            }

            @Override
            public void onScreenSizeClick() {
                // Screen-mode changes are left to the host activity; other hosts ignore these
                // clicks.
                if (getActivity() instanceof LiveMemberActivity) {
                    ((LiveMemberActivity) getActivity()).switchScreenMode(true);
                }
            }

            @Override
            public void onBackClick() {
                if (getActivity() instanceof LiveMemberActivity) {
                    ((LiveMemberActivity) getActivity()).switchScreenMode(false);
                }
            }

            @Override
            public void onShareClick() {
                ArouterUtils.startShare(getContext(), 1, 0L);
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
        mEventBusDelegate = (MultiLiveEventBusDelegate) getEventDelegate();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mRootLayoutView = (RelativeLayout) rootView.findViewById(com.talrira.log.R.id.root_view);
        mIvIconWatermark = rootView.findViewById(R.id.ivIconWatermark);
        mMediaActionsController = (OpenClassLiveMediaController) rootView.findViewById(R.id.open_class_live_media_controller);
        //水印下移状态栏高度
        ((ViewGroup.MarginLayoutParams) mIvIconWatermark.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight();
        mIvIconWatermark.requestLayout();
        updateTeacherInfo();
        // Matches the controller to the orientation at creation, since onConfigurationChanged only
        // fires on later rotations.
        resizeScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        boolean mLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        resizeScreen(mLandscape);
    }

    private void resizeScreen(boolean mLandscape) {
        if (mMediaActionsController != null) {
            mMediaActionsController.resizeScreen(mLandscape);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEventBusDelegate != null) {
            mEventBusDelegate.removeOnEnterQuiteListener(this);
            mEventBusDelegate.removeIMReceiverListener(this);
            mEventBusDelegate.removeOnLiveViewListener(this);
            mEventBusDelegate.removeOnLivePlayerViewListener(this);
        }
    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean isDialogVisable) {
        super.onFloatLayerDisplayStateChange(isDialogVisable);
    }


    @Override
    public void onIMGagReceiver(UserInfo userInfo, int action, String msg, String passport) {
        // Only gag events aimed at the current user's passport are handled. Action 10004 sets the
        // forbidden flag and 10009 clears it; any other action is ignored.
        if (User.INSTANCE.getPassport().equals(passport)) {
            if (action == 10004) {
                if (getDelegateInfo() != null) {
                    getDelegateInfo().setInForbidenStatus(true);
                }
            } else if (action == 10009) {
                if (getDelegateInfo() != null) {
                    getDelegateInfo().setInForbidenStatus(false);
                }
            }
        }
    }

    @Override
    public void onIMStatCountMessageReceiver(UserInfo userInfo, LiveStatInfo countMessage) {
        Logger.t(TAG).d("onIMStatCountMessageReceiver");
        // IM callbacks can arrive after the activity starts finishing, so they are dropped then.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // The viewer, view and hot counts are all stored before updateViewNum redraws the
        // controller and the activity's count.
        if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
            getDelegateInfo().getInfo().setViewer_num(countMessage.getViewer_num());
            getDelegateInfo().getInfo().setView_count(countMessage.getView_count());
            getDelegateInfo().getInfo().setHot_count(countMessage.getHot_count());
            updateViewNum();
        }
    }

    @Override
    public void onIMPraiseReceiver(UserInfo userInfo, String content) {

    }

    @Override
    public void onIMTextReceiver(UserInfo userInfo, String content) {

    }

    @Override
    public void onIMJoinReceiver(UserInfo userInfo, boolean isVisitor) {

    }

    @Override
    public void onLiveDetailInfoSuc(LiveStream stream) {
        Logger.t(TAG).d("onLiveDetailInfoSuc ========== ");
        if (stream != null) {
            // User, player layout and purchase flag are only copied when the stream has a program.
            if (stream.getProgram() != null) {
                if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null && stream.getUser() != null) {
                    getDelegateInfo().getInfo().setUser(stream.getUser());
                }

                if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
                    getDelegateInfo().getInfo().setPlayer_layout(stream.getPlayer_layout());
                }

                Logger.t(TAG).d("onLiveDetailInfoSuc ========== getPlayer_layout" + stream.getPlayer_layout());

                if (mEventBusDelegate.getDelegateInfo() != null && mEventBusDelegate.getDelegateInfo().getInfo() != null) {
                    mEventBusDelegate.getDelegateInfo().getInfo().set_purchased(stream.is_purchased());
                }

            }

            // A viewer count of zero is skipped, so it never overwrites a count already received.
            if (stream != null && stream.getViewer_num() != 0 && getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
                getDelegateInfo().getInfo().setViewer_num(stream.getViewer_num());
            }

            //判断回调是否被禁言
            if (stream != null && !stream.getHasCommentPermisson() && getDelegateInfo() != null) {
                getDelegateInfo().setInForbidenStatus(true);
            }
        }

        // Runs even when stream is null, so the controller is redrawn from whatever info is
        // already held.
        updateTeacherInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
        //暂停时强制上报一次
        reportOnlineTime();
        stopTimerTask();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // Only player state 3 lets the controller hide itself automatically; other states are
        // ignored.
        if (playerState == 3) {
            Logger.t(TAG).d("onPreparePushStreamSuc");
            if (mMediaActionsController != null) {
                mMediaActionsController.autoDismissAfterPullStreamSucc();
            }
        }
    }

    public void onRefreshUiVisable() {
        Logger.t(TAG).d("onRefreshUiVisable");
        ViewUtils.setViewVisibility(mRootLayoutView, View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //每隔10秒上报一次停留时长
        startTimerTask();
    }

    public void startTimerTask() {
        // The null check keeps repeated onResume calls from stacking timers. Timer(true) runs on a
        // daemon thread, and the first run comes 10000 ms after scheduling.
        if (mVideoOnlineTimeTimer == null) {
            mVideoOnlineTimeTimer = new Timer(true);
            mOnlineTask = new OnlineTimeTask(this);
            mVideoOnlineTimeTimer.schedule(mOnlineTask, 10000L, 10000L);
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    /**
     * Static, and holding the fragment only weakly, so a pending timer does not keep a destroyed
     * fragment in memory.
     */
    private static class OnlineTimeTask extends TimerTask {

        private WeakReference<OpenClassLiveMemberUIInteractiveFragment> fragmentRef;

        public OnlineTimeTask(OpenClassLiveMemberUIInteractiveFragment father) {
            this.fragmentRef = new WeakReference<>(father);
        }

        @Override
        public void run() {

            OpenClassLiveMemberUIInteractiveFragment father = null;
            if (fragmentRef != null) {
                father = fragmentRef.get();
            }
            if (father == null) {
                return;
            }

            father.reportOnlineTime();
        }
    }

    /**
     * 上报用户在直播间停留时长
     */
    private void reportOnlineTime() {
        MultiLiveHelper mVideoLiveHelper = getLiveHelper();
        if (mVideoLiveHelper != null) {
            long onlineTime = 0;
            // The first report after a start counts a flat 10000 ms. Later reports send the real
            // gap, for example a pause 3200 ms after the last tick reports 3200. If onPause comes
            // before the first tick, it still reports 10000.
            if (lastReportTime <= 0) {
                onlineTime = 10000L;
            } else {
                onlineTime = System.currentTimeMillis() - lastReportTime;
            }
            // The timestamp moves forward even when nothing is sent, so a gap of 500 ms or less is
            // dropped rather than added to the next report.
            lastReportTime = System.currentTimeMillis();
            if (onlineTime > 500L) {
                mVideoLiveHelper.postStreamReport(getRoomId(), onlineTime);
            }
        }
    }

    public void stopTimerTask() {
        if (mVideoOnlineTimeTimer != null) {
            // Both the Timer and its task are cancelled and nulled, so the next startTimerTask
            // builds fresh ones.
            mVideoOnlineTimeTimer.cancel();
            mVideoOnlineTimeTimer = null;
        }

        if (mOnlineTask != null) {
            mOnlineTask.cancel();
            mOnlineTask = null;
        }
        lastReportTime = 0;
    }

    private void updateTeacherInfo() {
        if (mMediaActionsController != null) {
            mMediaActionsController.updateTeacherInfo(getDelegateInfo());
        }
    }

    private void updateViewNum() {
        if (mMediaActionsController != null) {
            mMediaActionsController.updateViewNum(getDelegateInfo());
        }

        // The activity keeps its own online-count display, which needs refreshing along with the
        // controller.
        if (getActivity() instanceof LiveMemberActivity) {
            ((LiveMemberActivity)getActivity()).updateOnlineViewNum();
        }
    }
}

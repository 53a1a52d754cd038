/*
 * Host-side overlay for a live stream: it shows chat, join banners, viewer and praise counts,
 * elapsed live time and a pushed commodity link, and it routes the bottom buttons and
 * function-menu items to the pusher helper or to child fragments. IM callbacks arrive from the
 * event delegate, which is registered in resumeFragment and removed in pauseFragment. Chat entries
 * are buffered in mTmpChatList and flushed into the adapter's list through FragmentMessageHandler,
 * at most about every MIN_REFRESH_INTERVAL ms while messages keep coming. Join notices pass
 * through IMEnterMsgManager and then the handler before the banner animates. Two daemon Timers run
 * between onResume and onPause: a 3 s heartbeat and a 1 s tick that increments mSecond on the
 * timer thread and posts to the handler to redraw the time. initUi's one-time setup runs only
 * after notifyUIDataSetChanged.
 */
package com.talrira.mxbaking.stream.host;

import android.animation.Animator;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonres.view.round.RCImageView;
import com.talrira.commonsdk.extend.ViewKt;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonsdk.utils.ToastUtils;
import com.talrira.commonservice.base.User;
import com.talrira.commonservice.entity.LiveCommodityLink;
import com.talrira.commonservice.entity.StreamLiveData;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.commonservice.router.ArouterUtils;
import com.talrira.commonservice.utils.SimpleCountDownTimer;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.ChatEntity;
import com.talrira.mxbaking.mvp.model.entity.LiveStatInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.mvp.ui.binder.FunctionFloatBean;
import com.talrira.mxbaking.mvp.ui.binder.V2ChatMsgListAdapter;
import com.talrira.mxbaking.mvp.ui.view.EndLiveEnsureView;
import com.talrira.mxbaking.mvp.ui.view.FunctionFloatView;
import com.talrira.mxbaking.mvp.ui.view.HeartLayout;
import com.talrira.mxbaking.mvp.ui.view.InputTextMsgView;
import com.talrira.mxbaking.mvp.ui.view.ListViewContainerLayout;
import com.talrira.mxbaking.mvp.ui.view.LiveCommodityLinkFloatView;
import com.talrira.mxbaking.mvp.ui.view.LiveDataFloatView;
import com.talrira.mxbaking.stream.PhonePushLiveActivity;
import com.talrira.mxbaking.stream.StreamFormatUtils;
import com.talrira.mxbaking.stream.presenter.ILiveCommodityLinkPushView;
import com.talrira.mxbaking.stream.presenter.IMEnterMsgManager;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper;
import com.talrira.mxbaking.stream.presenter.TimeUtils;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.talrira.commonsdk.image.ImageLoader2;
import com.talrira.video.avroom.room.core.AvRoomInfo;

/**
 * One fragment implements the click, input, function-menu, data-panel, end-confirm and
 * commodity-push callbacks, so every overlay event lands here and can share the fields below.
 */
public class LiveHostUIInteractiveFragment extends UIViewFragment implements
        View.OnClickListener, InputTextMsgView.IInputTestMsgViewListener, FunctionFloatView.IFunctionFloatListener,
        LiveDataFloatView.Event, EndLiveEnsureView.Event, ILiveCommodityLinkPushView {

    /**
     * 更新刷新列表的最小间隔(ms)
     */
    private static final int MIN_REFRESH_INTERVAL = 500;

    /**
     * Message codes handled by FragmentMessageHandler; they are posted from the timer thread, from
     * animation ends or from join callbacks, so the view work they trigger runs on the handler's
     * looper thread.
     */
    private static final int MSG_UPDAT_ONLINE_TIME_TIMER_TASK = 0X01;
    private static final int MSG_REFRESH_IMMESSAGE = 0X02;
    private static final int MSG_JOIN_ROOM_NOTIFICATION = 0X04;
    private static final int MSG_JOIN_ROOM_AUTO_DISAPPEARNOTIFICATION = 0X05;
    private static final int MSG_HIDE_FOCUS_ICON = 0X06;

    private static final long CONST_TIME = 1000 * 60 * 60 * 24;
    private static final long SECOND = 5000;
    public static final String TAG = LiveHostUIInteractiveFragment.class.getSimpleName();

    private TextView mWatchCountView;
    private TextView mWatchTime;
    private TextView mJoinStatus;
    private ImageView mJoinImageBg;
    private RCImageView mMsgAvatar;
    private RelativeLayout mRootLayoutView;
    private View mLayoutTop;
    private RelativeLayout rlUnanchorJoinLayout;
    private RelativeLayout mJoinerLayout;

    private RecyclerView mIMMsgListView;
    private ListViewContainerLayout mIMParentLayout;
    private HeartLayout mHeartLayout;

    private View mLayoutBottomFunction;
    private View mRLPlus;
    private View mRLChatMsg;
    private View mBtnCommodityLink;
    private ViewGroup mRlCommodityLink;
    private View mBtnShare;
    private View mBtnLiveData;
    private ImageView mIVShare;
    private EndLiveEnsureView mEnsureCloseView;
    private FunctionFloatView mFunctionFloatView;
    private View mLayoutParise;
    private View mHotCountDivider;
    private TextView mPhraiseCountTextView;
    private LiveDataFloatView mLiveDataFloatView;

    private ImageView mFocusIcon;
    private InputTextMsgView mInputTextMsgView;

    private boolean isInitUI;
    private Timer mHearBeatTimer;
    private HeartBeatTask mHeartBeatTask;
    private Timer mVideoOnlineTimeTimer;
    private OnlineTimeTask mVideoOnlineTimerTask;
    /**
     * Counts 5 s in 1 s ticks and then fades the commodity link card out. showFloatingLinkView
     * cancels and restarts it on every push, so the card stays up for 5 s after the latest link.
     */
    private final CountDownTimer countDownTimer = new SimpleCountDownTimer((long) 5 * 1000, 1000) {
        @Override
        public void onFinish() {
            showFloatingLinkView(null, false);
        }
    };
    private String mCurOnlineTime;
    /**
     * Elapsed live seconds. It is incremented on the Timer thread by OnlineTimeTask and read by
     * updateOnlineLiveTime on the handler thread. stopTimerTask never resets it, so a pause and
     * resume continues the count instead of restarting it.
     */
    private long mSecond = 0;

    private V2ChatMsgListAdapter mChatMsgListAdapter;
    /**
     * The same list instance is handed to the adapter. It grows only in doRefreshListView, and
     * that append is how new chat rows become visible.
     */
    private CopyOnWriteArrayList<ChatEntity> mArrayListChatEntity;
    private IMEnterMsgManager mIMEnterMsgManager;
    /**
     * Flipped by toggleClearScreen and also read by onFloatLayerDisplayStateChange, so closing a
     * float layer does not bring the praise layout back while the screen is cleared.
     */
    private boolean isClearScreen;

    /**
     * True while a delayed MSG_REFRESH_IMMESSAGE is pending. While it is set,
     * notifyRefreshIMMsgListView only buffers and leaves the flush to that message.
     */
    private boolean mBoolRefreshLock = false;
    /**
     * Set when mTmpChatList holds entries that have not yet been appended to the adapter's list;
     * doRefreshListView clears it once it flushes them.
     */
    private boolean mBoolNeedRefresh = false;
    private CopyOnWriteArrayList<ChatEntity> mTmpChatList = new CopyOnWriteArrayList<>();
    private LiveCommodityLinkFloatView floatView;

    /**
     * Holds the fragment only through a WeakReference, so queued or delayed messages do not keep
     * it reachable; a message that arrives after the fragment is collected is dropped.
     */
    private static class FragmentMessageHandler extends Handler {

        private WeakReference<LiveHostUIInteractiveFragment> fragmentRef;

        public FragmentMessageHandler(LiveHostUIInteractiveFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            LiveHostUIInteractiveFragment fragment = fragmentRef.get();
            if (fragment == null) return;

            switch (msg.what) {
                case MSG_UPDAT_ONLINE_TIME_TIMER_TASK:
                    fragment.updateOnlineLiveTime();
                    break;
                case MSG_REFRESH_IMMESSAGE:
                    fragment.doRefreshListView();
                    break;
                case MSG_JOIN_ROOM_NOTIFICATION:
                    // The keys here must match the ones written in dispatchAsyncJoinEvent; a
                    // message without data shows no banner.
                    Bundle bundle = msg.getData();
                    if (null != bundle) {
                        String avatar = bundle.getString("extra_string");
                        String content = bundle.getString("extra_string2");
                        boolean is_vip = bundle.getBoolean("extra_bool");
                        fragment.startAppearHintEnterAnimation(avatar, content, is_vip);
                    }
                    break;
                case MSG_JOIN_ROOM_AUTO_DISAPPEARNOTIFICATION:
                    fragment.startAutoDisappearEnterRoomHint();
                    break;
                case MSG_HIDE_FOCUS_ICON:
                    fragment.mFocusIcon.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Created with the fragment and set to null in onDestroyView after its queue is emptied, which
     * is why OnlineTimeTask checks it for null before posting.
     */
    private FragmentMessageHandler mHandler = new FragmentMessageHandler(this);

    /**
     * 防止多次点击
     **/
    private long admireTime = 0;

    private boolean isJoinRebate;
    private List<String> mCacheRecordIdsList = new ArrayList<>();

    /**
     * Accepts the first call, and later any call made at least 300 ms after the last accepted one,
     * then records that time. Example: accepted at t=1000, a call at 1200 returns false and leaves
     * the stamp alone, and a call at 1300 returns true and moves it to 1300.
     */
    private boolean checkInValidTime() {
        if (0 == admireTime) {
            admireTime = System.currentTimeMillis();
            return true;
        }

        long curTime = System.currentTimeMillis();
        if (curTime >= admireTime + 300) {
            admireTime = curTime;
            return true;
        } else
            return false;
    }

    /**
     * Binds the event delegate right after construction, before any lifecycle callback can run,
     * because listener registration and most callbacks go through getLiveEventDelegate().
     */
    public static LiveHostUIInteractiveFragment newInstance(MultiLiveEventBusDelegate eventBusDelegate) {
        LiveHostUIInteractiveFragment liveHostUIInteractiveFragment = new LiveHostUIInteractiveFragment();
        liveHostUIInteractiveFragment.bindEventDelegate(eventBusDelegate);
        Logger.t(TAG).d("newInstance ");
        return liveHostUIInteractiveFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_live_host_ui_interactive;
    }

    /**
     * Finds the views, sets up the function menu for the hosting activity type, wires the chat
     * list to its adapter and moves the top bar below the status bar.
     */
    @Override
    public void initView(View view) {
        super.initView(view);
        mRootLayoutView = (RelativeLayout) view.findViewById(com.talrira.log.R.id.root_view);
        mLayoutTop = view.findViewById(R.id.layout_top);
        mHotCountDivider = view.findViewById(com.talrira.log.R.id.divider);
        mWatchCountView = view.findViewById(R.id.tv_watch_count);
        mWatchTime = view.findViewById(R.id.tv_watch_time);
        mIMParentLayout = view.findViewById(R.id.listview_wapper);
        mIMMsgListView = view.findViewById(R.id.IMMsgList);//IM消息
        mHeartLayout = view.findViewById(R.id.layout_heart);
        mPhraiseCountTextView = view.findViewById(R.id.phraise_count_text_view);
        rlUnanchorJoinLayout = view.findViewById(R.id.room_audiencelist_layout);

        mJoinerLayout = view.findViewById(R.id.view_join_hint_layout);
        mJoinStatus = view.findViewById(R.id.description);
        mJoinImageBg = view.findViewById(R.id.join_img);
        mMsgAvatar = view.findViewById(R.id.iv_user_photo);

        mLayoutBottomFunction = view.findViewById(R.id.layout_bottom_function);
        mRLChatMsg = view.findViewById(R.id.btn_input_text_msg);
        mBtnCommodityLink = view.findViewById(R.id.btn_commodity_link);
        mRlCommodityLink = view.findViewById(R.id.live_commodity_link_container);
        mRLPlus = view.findViewById(R.id.btn_show_plus);
        mBtnShare = view.findViewById(R.id.btn_share);
        mBtnLiveData = view.findViewById(R.id.btn_live_data);
        mIVShare = view.findViewById(R.id.iv_share);

        mLiveDataFloatView = view.findViewById(R.id.live_data_float_view);

        mEnsureCloseView = view.findViewById(R.id.end_live_ensure_view);
        mFunctionFloatView = view.findViewById(R.id.live_function_view);
        // Only PhonePushLiveActivity gets the switch-screen button; the purchase-list button is
        // turned off in both branches.
        if (getActivity() instanceof PhonePushLiveActivity) {
            mFunctionFloatView.setNeedPurchaseListBtn(false);
            mFunctionFloatView.setNeedSwitchScreenBtn(true);
        } else {
            mFunctionFloatView.setNeedPurchaseListBtn(false);
            mFunctionFloatView.setNeedSwitchScreenBtn(false);
        }
        mFunctionFloatView.initFunctionFloatData(FunctionFloatView.FunctionFloatType.LIVE_HOST);
        mInputTextMsgView = view.findViewById(R.id.inputtextmsgview);
        mFocusIcon = view.findViewById(R.id.floatfocus);
        mLayoutParise = view.findViewById(R.id.layout_parise);

        // The adapter gets the same list that doRefreshListView appends to, so
        // notifyDataChanged(startId, count) matches the positions just added.
        mArrayListChatEntity = new CopyOnWriteArrayList<>();
        mChatMsgListAdapter = new V2ChatMsgListAdapter(getContext(), mIMMsgListView,
                mArrayListChatEntity);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Stacking from the end keeps the newest messages at the bottom of the list, next to the
        // input button.
        linearLayoutManager.setStackFromEnd(true);
        mIMMsgListView.setLayoutManager(linearLayoutManager);
        mIMMsgListView.setAdapter(mChatMsgListAdapter);

        // Adds the status-bar height to the existing top margin. This must run only once per
        // inflated view, or the margin grows by one bar height each time.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mLayoutTop.getLayoutParams();
        layoutParams.topMargin = layoutParams.topMargin + BarUtils.getStatusBarHeight();
        mLayoutTop.setLayoutParams(layoutParams);

        // The count starts at "0" until the first join or stat message rewrites it.
        mWatchCountView.setText(this.getResources().getString(R.string.live_watch_count_format,
                "0"));
        LiveStreamWrap streamInfoWrap = getDelegateInfo();
        if (null != streamInfoWrap) {
            streamInfoWrap.isTestLive();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        mRLChatMsg.setOnClickListener(this);
        mBtnCommodityLink.setOnClickListener(this);
        mRLPlus.setOnClickListener(this);
        mBtnShare.setOnClickListener(this);
        mBtnLiveData.setOnClickListener(this);
        mWatchCountView.setOnClickListener(this);

        if (null != mInputTextMsgView) {
            mInputTextMsgView.initKeybordListener(mRootLayoutView);
            mInputTextMsgView.setIInputTestMsgViewListener(this);
        }
        // Tapping a nickname opens that sender's profile card. Entries with an empty passport, or
        // sent by the logged-in user, are ignored.
        mChatMsgListAdapter.setChatMsgListAdapterNicknameClickListener((chatEntity, adapterPosition) -> {
            if (chatEntity != null) {
                String passport = chatEntity.getPassport();
                if (StringUtils.isEmpty(passport) || ObjectUtils.equals(passport,
                        User.INSTANCE.getPassport())) {
                    return;
                }
                if (getActivity() == null || !getActivity().isFinishing()) {
                    ProfileCardFragment.display(getChildFragmentManager(), getLiveEventDelegate(), passport, getRoomId(), 0, true);
                }
            }
        });

        mFunctionFloatView.setFunctionFloatListener(this);
        mLiveDataFloatView.setEvt(this);
        mEnsureCloseView.setEvt(this);
    }


    /**
     * The manager queues join notices. Its callback sends each one through the handler so the
     * banner animation runs there. The manager is started and stopped with onResume and onPause
     * and released in onDestroyView.
     */
    @Override
    public void initParam() {
        super.initParam();
        mIMEnterMsgManager = new IMEnterMsgManager();
        mIMEnterMsgManager.setIMMsgListener(entity -> {
            Logger.t(TAG).d("showIMMsgCallBack ===========  " + entity.getSenderName());
            dispatchAsyncJoinEvent(entity.getAvatar(), entity.getSenderName(), entity
                    .isVip());
        });
    }

    /**
     * Dispatches by view id; the six cases match the six views given this listener in
     * initListener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_input_text_msg:
                inputShowMsgDialog();//弹出输入框
                break;
            case R.id.btn_commodity_link:
                displayCommodityLinksFragment();
                break;
            case R.id.btn_show_plus:
                mFunctionFloatView.toggleFunctionFloat();
                break;
            case R.id.btn_share:
                ArouterUtils.startShare(getContext(), 1, 0L);
                break;
            case R.id.tv_watch_count:
                displayOnlineFragment();//显示观众列表
                break;
            case R.id.btn_live_data:
                popLiveRealTimeView();
                break;
            default:
                break;
        }
    }

    private void inputShowMsgDialog() {
        mInputTextMsgView.popDelayInputMethod();
    }

    private void onShareClick() {
    }

    /**
     * Seeds the data panel with the delegate's current online users and toggles it, then requests
     * fresh stats. The result comes back asynchronously through onLiveRealDataReturn.
     */
    private void popLiveRealTimeView() {
        if (getLiveEventDelegate() != null) {
            mLiveDataFloatView.updateInitMembers(getLiveEventDelegate().getOnlineUsers());
        }
        mLiveDataFloatView.toggleFunctionFloat();
        MultiLiveHelper multiLiveHelper = getLiveHelper();
        if (multiLiveHelper != null) {
            multiLiveHelper.getStreamLiveData(getRoomId());//获取直播实时数据
        }
    }

    /**
     * Returns false for any activity other than PhonePushLiveActivity, so in other hosts the timer
     * tasks always go past their early return.
     */
    private boolean isInPublishRoomStatus() {
        FragmentActivity activity = this.getActivity();
        if (activity instanceof PhonePushLiveActivity) {
            PhonePushLiveActivity livePush = (PhonePushLiveActivity) activity;
            return livePush.isInPublishRoomStatus();
        }
        return false;
    }

    /**
     * 刷新IM聊天列表
     */
    private void doRefreshListView() {
        if (mBoolNeedRefresh) {
            mBoolRefreshLock = true;
            mBoolNeedRefresh = false;
            // Taken before addAll so it is the adapter position of the first appended row.
            int startId = mArrayListChatEntity.size();
            int count = mTmpChatList.size();
            mArrayListChatEntity.addAll(mTmpChatList);
            mChatMsgListAdapter.notifyDataChanged(startId, count);
            // Reposting keeps the lock held for another interval, so any messages that arrive
            // meanwhile are batched rather than flushed one by one.
            mHandler.sendEmptyMessageDelayed(MSG_REFRESH_IMMESSAGE, MIN_REFRESH_INTERVAL);//刷新IM聊天信息
            mTmpChatList.clear();
        } else {
            mBoolRefreshLock = false;
        }
    }

    /**
     * 将提取出引起IMListView刷新的共同操作
     */
    private void notifyRefreshIMMsgListView(ChatEntity chatEntity) {
        mBoolNeedRefresh = true;
        mTmpChatList.add(chatEntity);

        if (mBoolRefreshLock) return;
        doRefreshListView();
    }

    /**
     * A null text is ignored; otherwise the text goes to the delegate, which does the sending.
     */
    @Override
    public void sendGroupMsg(String text) {
        if (getLiveEventDelegate() != null && text != null) {
            getLiveEventDelegate().sendTextMessage(text, true);

        }
    }

    @Override
    public void onInputTextMsgViewShow() {
        // INVISIBLE rather than GONE keeps the bottom bar's space in the layout while the keyboard
        // input is open; onInputTextMsgViewHide restores it.
        hideBottomFunctionLayout();
    }

    public void hideBottomFunctionLayout() {
        ViewUtils.setViewVisibility(mLayoutBottomFunction, View.INVISIBLE);
    }

    @Override
    public void onInputTextMsgViewHide() {
        ViewUtils.setViewVisibility(mLayoutBottomFunction, View.VISIBLE);
    }

    /**
     * Dispatches on bean type: 0 beauty, 1 flash, 2 camera switch, 3 clear screen, 6 online
     * viewers, 7 paid list; any other type does nothing. Types 0 to 2 show a toast and stop when
     * the stream's outside type is 2.
     */
    public void onLiveFunctionItemClick(int position, FunctionFloatBean bean) {
        switch (bean.getType()) {
            case 0:
                //美颜
                if (getDelegateInfo() != null && getDelegateInfo().getOutSideTypeStream() == 2) {
                    ToastUtils.show("OBS直播暂不支持此功能");
                    break;
                }
                if (getLivePusherHelper() != null) {
                    // Flips beauty and then reads the state back from the helper for the icon, so
                    // the icon follows what the helper reports rather than what was requested.
                    getLivePusherHelper().enableDefaultBeautyEffect(!getLivePusherHelper()
                            .isOpenBeautyFull());
                    if (mFunctionFloatView != null) {
                        mFunctionFloatView.updateBeautyfullIcon(getLivePusherHelper()
                                .isOpenBeautyFull());
                    }
                }

                break;
            case 1:
                //闪关灯
                if (getDelegateInfo() != null && getDelegateInfo().getOutSideTypeStream() == 2) {
                    ToastUtils.show("OBS直播暂不支持此功能");
                    break;
                }
                // Flash is toggled only when the back camera is active, and the icon is then read
                // back from the helper.
                if (getLivePusherHelper() != null && !getLivePusherHelper().isFrontCamera()) {
                    //前置摄像头无闪关灯
                    getLivePusherHelper().switchFlashLight();
                    if (mFunctionFloatView != null) {
                        mFunctionFloatView.updateFlashLightOpen(getLivePusherHelper()
                                .isFlashLightOn());
                    }
                }
                break;
            case 2:
                if (getDelegateInfo() != null && getDelegateInfo().getOutSideTypeStream() == 2) {
                    ToastUtils.show("OBS直播暂不支持此功能");
                    break;
                }
                //切换摄像头
                switchCameraAndOrientation();
                break;
            case 6:
                //在线观众
                mFunctionFloatView.toggleFunctionFloat(false);
                displayOnlineFragment();
                break;
            case 7:
                mFunctionFloatView.toggleFunctionFloat(false);
                displayPayedFragment();
                break;
            case 3:
                //清屏
                toggleClearScreen();
                break;
        }

    }

    public void displayPayedFragment() {
        //付费用户名单
    }

    /**
     * Shows the member list as a child fragment in fl_member_list_container. It is reached from
     * the watch-count tap, from menu type 6 and from the data panel.
     */
    public void displayOnlineFragment() {
        //在线观众
        MemberListFloatFragment memberListFloatFragment = MemberListFloatFragment
                .newInstance(getLiveEventDelegate(), getRoomId(), 0);
        memberListFloatFragment.show(getChildFragmentManager(), R.id.fl_member_list_container);
    }

    @Override
    public void onClickOnlineMembers() {
        displayOnlineFragment();
    }

    @Override
    public void onClickOnlineMember(@NotNull UserInfo user) {
        ProfileCardFragment.display(getChildFragmentManager(), getLiveEventDelegate(), user.getPassport(), getRoomId(), 0, true);
    }

    /**
     * Closing is delegated to whichever of the two root fragments hosts this one; any other parent
     * leaves the tap with no effect.
     */
    @Override
    public void onClickCloseLivePage() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof LiveHostRootViewFragment) {
            LiveHostRootViewFragment fragment = (LiveHostRootViewFragment) parentFragment;
            fragment.onClickCloseBtn();
        } else if (parentFragment instanceof ObsLiveHostRootViewFragment) {
            ObsLiveHostRootViewFragment fragment = (ObsLiveHostRootViewFragment) parentFragment;
            fragment.onClickCloseBtn();
        }
    }

    /**
     * Opens the commodity link list as a child fragment in its own container, using the same
     * delegate.
     */
    public void displayCommodityLinksFragment() {
        CommodityLinksFloatFragment.Companion.newInstance(getLiveEventDelegate(), 0).show(getChildFragmentManager(), R.id.fl_commodity_links_container);
    }

    /**
     * The icon is updated before the switch, using the negation of the current facing, which is
     * the facing expected once switchCamera has run.
     */
    private void switchCameraAndOrientation() {
        boolean isFrontCamera = !getLiveEventDelegate().getLivePusherHelper().isFrontCamera();

        if (mFunctionFloatView != null) {
            mFunctionFloatView.updateFrontStatus(isFrontCamera);
        }

        if (getLivePusherHelper() != null) {
            getLivePusherHelper().switchCamera();
        }
    }

    /**
     * The chat list's right margin is 95 dp in portrait and 190 dp in landscape, and its top
     * margin is forced to 0. Any other orientation value leaves the margins as they are but is
     * still passed to the function menu.
     */
    public void onScreenOritationChange() {
        if (null == getActivity() || getActivity().isFinishing()) return;

        if (null == getResources() || null == getResources().getConfiguration()) return;

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mIMParentLayout.getLayoutParams();
            int margin = SizeUtils.dp2px(95f);
            lp.setMargins(lp.leftMargin, 0, margin, lp.bottomMargin);
            mIMParentLayout.setLayoutParams(lp);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mIMParentLayout.getLayoutParams();
            int margin = SizeUtils.dp2px(190f);
            lp.setMargins(lp.leftMargin, 0, margin, lp.bottomMargin);
            mIMParentLayout.setLayoutParams(lp);
        }

        if (null != mFunctionFloatView) {
            mFunctionFloatView.setScreenOritation(getResources().getConfiguration().orientation);
        }
    }

    /**
     * 发送进入房间提示消息
     */
    private void dispatchAsyncJoinEvent(String avatar, String content, boolean is_vip) {
        Message message = mHandler.obtainMessage();
        message.what = MSG_JOIN_ROOM_NOTIFICATION;
        Bundle bundle = new Bundle();
        bundle.putString("extra_string", avatar);
        bundle.putString("extra_string2", content);
        bundle.putBoolean("extra_bool", is_vip);
        message.setData(bundle);
        mHandler.sendMessage(message);
    }

    /**
     * Showing creates the card on first use, attaches it, updates its content, fades it in and
     * restarts the 5 s countdown. Hiding cancels the countdown and fades to alpha 0, then sets
     * GONE. Both paths return early when the container is missing.
     */
    private void showFloatingLinkView(@Nullable LiveCommodityLink item, boolean show) {
        if (mRlCommodityLink == null) {
            return;
        }

        if (show) {
            if (floatView == null) {
                floatView = new LiveCommodityLinkFloatView(getContext());
            }

            LiveCommodityLinkFloatView linkView = floatView;
            if (linkView == null) {
                return;
            }

            // Attached once at bottom-end of the container with 10 dp right and 36 dp bottom
            // margins; later pushes reuse the attached view and only change its content.
            if (linkView.getParent() == null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.END | Gravity.BOTTOM;
                params.rightMargin = SizeUtils.dp2px(10);
                params.bottomMargin = SizeUtils.dp2px(36);
                mRlCommodityLink.addView(floatView, params);
            }

            linkView.updateCommodityLink(item);
            // Visibility is set when the fade-in starts, so a card left GONE by the hide path
            // reappears; an already opaque card skips the animation.
            if (linkView.getAlpha() != 1) {
                linkView.animate().alpha(1).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        ViewUtils.setViewVisibility(linkView, View.VISIBLE);
                    }
                }).start();
            }
            // Cancel followed by start restarts the full 5 s window, so back-to-back pushes extend
            // the time the card stays up.
            countDownTimer.cancel();
            countDownTimer.start();

        } else {
            LiveCommodityLinkFloatView linkView = floatView;
            if (linkView == null) {
                return;
            }
            countDownTimer.cancel();
            // GONE is applied only after the fade ends so the fade can be seen; a card already at
            // alpha 0 is left as it is.
            if (linkView.getAlpha() != 0) {
                linkView.animate().alpha(0).setListener(new SimpleAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ViewUtils.setViewVisibility(linkView, View.GONE);
                    }

                }).start();
            }
        }
    }

    /**
     * 开始进入聊天室的提示
     */
    private void startAppearHintEnterAnimation(String avatar, String content, boolean is_vip) {

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_join_hint_in);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.removeMessages(MSG_JOIN_ROOM_AUTO_DISAPPEARNOTIFICATION);
                mHandler.sendEmptyMessageDelayed(MSG_JOIN_ROOM_AUTO_DISAPPEARNOTIFICATION, 2000);
            }
        });
        mJoinerLayout.setVisibility(View.VISIBLE);
        Logger.t(TAG).d("startAppearHintEnterAnimation ========  " + content);
        mJoinStatus.setText(content);
        mJoinImageBg.setImageResource(R.drawable.live_join_hint_bg);
        int width_height = SizeUtils.dp2px(35);
        int padding = SizeUtils.dp2px(0.5f);
        ViewKt.setSizeAndMargins(mMsgAvatar, width_height, width_height, -1, -1, -1, -1);
        mJoinStatus.setPadding(padding, padding, padding, padding);
        mJoinerLayout.startAnimation(animation);
        ImageLoader2.loadCircle(mMsgAvatar, avatar);
    }

    /**
     * 关闭欢迎进入房间异步提示
     */
    private void startAutoDisappearEnterRoomHint() {

        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.live_join_hint_out);
        mJoinerLayout.setVisibility(View.GONE);
        mJoinerLayout.startAnimation(animation);
    }


    /**
     * Runs on the Timer's background thread. It skips the request while the activity reports the
     * in-publish-room status, and otherwise sends the heartbeat through the live helper.
     */
    private class HeartBeatTask extends TimerTask {
        public void run() {
            if (isInPublishRoomStatus()) {
                return;
            }
            if (getLiveHelper() != null) {
                getLiveHelper().startHearBeatRequest(getRoomId());//心跳请求
            }
        }
    }

    /**
     * 开启心跳任务
     */
    private void startHeartBeatTask() {
        if (mHearBeatTimer == null) {
            mHearBeatTimer = new Timer(true);
        }
        if (mHeartBeatTask == null) {
            mHeartBeatTask = new HeartBeatTask();
        }

        mHearBeatTimer.schedule(mHeartBeatTask, 1000, 3000);
    }

    /**
     * 停止心跳任务
     */
    private void stopHeartBeatTask() {
        if (mHearBeatTimer != null) {
            mHearBeatTimer.cancel();
            mHearBeatTimer = null;
        }

        if (mHeartBeatTask != null) {
            mHeartBeatTask.cancel();
            mHeartBeatTask = null;
        }
    }

    /**
     * 开始计算直播开始时间
     */
    private void startLiveTime() {
        if (mSecond == 0) {
            updateOnlineLiveTime();//更新直播时间
        }
    }


    /**
     * 更新当前直播在线时长
     */
    public void updateOnlineLiveTime() {
        mCurOnlineTime = TimeUtils.generateTime(mSecond);
        if (getDelegateInfo() != null) {
            getDelegateInfo().getInfo().setPlay_time(mSecond);
        }

        mWatchTime.setText(mCurOnlineTime);

        if (mLiveDataFloatView != null) {
            mLiveDataFloatView.updateOnlineLiveTime(mSecond);
        }

        if (mEnsureCloseView != null) {
            mEnsureCloseView.updateOnlineLiveTime(mSecond);
        }
    }

    /**
     * 开始直播计时任务
     */
    public void startTimerTask() {
        if (mVideoOnlineTimeTimer == null) {
            mVideoOnlineTimeTimer = new Timer(true);
            mVideoOnlineTimerTask = new OnlineTimeTask();
            mVideoOnlineTimeTimer.schedule(mVideoOnlineTimerTask, 1000, 1000);
        }
    }

    /**
     * 停止直播计时任务
     */
    public void stopTimerTask() {
        // Cancels and nulls both timer and task so a later startTimerTask schedules a fresh task;
        // the elapsed count in mSecond is kept.
        if (mVideoOnlineTimeTimer != null) {
            mVideoOnlineTimeTimer.cancel();
            mVideoOnlineTimeTimer = null;
        }

        if (mVideoOnlineTimerTask != null) {
            mVideoOnlineTimerTask.cancel();
            mVideoOnlineTimerTask = null;
        }
    }

    /**
     * While the activity is in publish-room status, a tick neither counts nor redraws, so that
     * time is not added to mSecond.
     */
    private class OnlineTimeTask extends TimerTask {
        public void run() {
            if (isInPublishRoomStatus()) {
                return;
            }
            mSecond++;
            if (mHandler != null) {
                mHandler.sendEmptyMessage(MSG_UPDAT_ONLINE_TIME_TIMER_TASK);//更新直播时间
            }
        }
    }

    /**
     * Mirror of resumeFragment: removes the same five delegate listeners and stops both timers, so
     * no IM callbacks or ticks reach the fragment while it is paused.
     */
    public void pauseFragment() {
        Logger.t(TAG).d("onPause ==========  ");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
            getLiveEventDelegate().removeOnLivePlayerViewListener(this);
            getLiveEventDelegate().removeOnLiveViewListener(this);
            getLiveEventDelegate().removeIMReceiverListener(this);
            getLiveEventDelegate().removeLiveCommodityLinkPushView(this);
        }
        stopHeartBeatTask();
        stopTimerTask();
    }

    /**
     * Stops the join-notice manager after the listeners are removed; onResume starts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause");
        pauseFragment();
        if (null != mIMEnterMsgManager) {
            mIMEnterMsgManager.stop();
        }
    }

    /**
     * Registers this fragment for room, player, view, IM and commodity-push events, then starts
     * the heartbeat and the live-time ticks.
     */
    public void resumeFragment() {
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addOnEnterQuiteListener(this);
            getLiveEventDelegate().addOnLivePlayerViewListener(this);
            getLiveEventDelegate().addOnLiveViewListener(this);
            getLiveEventDelegate().addIMReceiverListener(this);
            getLiveEventDelegate().addLiveCommodityLinkPushView(this);
        }
        startHeartBeatTask();    //开启心跳
        startTimerTask();
    }

    /**
     * Runs after initView and initListener have populated the views, so callbacks arriving from
     * here on find them set.
     */
    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
        resumeFragment();
        if (null != mIMEnterMsgManager) {
            mIMEnterMsgManager.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Stops the countdown, the input view, the adapter and the tick timer. Every queued refresh,
     * banner and tick message is removed before the handler is dropped, so none of them runs after
     * the views are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.t(TAG).d("onDestroy ");
        countDownTimer.cancel();
        if (mInputTextMsgView != null) {
            mInputTextMsgView.onDestroy();
        }
        if (mChatMsgListAdapter != null) {
            mChatMsgListAdapter.fnit();
        }

        stopTimerTask();
        if (null != mCacheRecordIdsList) {
            mCacheRecordIdsList.clear();
            mCacheRecordIdsList = null;
        }

        if (null != mIMEnterMsgManager) {
            mIMEnterMsgManager.release();
            mIMEnterMsgManager = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * The delegate's data-ready signal; initUi's guard makes repeated calls harmless.
     */
    @Override
    public void notifyUIDataSetChanged() {
        Logger.t(TAG).d("notifyUIDataSetChanged ==== ");
        initUi();
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    /**
     * Shows the fragment if it is hidden and reveals the top and bottom bars. The divider ends
     * GONE, and so does the praise layout, which is set VISIBLE and then GONE. It then draws the
     * initial live time, applies orientation margins and syncs the menu toggles with the pusher.
     */
    private void initUi(){
        if (isInitUI) {
            Logger.t(TAG).d("isInitUI already reture");
            return;
        }
        Logger.t(TAG).d("isInitUI");
        isInitUI = true;
        if (isAdded()) {
            if (isHidden()) {
                getFragmentManager().beginTransaction().show(this).commitAllowingStateLoss();
            }
        }
        ViewUtils.setViewVisibility(mLayoutTop, View.VISIBLE);
        ViewUtils.setViewVisibility(mLayoutBottomFunction, View.VISIBLE);
        ViewUtils.setViewVisibility(mLayoutParise, View.VISIBLE);
        ViewUtils.setViewVisibility(mHotCountDivider, View.GONE);
        ViewUtils.setViewVisibility(mLayoutParise, View.GONE);

        //开始计算直播时间
        startLiveTime();
        onScreenOritationChange();
        initFunctionFloat();
    }

    /**
     * Seeds the beauty, front-camera and flash toggles from the pusher's current state so the menu
     * icons match it before the first tap.
     */
    private void initFunctionFloat() {
        //美颜，切换前后摄像头，闪光灯
        if (getLivePusherHelper() != null && mFunctionFloatView != null) {
            mFunctionFloatView.initFunctionCards(getLivePusherHelper().isOpenBeautyFull(),
                    getLivePusherHelper().isFrontCamera(), getLivePusherHelper()
                            .isFlashLightOn());
        }
    }

    /**
     * Forwards joins and leaves to the delegate, queues a banner for joins, then adjusts the
     * stored counts: view_count goes up or down by 1, getViewerNumPlus or getViewerNumMinus is
     * called, and the watch label and data panel are redrawn from getViewer_num. A later stat
     * message overwrites these local counts.
     */
    @Override
    public void onIMJoinReceiver(UserInfo pbAckUicList, boolean isJoin) {
        super.onIMJoinReceiver(pbAckUicList, isJoin);
        if (getLiveEventDelegate() != null && pbAckUicList != null) {
            getLiveEventDelegate().onNewUserComeIn(pbAckUicList, isJoin);
        }

        // pbAckUicList is dereferenced here, so it gets the same null check as above.
        if (isJoin && pbAckUicList != null) {
            String content;
            // Falls back to the passport when the nickname is empty, so the banner always names
            // someone.
            String nickNameOrPassport = TextUtils.isEmpty(pbAckUicList.getNickname()) ?
                    pbAckUicList.getPassport() : pbAckUicList.getNickname();
            content = String.format(getString(R.string.live_join_room_format), nickNameOrPassport);
            // Goes through IMEnterMsgManager's queue rather than straight to the handler, and is
            // always marked non-VIP here.
            invokeAsyncJoinRoomEvents(pbAckUicList.getAvatar(), content, false);
        }

        if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
            if (isJoin) {
                getDelegateInfo().getInfo().setView_count(getDelegateInfo().getInfo()
                        .getView_count() + 1);
                getDelegateInfo().getInfo().getViewerNumPlus();
            } else {
                getDelegateInfo().getInfo().setView_count(getDelegateInfo().getInfo()
                        .getView_count() - 1);
                getDelegateInfo().getInfo().getViewerNumMinus();
            }
            if (mWatchCountView != null) {
                mWatchCountView.setText(String.format(getResources().getString(R.string.live_watch_count_format),
                        StreamFormatUtils.formatViewerNum(getDelegateInfo().getInfo()
                                .getViewer_num(), "万")));

            }
            if (mLiveDataFloatView != null) {
                mLiveDataFloatView.updateOnlineCount(getDelegateInfo().getInfo()
                        .getViewer_num());
            }

        }
    }

    /**
     * The manager later hands each entity back through the listener set in initParam, which calls
     * dispatchAsyncJoinEvent.
     */
    private void invokeAsyncJoinRoomEvents(String avatar, String content, boolean is_vip) {
        ChatEntity chatEntity = new ChatEntity(content, avatar, is_vip);
        mIMEnterMsgManager.addEnterMsg(chatEntity);
    }

    /**
     * Text lines are added with type 0; messages with a null sender or null content are dropped.
     */
    @Override
    public void onIMTextReceiver(UserInfo pbAckUicList, String content) {
        if (null != content && pbAckUicList != null) {
            refreshTextInIMListView(pbAckUicList.getNickname(), content, 0, pbAckUicList.getAvatar(),
                    pbAckUicList.getPassport());
        }
    }

    /**
     * A warning line is shown only when there is a non-empty reason and a sender.
     */
    @Override
    public void onIMGagReceiver(UserInfo pbAckUicList, int status, String reason, String passport) {
        super.onIMGagReceiver(pbAckUicList, status, reason, passport);
        if (StringUtils.isNotEmpty(reason) && pbAckUicList != null) {
            refreshWarnTextIMListView(status, reason, passport);
        }
    }

    /**
     * Images are not rendered; they appear as a text line with a placeholder string.
     */
    @Override
    public void onIMImageReceiver(UserInfo pbAckUicList) {
        if (pbAckUicList != null) {
            onIMTextReceiver(pbAckUicList, com.blankj.utilcode.util.StringUtils.getString(R.string.live_image_message));
        }
    }

    /**
     * Replaces the viewer, view, hot and praise counts with the values from the stat message,
     * which overrides the local +1 and −1 adjustments made on joins and praises, and then redraws
     * the labels. Nothing happens once the activity is finishing.
     */
    @Override
    public void onIMStatCountMessageReceiver(UserInfo context, LiveStatInfo statInfo) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
                getDelegateInfo().getInfo().setViewer_num(statInfo.getViewer_num());
                getDelegateInfo().getInfo().setView_count(statInfo.getView_count());
                getDelegateInfo().getInfo().setHot_count(statInfo.getHot_count());
                getDelegateInfo().getInfo().setPraise_count(statInfo.getPraise_count());
                if (mWatchCountView != null) {
                    mWatchCountView.setText(String.format(getResources().getString(R.string.live_watch_count_format),
                            StreamFormatUtils.formatViewerNum(getDelegateInfo().getInfo()
                                    .getViewer_num(), "万")));

                }

                if (mLiveDataFloatView != null) {
                    mLiveDataFloatView.updateOnlineCount(getDelegateInfo().getInfo()
                            .getViewer_num());
                }
                if (mPhraiseCountTextView != null) {
                    mPhraiseCountTextView.setText(StreamFormatUtils.formatPraiseCount(getDelegateInfo().getInfo().getPraise_count(), "万"));
                }
            }
        }
    }

    /**
     * Each praise adds 1 to the stored count locally, plays a heart and redraws the count with the
     * same "万" formatting as the stat path.
     */
    @Override
    public void onIMPraiseReceiver(UserInfo pbAckUicList, String reason) {
        super.onIMPraiseReceiver(pbAckUicList, reason);
        getDelegateInfo().getInfo().setPraise_count(getDelegateInfo().getInfo().getPraise_count() +
                1);
        //点赞
        mHeartLayout.addFavor();
        //点赞数量
        mPhraiseCountTextView.setText(StreamFormatUtils.formatPraiseCount(getDelegateInfo().getInfo()
                .getPraise_count(), "万"));
    }

    @Override
    public void onIMLiveStateReceiver(UserInfo pbAckUicList, int status, String reason) {
    }

    /**
     * Shows the end-confirm view for every quit type except QUIT_TYPE_HOST_INPUBLISH, and stops
     * both timers so the live time freezes at its last value.
     */
    @Override
    public void quiteRoomComplete(boolean isSuccess, int quitRoomReason, int quitRoomType) {
        Logger.t(TAG).d("quiteRoomComplete   " + getDelegateInfo().getIdStatus() + "    " +
                "action ====  " + quitRoomType);
        if (quitRoomType != AvRoomInfo.QUIT_TYPE_HOST_INPUBLISH) {
            ViewUtils.setViewVisibility(mEnsureCloseView, View.VISIBLE);
        }
        stopHeartBeatTask();
        stopTimerTask();
    }

    @Override
    public void onPushStreamFail() {

    }

    @Override
    public void onPushStreamSucc() {

    }

    @Override
    public void onStopPushStreamFail() {

    }

    @Override
    public void onStopPushStreamSucc() {

    }

    /**
     * Result of the request made in popLiveRealTimeView. It goes to the data panel and the
     * end-confirm view whatever isSuccess is.
     */
    @Override
    public void onLiveRealDataReturn(boolean isSuccess, StreamLiveData liveData) {
        if (mLiveDataFloatView != null) {
            mLiveDataFloatView.updateRealTimeDatas(liveData);
        }
        if (mEnsureCloseView != null) {
            mEnsureCloseView.updateRealTimeDatas(liveData);
        }
    }

    /**
     * Menu callback; all handling is in onLiveFunctionItemClick.
     */
    @Override
    public void onFunctionItemClick(int position, FunctionFloatBean functionFloatBean) {
        onLiveFunctionItemClick(position, functionFloatBean);
    }

    @Override
    public void onLiveDataDisplay(boolean onDisplay) {
        onDisplayOrDismiss(onDisplay);
    }

    /**
     * 横屏时通知浮层的显示与收起状态
     */
    @Override
    public void onDisplayOrDismiss(boolean onDisplay) {
        if (getResources().getConfiguration() != null) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                if (getLiveHelper() != null) {
                    getLiveHelper().onFloatLayerDisplayStateChange(onDisplay);
                }
            }
        }
    }

    /**
     * The praise layout stays INVISIBLE while a float layer is shown or the screen is cleared, and
     * becomes VISIBLE only when neither holds.
     */
    @Override
    public void onFloatLayerDisplayStateChange(boolean isDisplay) {
        super.onFloatLayerDisplayStateChange(isDisplay);
        if (isDisplay) {
            ViewUtils.setViewVisibility(mLayoutParise, View.INVISIBLE);
        } else if (isClearScreen) {
            ViewUtils.setViewVisibility(mLayoutParise, View.INVISIBLE);
        } else {
            ViewUtils.setViewVisibility(mLayoutParise, View.VISIBLE);
        }
    }

    /**
     * Makes the chat and commodity buttons visible again.
     */
    @Override
    public void resetInputTextMsgViewState() {
        ViewUtils.setViewVisibility(mRLChatMsg, View.VISIBLE);
        ViewUtils.setViewVisibility(mBtnCommodityLink, View.VISIBLE);

    }

    /**
     * Each call flips the state. The first call sets seven overlay views GONE, and the next sets
     * all of them VISIBLE, including the praise layout even if initUi had hidden it.
     */
    public void toggleClearScreen() {
        isClearScreen = !isClearScreen;
        int value = isClearScreen ? View.GONE : View.VISIBLE;
        ViewUtils.setViewVisibility(rlUnanchorJoinLayout, value);
        ViewUtils.setViewVisibility(mHeartLayout, value);
        ViewUtils.setViewVisibility(mLayoutBottomFunction, value);
        ViewUtils.setViewVisibility(mBtnShare, value);
        ViewUtils.setViewVisibility(mBtnLiveData, value);
        ViewUtils.setViewVisibility(mLayoutParise, value);
        ViewUtils.setViewVisibility(mIMParentLayout, value);
    }

    @Override
    public void onPlaySpeedOnClick(double speed) {

    }

    public void release() {

    }

    /**
     * Builds a chat entity with awardEffectType as its type. It is flagged as room owner when the
     * passport equals the logged-in user's. It goes through the batched refresh, and the list is
     * made visible.
     */
    public void refreshTextInIMListView(String name, String cnt, int awardEffectType, String
            avatar, String passport) {
        Logger.t(TAG).d("refreshTextInIMListView ======  " + name + "  \n   context ===  " + cnt +
                "  \n   passport ===  " + passport);
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setSenderName(name);
        chatEntity.setContext(cnt);
        chatEntity.setType(awardEffectType);
        chatEntity.setAvatar(avatar);
        chatEntity.setPassport(passport);
        chatEntity.setRoomOwner(User.INSTANCE.getPassport().equals(passport));

        notifyRefreshIMMsgListView(chatEntity);
        ViewUtils.setViewVisibility(mIMMsgListView, View.VISIBLE);
    }

    /**
     * System warning line: the sender is the system string, the type is 0 and the passport is the
     * logged-in user's, and the line takes the same batched path as ordinary chat.
     */
    public void refreshWarnTextIMListView(int type, String cnt, String passport) {
        Logger.t(TAG).d("refreshTextInIMListView ======    \n   context ===  " + cnt + "  \n " +
                "  passport ===  " + passport);
        ChatEntity chatEntity = new ChatEntity();
        chatEntity.setSenderName(getString(R.string.live_system_sender));
        chatEntity.setContext(cnt);
        chatEntity.setType(0);
        chatEntity.setPassport(User.INSTANCE.getPassport());

        notifyRefreshIMMsgListView(chatEntity);
        chatEntity.setRoomOwner(true);
        ViewUtils.setViewVisibility(mIMMsgListView, View.VISIBLE);
    }

    /**
     * Each push shows or refreshes the floating card and restarts its 5 s hide countdown.
     */
    @Override
    public void onLiveCommodityLinkPush(@Nullable LiveCommodityLink liveCommodityLink) {
        showFloatingLinkView(liveCommodityLink, true);
    }
}

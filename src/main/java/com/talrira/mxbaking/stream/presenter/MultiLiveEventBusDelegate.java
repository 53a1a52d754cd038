/*
 * Acts as the hub of one live room. It implements the enter/quit, live-view and player callback
 * interfaces itself and forwards each callback to every registered listener of the matching kind,
 * running that loop as a runnable posted through a WeakHandler. init must run first: it stores the
 * room info, creates a private Guava EventBus and binds it to the AV context, builds the
 * enter-room, live-detail and AV-chat helpers, and registers either a pusher or a player helper on
 * that bus. The nested OnUrlsloaderListener copies SDK types and stream addresses reported by
 * those helpers back into mDelegateInfo, while chat and IM calls go to mAVChatPresenter. onDestroy
 * clears the listeners, destroys and unregisters the helpers, and drops pending posts.
 */
package com.talrira.mxbaking.stream.presenter;

import android.content.Context;

import com.badoo.mobile.util.WeakHandler;
import com.google.common.eventbus.EventBus;
import com.talrira.commonsdk.utils.ListUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.StreamLiveData;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.video.avroom.component.presenter.MultiLivePlayerHelper;
import com.talrira.video.avroom.component.presenter.MultiLivePusherHelper;
import com.talrira.video.avroom.component.presenter.view.IUrlsLoaderListener;
import com.talrira.video.avroom.component.presenter.view.LivePlayerView;
import com.talrira.video.avroom.model.EventLiveRoomModel;
import com.talrira.video.avroom.room.avcontrollers.QavsdkControl;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import com.talrira.video.avroom.room.core.AvRoomInfo;

/**
 * 直播间中间管理者，统一管理当前直播间展示以及逻辑处理功能.
 */
public class MultiLiveEventBusDelegate extends AbsDelegate implements EnterQuiteRoomView, LiveView,
        LivePlayerView {

    /**
     * Tag for every Logger call here, including those in the static nested listener, which can
     * read it because it is a static field.
     */
    private static final String TAG = "MultiLiveEventBusDelegate";

    /**
     * Every listener fan-out runs as a runnable posted here, so listeners are called after the
     * triggering method returns, not inside it; onDestroy clears pending posts and then nulls this
     * field.
     */
    private WeakHandler mHandler = new WeakHandler();

    /**
     * Enter, quit, finish and stop-room listeners; created lazily on first add and nulled in
     * onDestroy, so every reader must treat null as empty.
     */
    private ArrayList<EnterQuiteRoomView> mEnterQuiteListenerList;
    /**
     * Listeners for live detail, viewers, real-time data, pay status, display state and paging;
     * same lazy creation and teardown as the list above.
     */
    private ArrayList<LiveView> mLiveViewList;
    /**
     * Listeners for push/pull stream, channel login, network state, camera, flash and orientation
     * callbacks; same lazy creation and teardown.
     */
    private ArrayList<LivePlayerView> mLivePlayerViewList;
    /**
     * One bus per init. The stream helpers subscribe to it, and it is bound to the AV context so
     * room data dispatched there reaches them.
     */
    private EventBus urlLoaderEventBus;

    /**
     * Copy-on-write, so a caller iterating the list returned by getOnlineUsers works on a snapshot
     * and does not fail when joins or leaves change it at the same time.
     */
    private List<UserInfo> onlineUsers = new CopyOnWriteArrayList<>();

    /**
     * Plain stored count; only setOnlineNum writes it, and nothing here derives it from the size
     * of onlineUsers.
     */
    private int onlineNum = 0;
    /**
     * Created in init and given to whichever stream helper init builds, which reports SDK types
     * and stream addresses back through it.
     */
    private OnUrlsloaderListener innerUrlsLoaderListener;

    /**
     * Forwards to the AV chat presenter; before init or after onDestroy the presenter is null and
     * the call is silently ignored.
     */
    public synchronized void addIMReceiverListener(IMReceiverListener listener) {
        if (mAVChatPresenter == null) {
            return;
        }
        mAVChatPresenter.addIMReceiverListener(listener);
    }

    /**
     * 添加连麦视图监听器.
     */
    public synchronized void addLiveCommodityLinkPushView(ILiveCommodityLinkPushView view) {
        // Same null guard as addIMReceiverListener: nothing is registered before init or after
        // onDestroy.
        if (mAVChatPresenter == null) {
            return;
        }
        mAVChatPresenter.addLiveCommodityLinkPushView(view);
    }

    /**
     * 添加进入退出直播监听器.
     */
    public synchronized void addOnEnterQuiteListener(EnterQuiteRoomView view) {
        // Created on first use, so the remove and fan-out methods check for a null list before
        // touching it.
        if (mEnterQuiteListenerList == null) {
            mEnterQuiteListenerList = new ArrayList<>();
        }

        // contains uses equals, so adding the same listener twice keeps one entry and it is
        // notified once per callback.
        if (!mEnterQuiteListenerList.contains(view)) {
            mEnterQuiteListenerList.add(view);
        }
    }

    /**
     * 添加推拉流播放监听器.
     */
    public synchronized void addOnLivePlayerViewListener(LivePlayerView view) {
        // Same lazy creation and duplicate check as addOnEnterQuiteListener, for player callbacks.
        if (mLivePlayerViewList == null) {
            mLivePlayerViewList = new ArrayList<>();
        }

        if (!mLivePlayerViewList.contains(view)) {
            mLivePlayerViewList.add(view);
        }
    }

    /**
     * Same lazy creation and duplicate check as addOnEnterQuiteListener, for LiveView callbacks.
     */
    public synchronized void addOnLiveViewListener(LiveView view) {
        if (mLiveViewList == null) {
            mLiveViewList = new ArrayList<>();
        }

        if (!mLiveViewList.contains(view)) {
            mLiveViewList.add(view);
        }
    }

    /**
     * Replaces whatever player helper the field held with a new one and subscribes it to the bus
     * from init, so init must already have run or urlLoaderEventBus is null. Unlike in init, no
     * URL listener is attached to this helper.
     */
    public void bindObsPlayer() {
        mMultiLivePlayerHelper = new MultiLivePlayerHelper(this);
        urlLoaderEventBus.register(mMultiLivePlayerHelper);
    }

    @Override
    public void checkPayStatus() {
        // The emptiness check runs now, but the loop reads the field when the posted runnable
        // runs, so it iterates the listeners present at that later moment.
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        // Null entries are skipped. The same guard, post and loop pattern repeats in every
        // callback override below, each choosing one of the three lists.
        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.checkPayStatus();
                }
            }
        });
    }

    @Override
    public void checkPayStatusCallBack() {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.checkPayStatusCallBack();
                }
            }
        });
    }

    @Override
    public void enterRoomComplete(boolean succ, int enterRoomComeFrom) {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        // enterRoomComplete goes to the enter/quit listeners, not the LiveView ones.
        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.enterRoomComplete(succ, enterRoomComeFrom);
                }
            }
        });

        // Runs synchronously, so IM close handling starts before the posted enterRoomComplete
        // calls reach listeners. Because of the early return above, this check is skipped when no
        // enter/quit listener is registered.
        if (!succ && enterRoomComeFrom == AvRoomInfo.STATUS_ROOM_NOT_EXIST) {
            onIMCloseReceive();
        }

    }

    @Override
    public void finishHostActivity(int enterRoomStatus) {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        // The status value is captured by the lambda and passed to each listener unchanged.
        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.finishHostActivity(enterRoomStatus);
                }
            }
        });

    }

    public int getOnlineNum() {
        return onlineNum;
    }

    /**
     * Returns the field itself, so holders of this reference see every later join, leave and
     * replacement.
     */
    public List<UserInfo> getOnlineUsers() {
        return onlineUsers;
    }

    /**
     * The bus, helpers and presenter stay null until this runs, so it must come before loadData,
     * bindObsPlayer, initGroupId and the message senders.
     */
    public void init(final Context context, LiveStreamWrap liveStreamInfo) {

        mDelegateInfo = liveStreamInfo;

        // The hash code only names the bus; each delegate gets its own instance, so helpers
        // registered on one delegate's bus are separate from those on another.
        urlLoaderEventBus = new EventBus(String.valueOf(this.hashCode()));
        QavsdkControl.getInstance().getAVContext().bindMultiRoomDataDispatchCallBack(urlLoaderEventBus);

        // The enter-room and live helpers are handed this delegate as their callback target.
        mEnterRoomHelper = new MultiEnterLiveHelper(mDelegateInfo, this);

        mLiveHelper = new MultiLiveHelper(this);

        // 连麦相关初始化
        mAVChatPresenter = new AVChatPresenter();

        // One listener instance is shared by whichever stream helper is built below.
        innerUrlsLoaderListener = new OnUrlsloaderListener(this);

        // Helper choice: null info or outside type 2 gives a player; otherwise idStatus 1, 2 or 3
        // gives a pusher and any other status, such as 0, gives a player. Example: outside type 0
        // with idStatus 2 makes a pusher, and outside type 2 with idStatus 1 makes a player.
        if (mDelegateInfo != null && mDelegateInfo.getOutSideTypeStream() != 2) {//非外部流进行添加
            if (mDelegateInfo.getIdStatus() == 1 || mDelegateInfo.getIdStatus() == 3 || mDelegateInfo.getIdStatus() == 2) {
                // Only one of the two helper fields is assigned here; the other is left as it was.
                mMultiLivePusherHelper = new MultiLivePusherHelper(context, this);
                mMultiLivePusherHelper.setUrlToDelegateListener(innerUrlsLoaderListener);
                urlLoaderEventBus.register(mMultiLivePusherHelper);
            } else {
                mMultiLivePlayerHelper = new MultiLivePlayerHelper(this);
                mMultiLivePlayerHelper.setUrlToDelegateListener(innerUrlsLoaderListener);
                urlLoaderEventBus.register(mMultiLivePlayerHelper);
            }
        } else {//外部流方式
            mMultiLivePlayerHelper = new MultiLivePlayerHelper(this);
            mMultiLivePlayerHelper.setUrlToDelegateListener(innerUrlsLoaderListener);
            urlLoaderEventBus.register(mMultiLivePlayerHelper);
        }
    }

    /**
     * mDelegateInfo must be set here; idStatus 0 is passed as true and every other status as
     * false.
     */
    public void initGroupId(String groupId) {
        if (mAVChatPresenter != null) {
            mAVChatPresenter.initGroupId(groupId, mDelegateInfo.getIdStatus() == 0);
        }

    }

    /**
     * Any failure, such as a null info on the way to the room id, is caught and printed, so no
     * request is sent and no listener is told.
     */
    public void loadData() {
        try {
            getLiveHelper().startLiveDetailRequest(getDelegateInfo().getInfo().getRoom_id());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void notifySdkPlayStream() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.notifySdkPlayStream();
                }
            }
        });
    }

    @Override
    public void notifySdkPushStream() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.notifySdkPushStream();
                }
            }
        });
    }

    @Override
    public void notifyUIDataSetChanged() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        // notifyUIDataSetChanged goes only to enter/quit listeners.
        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.notifyUIDataSetChanged();
                }
            }
        });

    }

    @Override
    public void onCoursewareDisplayStateChange(boolean isShowCoursewareDisplay) {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onCoursewareDisplayStateChange(isShowCoursewareDisplay);
                }
            }
        });
    }

    public void onDestroy() {
        Logger.t(TAG).d("onDestroy =======  ");
        // Listener lists are emptied before the helpers are destroyed, so callbacks the helpers
        // raise during their own teardown reach no listener.
        if (mEnterQuiteListenerList != null) {
            mEnterQuiteListenerList.clear();
            mEnterQuiteListenerList = null;
        }

        // Dropping this reference does not detach it from the helpers; they hold it until they are
        // collected, and its weak reference keeps it from holding this delegate.
        if (innerUrlsLoaderListener != null) {
            innerUrlsLoaderListener = null;
        }

        if (mLiveViewList != null) {
            mLiveViewList.clear();
            mLiveViewList = null;
        }

        if (mLivePlayerViewList != null) {
            mLivePlayerViewList.clear();
            mLivePlayerViewList = null;
        }

        // The helper fields are tested for null because init may not have run or may have built
        // only one stream helper.
        if (mEnterRoomHelper != null) {
            mEnterRoomHelper.onDestroy();
        }

        if (mLiveHelper != null) {
            mLiveHelper.onDestroy();
        }

        if (mMultiLivePlayerHelper != null) {
            mMultiLivePlayerHelper.onDestroy();
        }

        if (mMultiLivePusherHelper != null) {
            mMultiLivePusherHelper.onDestroy();
        }

        // Each helper is unregistered after its onDestroy. Guava throws IllegalArgumentException
        // for an object never registered, and both fields are only assigned where the helper is
        // registered.
        if (urlLoaderEventBus != null) {
            if (mMultiLivePlayerHelper != null) {
                urlLoaderEventBus.unregister(mMultiLivePlayerHelper);
            }
            if (mMultiLivePusherHelper != null) {
                urlLoaderEventBus.unregister(mMultiLivePusherHelper);
            }
            urlLoaderEventBus = null;
        }

        // Removing all callbacks and messages drops fan-outs already posted but not yet run, so
        // queued notifications do not reach listeners after teardown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Nulling the presenter turns the chat, IM and link-push methods into no-ops from here on.
        if (mAVChatPresenter != null) {
            mAVChatPresenter.onDestroy();
            mAVChatPresenter = null;
        }

        // The helpers are already destroyed; these lines only drop the references.
        mEnterRoomHelper = null;
        mLiveHelper = null;
        mMultiLivePlayerHelper = null;
        mMultiLivePusherHelper = null;

    }

    @Override
    public void onFinishLiveFail(String... errorMsg) {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        // The errorMsg array is captured as is and handed to each listener.
        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.onFinishLiveFail(errorMsg);
                }
            }
        });
    }

    @Override
    public void onFinishLiveSucc() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.onFinishLiveSucc();
                }
            }
        });
    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean isShowCommodityDiaplay) {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onFloatLayerDisplayStateChange(isShowCommodityDiaplay);
                }
            }
        });
    }

    public void onIMCloseReceive() {
        if (mAVChatPresenter != null) {
            mAVChatPresenter.onIMLiveCloseReceiver(null);
        }
    }

    @Override
    public void onLiveDetailInfoFail(String detailJson) {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onLiveDetailInfoFail(detailJson);
                }
            }
        });
    }

    /**
     * mDelegateInfo is updated synchronously and before the early return, so room info changes
     * even with no LiveView registered and listeners later read the new values. A null data skips
     * the update but is still forwarded.
     */
    @Override
    public void onLiveDetailInfoSuc(LiveStream data) {
        // update live detail
        if (data != null) {
            mDelegateInfo.setInfo(data);

            // Values absent from the response keep their previous values instead of being cleared.
            if (data.getObj_id() != null) {
                mDelegateInfo.setObjId(data.getObj_id());
            }
            if (data.getObj_type() != null) {
                // The type is unboxed only after the null check, since intValue on null would
                // throw.
                mDelegateInfo.setObjType(data.getObj_type().intValue());
            }
        }

        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onLiveDetailInfoSuc(data);
                }
            }
        });
    }

    @Override
    public void onLiveRealDataReturn(boolean bRefresh, StreamLiveData data) {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onLiveRealDataReturn(bRefresh, data);
                }
            }
        });
    }

    @Override
    public void onLiveViewerFail() {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onLiveViewerFail();
                }
            }
        });
    }

    @Override
    public void onLiveViewerSuc(List<UserInfo> data) {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.onLiveViewerSuc(data);
                }
            }
        });
    }

    @Override
    public void onLoginChannelSuc() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        // Channel login results go to player listeners, not LiveView ones.
        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onLoginChannelSuc();
                }
            }
        });
    }

    @Override
    public void onMixStreamConfigUpdate() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onMixStreamConfigUpdate();
                }
            }
        });
    }

    /**
     * A join adds the user unless already listed, so a repeated join keeps one entry; a call
     * with isJionRoom false removes the user.
     */
    public void onNewUserComeIn(UserInfo userInfo, boolean isJionRoom) {

        // contains and remove compare with UserInfo.equals; removing a user who is not listed
        // changes nothing.
        if (isJionRoom) {
            if (!onlineUsers.contains(userInfo)) {
                onlineUsers.add(userInfo);
            }
        } else {
            onlineUsers.remove(userInfo);
        }
    }

    /**
     *   直播播放回调
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        // playerState is captured as an int and passed through without interpretation.
        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onPlayerStateChanged(playerState);
                }
            }
        });
    }

    @Override
    public void onPreparePushStreamFail() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onPreparePushStreamFail();
                }
            }
        });
    }

    @Override
    public void onPreparePushStreamSuc() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onPreparePushStreamSuc();
                }
            }
        });
    }

    @Override
    public void onPushStreamFail() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onPushStreamFail();
                }
            }
        });

    }

    @Override
    public void onPushStreamSucc() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onPushStreamSucc();
                }
            }
        });

    }

    /**
     * The parameter carries the pusher state despite its name; it is passed through unchanged.
     */
    @Override
    public void onPusherStateChanged(int playerState) {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onPusherStateChanged(playerState);
                }
            }
        });
    }

    @Override
    public void onShowPushNetBreakState() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onShowPushNetBreakState();
                }
            }
        });
    }

    @Override
    public void onShowPushNetRetryState(String showMsg) {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        // showMsg is captured and forwarded as is, including null.
        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onShowPushNetRetryState(showMsg);
                }
            }
        });
    }

    @Override
    public void onShowPushNetWeakState() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onShowPushNetWeakState();
                }
            }
        });
    }

    @Override
    public void onStopBizLiveRoomFail() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.onStopBizLiveRoomFail();
                }
            }
        });
    }

    @Override
    public void onStopBizLiveRoomSucc() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.onStopBizLiveRoomSucc();
                }
            }
        });
    }

    @Override
    public void onStopPushStreamFail() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onStopPushStreamFail();
                }
            }
        });
    }

    @Override
    public void onStopPushStreamSucc() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onStopPushStreamSucc();
                }
            }
        });

    }

    @Override
    public void onloginChannelFail() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.onloginChannelFail();
                }
            }
        });
    }

    @Override
    public void prepareToEnterRoom() {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.prepareToEnterRoom();
                }
            }
        });

    }

    @Override
    public void prepareToQuitRoom(int enterRoomStatus) {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }


        // enterRoomStatus is captured and forwarded unchanged to each listener.
        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.prepareToQuitRoom(enterRoomStatus);
                }
            }
        });

    }

    @Override
    public void prepareToStartLiveStatus(int enterRoomStatus) {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.prepareToStartLiveStatus(enterRoomStatus);
                }
            }
        });

    }

    @Override
    public void quiteRoomComplete(boolean succ, int enterRoomComeFrom, int enterRoomStatus) {
        if (ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        // All three arguments are captured and forwarded unchanged.
        mHandler.post(() -> {
            for (EnterQuiteRoomView listener : mEnterQuiteListenerList) {
                if (listener != null) {
                    listener.quiteRoomComplete(succ, enterRoomComeFrom, enterRoomStatus);
                }
            }
        });

    }

    /**
     * Unlike the add variants, a null listener is rejected before the presenter is consulted.
     */
    public synchronized void removeIMReceiverListener(IMReceiverListener listener) {
        if (listener == null) {
            return;
        }

        if (mAVChatPresenter == null) {
            return;
        }

        mAVChatPresenter.removeIMReceiverListener(listener);
    }

    /**
     * 删除连麦视图监听器.
     */
    public synchronized void removeLiveCommodityLinkPushView(ILiveCommodityLinkPushView view) {
        // Same null checks as removeIMReceiverListener.
        if (view == null) {
            return;
        }

        if (mAVChatPresenter == null) {
            return;
        }

        mAVChatPresenter.removeLiveCommodityLinkPushView(view);
    }

    public synchronized void removeOnEnterQuiteListener(EnterQuiteRoomView view) {

        // A null listener or missing list means nothing to remove. remove drops the first equal
        // entry, and the add method keeps entries unique, so that is the only one.
        if (view == null || ListUtils.isNullOrEmpty(mEnterQuiteListenerList)) {
            return;
        }

        mEnterQuiteListenerList.remove(view);
    }

    public synchronized void removeOnLivePlayerViewListener(LivePlayerView view) {

        // Same checks as removeOnEnterQuiteListener, for player listeners.
        if (view == null || ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mLivePlayerViewList.remove(view);
    }

    public synchronized void removeOnLiveViewListener(LiveView view) {

        // Same checks as removeOnEnterQuiteListener, for LiveView listeners.
        if (view == null || ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        mLiveViewList.remove(view);
    }

    @Override
    public void scrollByViewPager(int pageIndex) {
        if (ListUtils.isNullOrEmpty(mLiveViewList)) {
            return;
        }

        // pageIndex is forwarded to every LiveView as given.
        mHandler.post(() -> {
            for (LiveView liveView : mLiveViewList) {
                if (liveView != null) {
                    liveView.scrollByViewPager(pageIndex);
                }
            }
        });
    }

    /**
     * Wraps payload under key text and nickName under key passport and sends the JSON string;
     * msgType and anyway pass through. Example: payload "hi" and nickName "n1" send an object with
     * text "hi" and passport "n1". A JSONException is printed and nothing is sent.
     */
    public void sendC2GMessage(int msgType, String payload, String nickName, boolean anyway) {
        if (mAVChatPresenter != null) {

            JSONObject obj = new JSONObject();
            try {
                obj.put("text", payload);
                obj.put("passport", nickName);

                mAVChatPresenter.sendC2GMessage(msgType, obj.toString(), anyway);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void sendExitRoomMsg() {
        // Exit messages go out only for idStatus 0; mDelegateInfo must be set whenever the
        // presenter exists.
        if (mAVChatPresenter != null && mDelegateInfo.getIdStatus() == 0) {
            mAVChatPresenter.sendExitRoomMsg();
        }
    }

    public void sendJoinRoomMsg() {
        // Unlike sendExitRoomMsg, no idStatus check: any status sends the join message.
        if (mAVChatPresenter != null) {
            mAVChatPresenter.sendJoinRoomMsg();
        }
    }

    public void sendTextMessage(String msg, boolean anyway) {
        // A null msg or a null presenter sends nothing.
        if (msg != null) {
            if (mAVChatPresenter != null) {
                // Any non-zero idStatus sends index 1; idStatus 0 sends 3 when selfIsTutor() is
                // true and 4 otherwise. Example: idStatus 2 gives 1, idStatus 0 without tutor
                // gives 4.
                int index = 1;
                if (mDelegateInfo.getIdStatus() == 0) {
                    index = selfIsTutor() ? 3 : 4;
                }
                mAVChatPresenter.sendTextMessage(msg, index, 1);
            }
        }
    }

    public void setOnlineNum(int num) {
        onlineNum = num;
    }

    @Override
    public void switchCamera() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.switchCamera();
                }
            }
        });
    }

    @Override
    public void switchFlashLight() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.switchFlashLight();
                }
            }
        });
    }

    @Override
    public void switchScreenOritation() {
        if (ListUtils.isNullOrEmpty(mLivePlayerViewList)) {
            return;
        }

        mHandler.post(() -> {
            for (LivePlayerView listener : mLivePlayerViewList) {
                if (listener != null) {
                    listener.switchScreenOritation();
                }
            }
        });
    }

    /**
     * Replaces the whole list; a null argument just leaves it empty.
     */
    public void updateOnlineUsers(List<UserInfo> onlineList) {
        onlineUsers.clear();
        if (onlineList != null) {
            onlineUsers.addAll(onlineList);
        }
    }

    /**
     * Static and holding the delegate only weakly, so a helper that keeps this listener does not
     * keep the delegate alive. Each callback returns quietly when data is null or the delegate has
     * been collected.
     */
    private static class OnUrlsloaderListener implements IUrlsLoaderListener {

        private WeakReference<MultiLiveEventBusDelegate> objReference;

        public OnUrlsloaderListener(MultiLiveEventBusDelegate multiLiveEventBusDelegat) {
            objReference = new WeakReference<MultiLiveEventBusDelegate>(multiLiveEventBusDelegat);
        }

        /**
         * Answers false in every case, whatever the delegate holds.
         */
        @Override
        public boolean isExistCourseware() {
            Logger.t(TAG).d("isExistCourseware  ");
            return false;
        }

        @Override
        public void onCheckRoomType(Object data) {
            Logger.t(TAG).d("onCheckRoomType  ");
            if (data == null)
                return;
            MultiLiveEventBusDelegate multiLiveEventBusDelegate = objReference.get();
            if (multiLiveEventBusDelegate == null) {
                return;
            }
            // Cast without a type check: the helper must pass an InnerRoomType, or this throws
            // ClassCastException.
            EventLiveRoomModel.InnerRoomType type = (EventLiveRoomModel.InnerRoomType) data;
            // Push SDK, pull SDK and cloud type are copied together; a null room info drops the
            // result.
            if (multiLiveEventBusDelegate.mDelegateInfo != null) {
                multiLiveEventBusDelegate.mDelegateInfo.setPushSdkType(type.getPushSdkType());
                multiLiveEventBusDelegate.mDelegateInfo.setPullSdkType(type.getPullSdkType());
                multiLiveEventBusDelegate.mDelegateInfo.setCloudType(type.getCloudType());
            }
        }

        @Override
        public void onPullUrlLoaderCallBack(Object data) {
            Logger.t(TAG).d("onPullUrlLoaderCallBack  ");
            if (data == null)
                return;
            MultiLiveEventBusDelegate multiLiveEventBusDelegate = objReference.get();
            if (multiLiveEventBusDelegate == null) {
                return;
            }
            // Same unchecked cast rule as onCheckRoomType, here for InnerPlayStream.
            EventLiveRoomModel.InnerPlayStream stream = (EventLiveRoomModel.InnerPlayStream) data;
            if (multiLiveEventBusDelegate.mDelegateInfo != null) {
                multiLiveEventBusDelegate.mDelegateInfo.setPlayStream(stream.getPlayStream());
            }
        }

        @Override
        public void onPushUrlLoaderCallBack(Object data) {
            Logger.t(TAG).d("onPushUrlLoaderCallBack  ");
            if (data == null)
                return;
            MultiLiveEventBusDelegate multiLiveEventBusDelegate = objReference.get();
            if (multiLiveEventBusDelegate == null) {
                return;
            }
            // Same unchecked cast rule, for InnerPushStream; a push result carries both the upload
            // and the play stream, so both are copied into the room info.
            EventLiveRoomModel.InnerPushStream stream = (EventLiveRoomModel.InnerPushStream) data;
            if (multiLiveEventBusDelegate.mDelegateInfo != null) {
                multiLiveEventBusDelegate.mDelegateInfo.setUpStream(stream.getUpStream());
                multiLiveEventBusDelegate.mDelegateInfo.setPlayStream(stream.getPlayStream());
            }
        }
    }
}

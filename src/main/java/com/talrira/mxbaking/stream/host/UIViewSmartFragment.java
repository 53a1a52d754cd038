/*
 * Supplies live-room fragments built on a generic smart-list fragment with one binding point for
 * the room's event delegate, plus empty implementations of the push, live, room entry and exit,
 * player, status and IM callbacks. Callers bind a delegate with bindEventDelegate and clear it
 * with releaseEventDelegate. Every accessor reads the public mAbsDelegate at call time, so before
 * binding or after release they return null, or "" in the case of getPassport. The helper
 * accessors return a value only when the delegate is a MultiLiveEventBusDelegate. Back-key
 * handling is fixed in the final onBackKeyPressed: the subclass hook runs first, then the inner
 * fragments.
 */
package com.talrira.mxbaking.stream.host;

import com.blankj.utilcode.util.StringUtils;
import com.talrira.commonres.HttpRequestType;
import com.talrira.commonres.NullFragPresenter;
import com.talrira.commonres.ui.BaseSmartListFragment;
import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.commonres.util.listen.FragmentBackKeyListener;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.StreamLiveData;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStatInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.talrira.mxbaking.stream.presenter.EnterQuiteRoomView;
import com.talrira.mxbaking.stream.presenter.IMReceiverListener;
import com.talrira.mxbaking.stream.presenter.LiveView;
import com.talrira.mxbaking.stream.presenter.MultiEnterLiveHelper;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.presenter.MultiLiveHelper;
import com.talrira.mxbaking.stream.presenter.PushLiveRoomView;
import com.talrira.mxbaking.stream.presenter.StatusView;
import com.talrira.video.avroom.component.presenter.MultiLivePlayerHelper;
import com.talrira.video.avroom.component.presenter.MultiLivePusherHelper;
import com.talrira.video.avroom.component.presenter.view.LivePlayerView;
import com.orhanobut.logger.Logger;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 直播需求代理的直播UI负责人，定义该类的子类，必须要指定泛型类型
 */
public class UIViewSmartFragment<T> extends BaseSmartListFragment<NullFragPresenter, T> implements PushLiveRoomView, LiveView, EnterQuiteRoomView, LivePlayerView, StatusView, IMReceiverListener, FragmentBackKeyListener
{
    /**
     * TAG is built from UIViewSmartFragment.class, so the back-key log lines from every subclass
     * carry this same tag.
     */
    public static final String TAG = UIViewSmartFragment.class.getSimpleName();
    /**
     * Every accessor below reads this field at call time. A value assigned directly to this public
     * field therefore takes effect just as one set through bindEventDelegate.
     */
    public AbsDelegate mAbsDelegate;

    /**
     * 绑定来自直播间的事件代理
     *
     * @param mAbsDelegate
     */
    public void bindEventDelegate(AbsDelegate mAbsDelegate)
    {
        // Replaces any delegate bound earlier. Passing null has the same effect as
        // releaseEventDelegate.
        this.mAbsDelegate = mAbsDelegate;
    }

    /**
     * 释放掉事件代理
     */
    public void releaseEventDelegate()
    {
        // After this call, the typed accessors and getDelegateInfo return null, while getPassport
        // returns "".
        mAbsDelegate = null;
    }

    /**
     * 获取事件代理
     *
     * @return
     */
    public AbsDelegate getEventDelegate()
    {
        // Returns the delegate whatever its type, or null when none is bound. Use the typed
        // getters when a MultiLiveEventBusDelegate is required.
        return mAbsDelegate;
    }


    /**
     * 获取EnterLiveHelper
     *
     * @return
     */
    public MultiEnterLiveHelper getEnterHelper()
    {
        // The instanceof test is also false for null, so an unbound field or a delegate of another
        // type yields null here instead of a ClassCastException.
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate)
        {
            return ((MultiLiveEventBusDelegate) mAbsDelegate).getEnterRoomHelper();
        }
        return null;
    }

    /**
     * 获取MultiLiveHelper
     *
     * @return
     */
    public MultiLiveHelper getLiveHelper()
    {
        // Uses the same type test as getEnterHelper, and likewise returns null whenever the
        // delegate is not a MultiLiveEventBusDelegate.
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate)
        {
            return ((MultiLiveEventBusDelegate) mAbsDelegate).getLiveHelper();
        }
        return null;
    }

    public MultiLiveEventBusDelegate getLiveEventDelegate()
    {
        // Returns the bound delegate itself, cast to MultiLiveEventBusDelegate, so callers can
        // reach its helpers in one step. It returns null on the same cases as the helper getters.
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate)
        {
            return (MultiLiveEventBusDelegate) mAbsDelegate;
        }
        return null;
    }

    /**
     * 直播优化推流Helper
     *
     * @return
     */
    public MultiLivePusherHelper getLivePusherHelper()
    {
        // Returns the pusher helper only for a MultiLiveEventBusDelegate. Callers must handle null
        // both before binding and after releaseEventDelegate.
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate)
        {
            return ((MultiLiveEventBusDelegate) mAbsDelegate).getLivePusherHelper();
        }
        return null;
    }

    /**
     * 直播优化拉流Helper
     *
     * @return
     */
    public MultiLivePlayerHelper getLivePlayerHelper()
    {
        // Uses the same guard as getLivePusherHelper but returns the player helper that the
        // delegate supplies.
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiLiveEventBusDelegate)
        {
            return ((MultiLiveEventBusDelegate) mAbsDelegate).getLivePlayerHelper();
        }
        return null;
    }

    /**
     * 获取直播基本信息代理的Model
     *
     * @return
     */
    public LiveStreamWrap getDelegateInfo()
    {
        // Returns null only when no delegate is bound. Otherwise it returns whatever the
        // delegate's getDelegateInfo gives.
        if (mAbsDelegate == null)
        {
            return null;
        }
        return mAbsDelegate.getDelegateInfo();
    }

    /**
     * 获取groupId
     *
     * @return
     */
    public String getRoomId()
    {
        // Returns null when no delegate is bound. Otherwise it forwards the delegate's getRoom_id
        // result as it is.
        if (mAbsDelegate == null)
        {
            return null;
        }
        return mAbsDelegate.getRoom_id();
    }

    /**
     * 获取直播中的Passport
     *
     * @return
     */
    public String getPassport()
    {
        // Walks delegate, then getDelegateInfo, then getInfo, then getUser, then getPassport, and
        // returns "" at the first null link. StringUtils.isEmpty is true for both null and "", so
        // a user whose passport is null also yields "". Callers can therefore compare the result
        // without a null check.
        if (mAbsDelegate == null || mAbsDelegate.getDelegateInfo() == null || mAbsDelegate.getDelegateInfo().getInfo() == null || mAbsDelegate.getDelegateInfo().getInfo().getUser() == null || StringUtils.isEmpty(mAbsDelegate.getDelegateInfo().getInfo().getUser().getPassport()))
        {
            return "";
        }
        return mAbsDelegate.getDelegateInfo().getInfo().getUser().getPassport();
    }

    /**
     * 主播的passport
     *
     * @return
     */
    public String getProgramOwnerPassport()
    {
        // Unlike getPassport, this returns null rather than "" when no delegate is bound or the
        // delegate has no info. It calls getDelegateInfo twice, reading mAbsDelegate each time.
        return getDelegateInfo() != null ? getDelegateInfo().getProgramOwnerPassport() : null;
    }

    /**
     * Apart from killMyself and the back-key pair, the callbacks from here to the end of the class
     * have empty bodies. A subclass overrides only those it handles, and the others drop their
     * events.
     */
    @Override
    public void onShowPushNetBreakState()
    {

    }

    @Override
    public void onShowPushNetRetryState(String reConnectCountDownText)
    {

    }

    @Override
    public void onShowPushNetWeakState()
    {

    }

    @Override
    public void onSendLiveStreamSucc()
    {

    }

    @Override
    public void onSendLiveStreamFail()
    {

    }

    /**
     * The element type follows the class parameter T, so a subclass's choice of T fixes what this
     * list holds. Nothing is assembled by default.
     */
    @Override
    public void assembleCardListWithData(@NotNull List<? extends T> dataSource)
    {

    }

    @Override
    public void fetchDataWithCusPresenter(@Nullable HttpRequestType requestType)
    {

    }

    @Override
    public void showStartLiveToggleStatus(boolean isNeedRequestData, String offLiveAlertString)
    {

    }

    @Override
    public void showStatusFragment()
    {

    }

    @Override
    public void dismissStatusFragment()
    {

    }

    @Override
    public void hideUnpayFragment()
    {

    }

    @Override
    public void onApplyRoomIdSucc(String channelId, String viewUrl)
    {

    }

    @Override
    public void onApplyRoomIdFail()
    {

    }

    @Override
    public void onPreparePushStreamSuc()
    {

    }

    @Override
    public void onPreparePushStreamFail()
    {

    }

    @Override
    public void onPushStreamSucc()
    {

    }

    @Override
    public void onPushStreamFail()
    {

    }

    @Override
    public void onStopPushStreamSucc()
    {

    }

    @Override
    public void onStopPushStreamFail()
    {

    }

    @Override
    public void finishHostActivity(int selectedPosition)
    {

    }

    @Override
    public void scrollByViewPager(int selectedPosition)
    {

    }

    @Override
    public void checkPayStatus()
    {

    }

    @Override
    public void checkPayStatusCallBack()
    {

    }

    @Override
    public void onFinishLiveSucc()
    {

    }

    /**
     * The parameter is varargs, so an override may receive an empty array and must check
     * msg.length before indexing.
     */
    @Override
    public void onFinishLiveFail(String... msg)
    {

    }

    /**
     * Same exit path as UIViewFragment.killMyself: it hands on to the inherited IView killMyself.
     */
    @Override
    public void killMyself()
    {
        super.killMyself();
    }

    @Override
    public void onDestroyBizRoomSucc()
    {

    }

    @Override
    public void onDestroyBizRoomFail()
    {

    }

    @Override
    public void onCreateBisRoomSucc()
    {

    }

    @Override
    public void onCreateBisRoomFail()
    {

    }

    @Override
    public void onIMLiveCloseReceiver(UserInfo userInfo)
    {

    }

    @Override
    public void onStopBizLiveRoomSucc()
    {

    }

    @Override
    public void onStopBizLiveRoomFail()
    {

    }

    /**
     * The entry and quit results, with their codes, are discarded by default. A subclass that must
     * react to a failed room entry has to override these methods.
     */
    @Override
    public void enterRoomComplete(boolean isEnterRoomSuccess, int code)
    {

    }

    @Override
    public void quiteRoomComplete(boolean isRequestSuccess, int code, int msgCode)
    {

    }

    @Override
    public void notifySdkPlayStream()
    {

    }

    @Override
    public void switchScreenOritation()
    {

    }

    @Override
    public void switchFlashLight()
    {

    }

    @Override
    public void switchCamera()
    {

    }

    @Override
    public void notifySdkPushStream()
    {

    }

    @Override
    public void onLiveDetailInfoSuc(LiveStream liveMessage)
    {

    }

    @Override
    public void onLiveDetailInfoFail(String optionalInfo)
    {

    }

    @Override
    public void onloginChannelFail()
    {

    }

    @Override
    public void onLoginChannelSuc()
    {

    }

    @Override
    public void onPlayerStateChanged(int state)
    {

    }

    @Override
    public void onPusherStateChanged(int state)
    {

    }

    @Override
    public void onIMImageReceiver(UserInfo userInfo)
    {

    }

    @Override
    public void onIMLiveStateReceiver(UserInfo userInfo, int code, String msg)
    {

    }

    @Override
    public void onIMJoinReceiver(UserInfo userInfo, boolean isNeedRequestData)
    {

    }

    @Override
    public void onIMTextReceiver(UserInfo userInfo, String msg)
    {

    }

    @Override
    public void prepareToEnterRoom()
    {

    }

    @Override
    public void prepareToQuitRoom(int code)
    {

    }

    @Override
    public void prepareToStartLiveStatus(int liveType)
    {

    }

    @Override
    public void onLiveRealDataReturn(boolean isLive, StreamLiveData streamRealData)
    {

    }

    @Override
    public void onIMPraiseReceiver(UserInfo userInfo, String giftCount)
    {

    }

    @Override
    public void onCoursewareDisplayStateChange(boolean isShowing)
    {

    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean isShowing)
    {

    }

    @Override
    public void onLiveViewerSuc(List<UserInfo> users)
    {

    }

    @Override
    public void onLiveViewerFail()
    {

    }

    @Override
    public void onIMStatCountMessageReceiver(UserInfo userInfo, LiveStatInfo liveStatInfo)
    {

    }

    @Override
    public void onNetUnable()
    {

    }

    @Override
    public void onTerminalStatus()
    {

    }

    @Override
    public void onIMGagReceiver(UserInfo userInfo, int code, String msg, String speakUserNicknameText)
    {

    }

    @Override
    public void notifyUIDataSetChanged()
    {

    }

    @Override
    public void onPullLiveStreamSucc()
    {

    }

    @Override
    public void onPullLiveStreamFail()
    {

    }

    /**
     * Returns false by default, so the back key passes on to the inner fragments. Overriding this
     * to return true consumes the key before they see it.
     */
    public boolean interceptBackPressed()
    {
        return false;
    }

    /**
     * The method is final, so the two-step order of subclass hook first and inner fragments second
     * stays the same in every subclass.
     */
    @Override
    public final boolean onBackKeyPressed()
    {
        // Logs every press under TAG, whether or not any handler later takes it.
        Logger.t(TAG).d("onBackPressed");
        /*
         * 如果子类需要重载，应该重载interceptBackPressed
         */
        // 先拦截事件，是否由子类处理
        if (interceptBackPressed())
        {
            // Returning here means the inner fragments never see this press.
            return true;
        }

        // 再交给内部的Fragment处理
        if (BackKeyHelper.innerFragmentsHandleBackPress(this))
        {
            return true;
        }
        // Reports the key as unhandled, since neither interceptBackPressed nor BackKeyHelper
        // claimed it.
        return false;
    }

    /**
     * This is the last of the empty defaults. It is left for subclasses that react to mix-stream
     * configuration updates.
     */
    @Override
    public void onMixStreamConfigUpdate()
    {

    }
}

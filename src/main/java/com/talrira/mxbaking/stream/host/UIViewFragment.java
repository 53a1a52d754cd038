/*
 * Gives live and replay room screens a base view that a room's event delegate can call through
 * push, live, replay, player, room entry and exit, status and IM-message callbacks. Nearly all of
 * these callbacks are empty, so a subclass overrides only the events it handles. The delegate sits
 * in the inherited mAbsDelegate field, and the two replay accessors cast it only when it is a
 * MultiVodEventBusDelegate. The fragment tracks its own pause state through onPause and onResume,
 * and offers a connectivity check that subclasses can override.
 */
package com.talrira.mxbaking.stream.host;

import com.blankj.utilcode.util.NetworkUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.StreamLiveData;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.mxbaking.mvp.model.entity.LiveStatInfo;
import com.talrira.mxbaking.mvp.model.entity.VodMsgSeekModel;
import com.talrira.mxbaking.stream.presenter.EnterQuiteRoomView;
import com.talrira.mxbaking.stream.presenter.IMReceiverListener;
import com.talrira.mxbaking.stream.presenter.LiveView;
import com.talrira.mxbaking.stream.presenter.PushLiveRoomView;
import com.talrira.mxbaking.stream.presenter.StatusView;
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate;
import com.talrira.mxbaking.stream.vod.presenter.MultiVodHelper;
import com.talrira.mxbaking.stream.vod.presenter.VodViewListener;
import com.talrira.video.avroom.component.presenter.view.LivePlayerView;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;

import java.util.List;

/**
 * The class is concrete, so every abstract method of the eight implemented interfaces needs a body
 * here unless a superclass already supplies one. A method added to any of those interfaces breaks
 * compilation until a matching override is written.
 */
public class UIViewFragment extends BaseDelegateFragment implements PushLiveRoomView, LiveView, VodViewListener, VodPlayerView, EnterQuiteRoomView, LivePlayerView, StatusView, IMReceiverListener
{
    /**
     * TAG is static and built from UIViewFragment.class, so it stays "UIViewFragment" in every
     * subclass. getUniqueTag returns it unchanged, so a subclass that needs a distinct tag must
     * override getUniqueTag.
     */
    public static final String TAG = UIViewFragment.class.getSimpleName();
    /**
     * This flag is public and starts as false, so other classes read and set it directly, with no
     * accessor or side effects.
     */
    public boolean isContinuePlayingInBackground = false;

    public String getUniqueTag()
    {
        return TAG;
    }

    /**
     * Returns the inherited delegate cast to MultiVodEventBusDelegate. It returns null when no
     * delegate is bound or when the bound delegate is of another type, so callers must check for
     * null before use.
     */
    public MultiVodEventBusDelegate getVodEventDelegate()
    {
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiVodEventBusDelegate)
        {
            return (MultiVodEventBusDelegate) mAbsDelegate;
        }
        return null;
    }

    /**
     * Uses the same type test as getVodEventDelegate but returns the helper obtained from that
     * delegate. A null result covers both the unbound case and a delegate of another type.
     */
    public MultiVodHelper getVodHelper()
    {
        if (mAbsDelegate != null && mAbsDelegate instanceof MultiVodEventBusDelegate)
        {
            return ((MultiVodEventBusDelegate) mAbsDelegate).getVodHelper();
        }
        return null;
    }

    /**
     * Starts as true, so the fragment counts as paused from creation until its first onResume.
     * After that, onPause and onResume keep it in step with the lifecycle.
     */
    protected boolean isFragmentPaused = true;

    /**
     * Returns true whenever NetworkUtils.isConnected reports no connection, whatever is playing.
     * Because the method is protected, a subclass can override it to add a playback condition.
     */
    protected boolean isNetworkNotAvailableWhilePlayingOnline()
    {
        // state 0 means no network connection
        return !NetworkUtils.isConnected();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Set after super.onPause, so the base class's pause handling runs before the flag
        // changes.
        isFragmentPaused = true;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Cleared only after super.onResume returns, so any resume work in the base class still
        // sees isFragmentPaused as true.
        isFragmentPaused = false;
    }

    /**
     * Apart from killMyself, the callbacks from here to the end of the class have empty bodies.
     * Each event is dropped unless a subclass overrides that method.
     */
    @Override
    public void onPusherStateChanged(int state)
    {

    }

    @Override
    public void onPlayerStateChanged(int state)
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

    /**
     * The success flag and code passed in are discarded by default. A subclass that must react to
     * a failed room entry, or to the quit result below, has to override these methods.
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
    public void onCoursewareDisplayStateChange(boolean isShowing)
    {

    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean isShowing)
    {

    }

    @Override
    public void onFunctionFullScreenClick()
    {

    }

    /**
     * Delegates to the inherited IView killMyself. It is the only view callback here that has a body.
     */
    @Override
    public void killMyself()
    {
        super.killMyself();
    }

    @Override
    public void finishHostActivity(int selectedPosition)
    {

    }

    @Override
    public void scrollByViewPager(int position)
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
    public void showStartLiveToggleStatus(boolean isNeedRequest, String text)
    {

    }

    @Override
    public void onShowPushNetBreakState()
    {

    }

    @Override
    public void onShowPushNetRetryState(String text)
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

    @Override
    public void onApplyRoomIdSucc(String room_id, String view_url)
    {

    }

    @Override
    public void onApplyRoomIdFail()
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
    public void onPreparePushStreamSuc()
    {

    }

    @Override
    public void onPreparePushStreamFail()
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
    public void onFinishLiveSucc()
    {

    }

    /**
     * The parameter is varargs, so an override may receive an empty array and must check e.length
     * before reading e[0].
     */
    @Override
    public void onFinishLiveFail(String... e)
    {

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
    public void onStopBizLiveRoomSucc()
    {

    }

    @Override
    public void onStopBizLiveRoomFail()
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
    public void onLiveViewerSuc(List<UserInfo> users)
    {

    }

    @Override
    public void onLiveViewerFail()
    {

    }

    @Override
    public void onIMLiveStateReceiver(UserInfo userInfo, int state, String content)
    {

    }

    @Override
    public void onIMGagReceiver(UserInfo userInfo, int state, String accessId, String content)
    {

    }

    @Override
    public void onIMJoinReceiver(UserInfo userInfo, boolean isFollowed)
    {

    }

    @Override
    public void onIMTextReceiver(UserInfo userInfo, String content)
    {

    }

    @Override
    public void onIMImageReceiver(UserInfo userInfo)
    {

    }

    @Override
    public void onIMPraiseReceiver(UserInfo userInfo, String praiseCount)
    {

    }

    @Override
    public void onIMStatCountMessageReceiver(UserInfo userInfo, LiveStatInfo liveStatInfo)
    {

    }

    @Override
    public void onIMLiveCloseReceiver(UserInfo userInfo)
    {

    }

    @Override
    public void onLiveRealDataReturn(boolean isLiveType, StreamLiveData streamLiveData)
    {

    }

    @Override
    public void onLiveDetailInfoSuc(LiveStream liveStream)
    {

    }

    @Override
    public void onLiveDetailInfoFail(String failString)
    {

    }

    @Override
    public void onVodDetailInfoRequestSucc(LiveStream vodMessage)
    {

    }

    @Override
    public void onVodDetailInfoRequestFail()
    {

    }

    /**
     * Both the seek model and currentPosition are ignored by default. An override receives the
     * position as a long next to the model.
     */
    @Override
    public void onVodMsgSeekInfoRequestSucc(VodMsgSeekModel vodMsgSeekModel, long currentPosition)
    {

    }

    @Override
    public void onVodMsgSeekInfoRequestFail()
    {

    }

    @Override
    public void startEnterVodRoom()
    {

    }

    @Override
    public void startQuitVodRoom()
    {

    }

    @Override
    public void syncVodActionToMediaView(int actionCode)
    {

    }

    @Override
    public void onVodPlayerSeekTo(long seekTime)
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
    public void onTerminalStatus()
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
    public void onMediaOnResumePlaying()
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

    @Override
    public void notifySdkPlayStream()
    {

    }

    @Override
    public void onVideoBufferingUpdate(int percent)
    {

    }

    @Override
    public void onVideoSizeChanged(int width, int height)
    {

    }

    @Override
    public void onNetUnable()
    {

    }

    @Override
    public void notifySdkPushStream()
    {

    }

    @Override
    public void notifyUIDataSetChanged()
    {

    }

    /**
     * This is the last of the empty defaults. A new interface callback would get its matching
     * empty override here.
     */
    @Override
    public void onMixStreamConfigUpdate()
    {

    }
}

/*
 * Builds the member-side screen of an open-class live room by stacking an interaction layer, a
 * video status layer and a media layer as child fragments over a cover image, then reacts to
 * callbacks from the shared MultiLiveEventBusDelegate. newInstance binds that delegate, and
 * initParam, initListener and initView use it to register this fragment as a listener and to
 * create the children. onDestroyView undoes those registrations and destroys the delegate. Player
 * states and IM live-state actions pause or resume the media fragment, and the cover fades out
 * once the player reports state 3. Entering and leaving the room go through the enter helper, with
 * join and exit messages sent through the delegate.
 */
package com.talrira.mxbaking.stream.member;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import com.badoo.mobile.util.WeakHandler;
import com.blankj.utilcode.util.ScreenUtils;
import com.talrira.commonres.recyclerview.SimpleAnimatorListener;
import com.talrira.commonres.util.BackKeyHelper;
import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.commonservice.entity.UserInfo;
import com.talrira.commonservice.utils.MXUtilKt;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.mvp.model.entity.LiveStreamWrap;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

import org.apache.commons.lang3.StringUtils;

import com.talrira.commonsdk.image.ImageLoader2;
import com.talrira.video.avroom.room.core.AvRoomInfo;

/**
 * Root fragment whose child fragments share the event delegate bound to it; it must be created
 * through newInstance so the delegate exists before the lifecycle callbacks run.
 */
public class OpenClassLiveMemberRootViewFragment extends UIViewFragment {
    public static final String TAG = OpenClassLiveMemberRootViewFragment.class.getSimpleName();

    private LiveMemberMediaViewContollerFragment mLiveMemberMediaViewFragment;
    private OpenClassLiveMemberUIInteractiveFragment mLiveMemberUIInteractiveFragment;
    private OpenClassVideoStatusFragment mVideoStatusFragment;
    private ImageView mVideoImageCover;


    /**
     * Target size handed to the image loader for the cover; initParam sets it, and it may be
     * swapped against the screen orientation.
     */
    private int mCoverWidth;
    private int mCoverHeight;
    /**
     * Holds the delayed resumeTask posted after a player error state; onDestroyView clears it so
     * no resume runs after the view is gone.
     */
    private WeakHandler mInnnerHandler = new WeakHandler();
    /**
     * Becomes true only when a cover URL was actually requested, so a later detail-info callback
     * can retry the load.
     */
    private boolean coverLoaded = false;
    /**
     * Lets onResume tell a return from background apart from the first resume.
     */
    private boolean isHadPause;

    public OpenClassLiveMemberRootViewFragment() {
        Logger.t(TAG).d("home list------live root fragment LiveMemberRootViewFragment code= " + hashCode());
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_open_class_live_member_rootview;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mVideoImageCover = view.findViewById(R.id.iv_blurredBackground);

        // The three children are created only when a delegate is bound, because each child
        // receives the same delegate instance.
        if (getLiveEventDelegate() != null) {
            mLiveMemberUIInteractiveFragment = OpenClassLiveMemberUIInteractiveFragment.newInstance(getLiveEventDelegate());
            mVideoStatusFragment = OpenClassVideoStatusFragment.newInstance(getLiveEventDelegate());
            // The status fragment is given this fragment as its status view, so it can call back
            // into showStatusFragment and dismissStatusFragment.
            mVideoStatusFragment.setStatusView(this);
            mLiveMemberMediaViewFragment = LiveMemberMediaViewContollerFragment.newInstance(getLiveEventDelegate(),true);
        }
        // The cover is loaded before the children are added, so the image shows underneath while
        // the media layer starts.
        loadVideoCover();
        loadFragment();
    }


    @Override
    public void initParam() {
        Logger.t(TAG).d("home list------live root fragment initParam code= " + hashCode());
        super.initParam();
        // The player-view listener is registered here, and removeDelegateListener removes it again
        // in onDestroyView.
        addDelegateListener();

        // For any player_layout other than 1, the screen sides are swapped; on a 1080x2340 screen,
        // layout 2 gives a 2340x1080 cover, while layout 1 or missing info gives 1080x2340.
        if ((getDelegateInfo() != null && getDelegateInfo().getInfo() != null &&
                getDelegateInfo().getInfo().getPlayer_layout() != 1)) {
            mCoverWidth = ScreenUtils.getScreenHeight();
            mCoverHeight = ScreenUtils.getScreenWidth();
        } else {
            mCoverWidth = ScreenUtils.getScreenWidth();
            mCoverHeight = ScreenUtils.getScreenHeight();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addOnEnterQuiteListener(this);
            getLiveEventDelegate().addOnLiveViewListener(this);
        }
    }


    public void addDelegateListener() {
        Logger.t(TAG).d("resumeMediaLayer");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addOnLivePlayerViewListener(this);
        }
    }

    /**
     * All three children go into one transaction, placed in separate containers. An exception from
     * the transaction is logged and not rethrown, so the screen stays up even if the children fail
     * to attach.
     */
    private void loadFragment() {

        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();

            ft.replace(R.id.fl_live_room_UI_interactive, mLiveMemberUIInteractiveFragment, OpenClassLiveMemberUIInteractiveFragment.TAG);
            ft.show(mLiveMemberUIInteractiveFragment);

            ft.replace(R.id.id_content, mVideoStatusFragment, OpenClassVideoStatusFragment.TAG);

            ft.replace(R.id.fl_live_room_media_layer, mLiveMemberMediaViewFragment, LiveMemberMediaViewContollerFragment.TAG);
            ft.show(mLiveMemberMediaViewFragment);

            ft.show(mVideoStatusFragment);

            ft.commit();
        } catch (Exception e) {
            Logger.e(e, " ");
        }
    }


    @Override
    public boolean interceptBackPressed() {
        Logger.t(TAG).d("interceptBackPressed");
        // Child fragments get the back press first; only when none of them consumes it does this
        // fragment start quitting the room.
        if (!BackKeyHelper.innerFragmentsHandleBackPress(this)) {
            return closeLogic();
        }
        return super.interceptBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("home list------live root fragment onResume code= ");
        // Skipped on the first resume because isHadPause starts false; after a pause, the member
        // rejoins the IM chat room without re-entering the media room.
        if (isHadPause) {
            isHadPause = false;
            if (getLiveEventDelegate() != null && getLiveEventDelegate().getEnterRoomHelper() != null) {
                getLiveEventDelegate().getEnterRoomHelper().justJoinIMChatRoom();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isHadPause = true;
        Logger.t(TAG).d("home list------live root fragment onPause code= ");


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.t(TAG).d("home list------live root fragment onDestroy code= " + hashCode());
        // Listeners are removed before the delegate is destroyed, so the delegate never calls back
        // into this view while it tears down.
        removeDelegateListener();
        if (mInnnerHandler != null) {
            // Passing null removes every pending callback and message, including a scheduled
            // resumeTask.
            mInnnerHandler.removeCallbacksAndMessages(null);
            mInnnerHandler = null;
        }
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
            getLiveEventDelegate().removeOnLiveViewListener(this);
        }
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().onDestroy();
            // Binding null drops this fragment's reference to the destroyed delegate.
            bindEventDelegate(null);
        }
    }

    public void removeDelegateListener() {
        Logger.t(TAG).d("pauseMediaLayer");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeOnLivePlayerViewListener(this);
        }
    }
    /**
     * 根据房间状态暂停或恢复播放
     */
    private void checkRoomIsNeedToShowHint(int action) {
        // Action 10000 pauses and 10001 resumes the media fragment; any other action is ignored.
        switch (action) {
            case 10000:
                pauseMedia();
                break;
            case 10001:
                resumeMedia();
                break;
        }
    }


    @Override
    public void onLiveDetailInfoSuc(LiveStream liveStream) {
        Logger.t(TAG).d("onLiveDetailInfoSuc");
        // The fresh LiveStream is stored in the delegate info first, so loadVideoCover below reads
        // the new program cover.
        transferDetailInfoToVideoInfo(liveStream);
        // The cover is reloaded only while no cover URL has been requested yet; a load that fell
        // back to the default image is retried here.
        if (!coverLoaded) {
            loadVideoCover();
        }
        if (liveStream != null) {
            if (getLiveHelper() != null) {
                getLiveHelper().checkPayStatus();
            }
        }

    }

    @Override
    public void onLiveDetailInfoFail(String msg) {
        super.onLiveDetailInfoFail(msg);
    }

    @Override
    public void onPlayerStateChanged(int state) {
        Logger.t(TAG).d("onPlayerStateChanged state is : ======== " + state);
        // State 3 removes the cover and hides the status layer. States -1 and 5 pause the media
        // and retry a resume 3000 ms later. Any other state is only logged.
        if (state == 3) {
            unloadVideoCover();
            dismissStatusFragment();
        } else if (state == -1 || state == 5) {
            pauseMedia();
            mInnnerHandler.postDelayed(resumeTask, 3 * 1000);
        }
    }

    @Override
    public void showStatusFragment() {
        Logger.t(TAG).d("showStatusFragment isShowing is : ========= " + mVideoStatusFragment.isShowing());
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The isShowing flag kept on the status fragment stops a second show transaction from
        // being committed while it is already visible.
        if (mVideoStatusFragment != null && !mVideoStatusFragment.isShowing()) {
            try {
                getChildFragmentManager().beginTransaction().show(mVideoStatusFragment).commit();
                mVideoStatusFragment.setIsShowing(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismissStatusFragment() {
        Logger.t(TAG).d("showStatusFragment isShowing is : ========= " + mVideoStatusFragment.isShowing());
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Mirrors showStatusFragment: it hides only when the flag says the status fragment is
        // visible, then clears the flag.
        if (mVideoStatusFragment != null && mVideoStatusFragment.isShowing()) {
            try {
                getChildFragmentManager().beginTransaction().hide(mVideoStatusFragment).commit();
                mVideoStatusFragment.setIsShowing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posted with a delay by onPlayerStateChanged; it just forwards to resumeMedia.
     */
    public Runnable resumeTask = () -> resumeMedia();


    /**
     * Both pauseMedia and resumeMedia do nothing until the media child has been created in
     * initView.
     */
    public void pauseMedia() {
        Logger.t(TAG).d("pauseMedia");

        if (mLiveMemberMediaViewFragment != null) {
            mLiveMemberMediaViewFragment.pauseMediaView();
        }
    }


    public void resumeMedia() {
        Logger.t(TAG).d("resumeMedia");

        if (mLiveMemberMediaViewFragment != null) {
            mLiveMemberMediaViewFragment.resumeMediaView();
        }
    }


    @Override
    public void killMyself() {
        super.killMyself();
    }

    public static OpenClassLiveMemberRootViewFragment newInstance(MultiLiveEventBusDelegate eventDelegate) {
        OpenClassLiveMemberRootViewFragment fragment = new OpenClassLiveMemberRootViewFragment();
        // The delegate is bound before the fragment is attached, which lets initParam,
        // initListener and initView find it.
        fragment.bindEventDelegate(eventDelegate);
        return fragment;
    }

    private void transferDetailInfoToVideoInfo(LiveStream liveStream) {
        // A null stream or missing delegate info leaves the stored info unchanged.
        if (getDelegateInfo() == null || liveStream == null) {
            return;
        }
        getDelegateInfo().setInfo(liveStream);
    }

    @Override
    public void onNetUnable() {
        super.onNetUnable();
        // The cover is brought back when the network drops, covering the stalled video.
        ViewUtils.setViewVisibility(mVideoImageCover, View.VISIBLE);
    }

    @Override
    public void checkPayStatus() {
        Logger.t(TAG).d("home list------live root fragment checkPayStatus code= " + hashCode());

    }

    /**
     * Returns true only when an enter helper exists and a normal-member quit was started; the
     * activity is finished later, in quiteRoomComplete.
     */
    public boolean closeLogic() {
        if (getEnterHelper() != null) {
            getEnterHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_MEMBER);
            return true;
        }
        return false;
    }

    @Override
    public void onTerminalStatus() {
        super.onTerminalStatus();
        ViewUtils.setViewVisibility(mVideoImageCover, View.VISIBLE);
    }

    @Override
    public void onIMLiveStateReceiver(UserInfo userInfo, int action, String actionParam) {
        Logger.t(TAG).d("onIMMsgResultReceiver ========== action  " + action + "   actionParam =====  " + actionParam);
        // IM messages that arrive while the activity is gone or finishing are dropped, so no media
        // call is made on a dead screen.
        if (getActivity() == null || getActivity().isFinishing()) {
            Logger.t(TAG).e("onIMMsgResultReceiver  exception .");
            return;
        }
        checkRoomIsNeedToShowHint(action);
    }

    @Override
    public void enterRoomComplete(boolean enterSuc, int pullSdkType) {
        Logger.t(TAG).d("enterRoomComplete getPullSdkType === " + getDelegateInfo().getPullSdkType());
        // On success, the group id is set from the chat room id before the join message is sent,
        // so the message goes to that room. A failed entry does nothing here.
        if (enterSuc) {
            if (getLiveEventDelegate() != null) {
                getLiveEventDelegate().initGroupId(getDelegateInfo().getChat_room_id());
                getLiveEventDelegate().sendJoinRoomMsg();
            }
        }
    }


    @Override
    public void quiteRoomComplete(boolean quiteSuc, int quiteAction, int msgAction) {
        Logger.t(TAG).d("quiteRoomComplete   succ ====" + quiteSuc + "    action ====  " + msgAction);
        // The activity is finished whatever quiteSuc says, so a failed quit still closes the
        // screen.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void prepareToEnterRoom() {
        if (getEnterHelper() == null) {
            Logger.t(TAG).e("mEnterRoomHelper == null");
            return;
        }
        getEnterHelper().startEnterRoom();
    }

    @Override
    public void prepareToQuitRoom(int quiteType) {
        Logger.t(TAG).d("prepareToQuitRoom type is : ===== " + quiteType);
        if (getEnterHelper() == null) {
            Logger.t(TAG).e("mEnterRoomHelper == null");
            return;
        }
        if (getLiveEventDelegate() != null) {
            // The exit message goes out through the delegate before the helper starts the quit.
            getLiveEventDelegate().sendExitRoomMsg();
        }
        getEnterHelper().startQuitRoom(quiteType);
    }




    protected void loadVideoCover() {
        Logger.t(TAG).d("loadVideoCover");
        // Nothing happens before the view is inflated or while no delegate info exists.
        if (mVideoImageCover == null || getLiveEventDelegate() == null || getLiveEventDelegate().getDelegateInfo() == null) {
            return;
        }
        ViewUtils.setViewVisibility(mVideoImageCover, View.VISIBLE);
        LiveStreamWrap delegateInfo = getLiveEventDelegate().getDelegateInfo();
        // With a non-empty program cover URL, a solid placeholder is shown first and the URL is
        // then loaded at mCoverWidth by mCoverHeight. Without one, a default image is loaded
        // through the transform helper and coverLoaded stays false.
        if (delegateInfo != null && delegateInfo.getInfo() != null && delegateInfo.getInfo().getProgram() != null && StringUtils.isNotEmpty(delegateInfo.getInfo().getProgram().getCover())) {
            // 直播有封面
            coverLoaded = true;
            mVideoImageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mVideoImageCover.setImageResource(com.talrira.log.R.drawable.bg_shape_rect_solid_33333);
            String url = delegateInfo.getInfo().getProgram().getCover();
            ImageLoader2.loadWithListener(mVideoImageCover, url, mCoverWidth, mCoverHeight, 0);
        } else {
            mVideoImageCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
            MXUtilKt.loadTransformedImage(mVideoImageCover, com.talrira.log.R.mipmap.ad_default, 16, 6);
        }
    }

    /**
     * 卸载视频封面
     */
    public void unloadVideoCover() {
        Logger.t(TAG).d("unloadVideoCover");
        // The fade runs only while the cover is visible, so repeat calls do not restart it.
        if (mVideoImageCover != null && mVideoImageCover.getVisibility() == View.VISIBLE) {
            mVideoImageCover.animate().alpha(0f).setDuration(600).setListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // After the 600 ms fade, the view is set to GONE and its alpha is reset to 1,
                    // so a later VISIBLE call (onNetUnable, onTerminalStatus or loadVideoCover)
                    // shows it fully opaque.
                    ViewUtils.setViewVisibility(mVideoImageCover, View.GONE);
                    mVideoImageCover.setAlpha(1f);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The fade starts from full opacity even if an earlier fade left the alpha
                    // lower.
                    mVideoImageCover.setAlpha(1f);
                }
            }).start();
        }
    }

}

/*
 * Runs the host side of a live room screen. initView lifts the close button below the status bar,
 * builds three child fragments from the shared event delegate and adds them in one transaction,
 * with the status fragment hidden at first. initListener registers this fragment with the delegate
 * for three callback groups, and onDestroy removes them. The close button quits the room, at most
 * once per second, until a quit has completed; after that it runs the status fragment's delayed
 * finish task. showStatusFragment and dismissStatusFragment toggle the status fragment and keep
 * its isShowing flag in step.
 */
package com.talrira.mxbaking.stream.host;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.talrira.commonsdk.utils.ViewUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.host.media.LiveHostMediaControllerFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.mxbaking.stream.state.HostVideoLivingStatusFragment;
import com.talrira.mxbaking.stream.state.VideoStatusFragment;
import com.orhanobut.logger.Logger;
import com.talrira.video.avroom.room.core.AvRoomInfo;

public class LiveHostRootViewFragment extends UIViewFragment implements View.OnClickListener {

    public static final String TAG = LiveHostRootViewFragment.class.getSimpleName();

    private View mIvClose;

    private LiveHostUIInteractiveFragment mLiveHostUIInteractiveFragment;
    private LiveHostMediaControllerFragment mPhoneMediaViewFragment;
    private HostVideoLivingStatusFragment mVideoStatusFragment;

    /**
     * Time of the last accepted close click. It starts at 0, so the first click always passes the
     * 1000 ms check.
     */
    private long mCloseClickTime;
    /**
     * Set only by quiteRoomComplete, and it switches what the close button does.
     */
    private boolean isLiveStop = false;

    /**
     * Set by notifySdkPushStream and reset to 0 in onStop, as are the two fields below.
     */
    private long pushStartTime = 0;
    private long pushFinishTime = 0;

	private boolean isFirstPushSucc = true;

    public LiveHostRootViewFragment() {
        Logger.t(TAG).d("LiveHostRootViewFragment  ");
    }

    /**
     * Needs the three fragment fields assigned first, which initView does just before calling
     * this. A failing commit is logged rather than thrown.
     */
    private void loadUIControllerFragment() {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.add(R.id.container_live_room_ui_interactive, mLiveHostUIInteractiveFragment, LiveHostUIInteractiveFragment.TAG);
        ft.add(R.id.container_media_controller, mPhoneMediaViewFragment, "LiveHostMediaControllerFragment");
        ft.add(R.id.container_live_room_ui_status, mVideoStatusFragment, "HostVideoLivingStatusFragment");

        ft.show(mLiveHostUIInteractiveFragment);
        ft.show(mPhoneMediaViewFragment);
        // Stays hidden until showStatusFragment runs.
        ft.hide(mVideoStatusFragment);

        try {
            ft.commit();
        } catch (Exception e) {
            Logger.e(e, " ");
        }

    }

    /**
     *  创建框架ui Fagment
     */
    public static LiveHostRootViewFragment newInstance(MultiLiveEventBusDelegate liveEventDelegate) {
        // Binds the delegate before attachment, because initView and initListener read it through
        // getLiveEventDelegate().
        LiveHostRootViewFragment liveHostRootViewFragment = new LiveHostRootViewFragment();
        liveHostRootViewFragment.bindEventDelegate(liveEventDelegate);
        return liveHostRootViewFragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_live_host_rootview;
    }

    @Override
    public void initListener() {
        super.initListener();
        // mIvClose is assigned in initView, so this relies on initView having run first.
        mIvClose.setOnClickListener(this);

        // These three registrations are mirrored by the removals in onDestroy.
        if (getLiveEventDelegate() != null) {
			getLiveEventDelegate().addOnLiveViewListener(this);
            getLiveEventDelegate().addOnLivePlayerViewListener(this);
            getLiveEventDelegate().addOnEnterQuiteListener(this);
        }
    }

	@Override
	public void enterRoomComplete(boolean isSucc, int code) {
        // Only a successful enter passes the chat room id to the delegate; a failure leaves the
        // group uninitialised.
        if (isSucc && getLiveEventDelegate() != null) {
            getLiveEventDelegate().initGroupId(getDelegateInfo().getChat_room_id());
        }
    }

	@Override
	public void quiteRoomComplete(boolean isSucc, int code, int actionCode) {
        // Set whatever isSucc is, so the next close click finishes through the status fragment
        // instead of quitting again.
        isLiveStop = true;
	}


    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void initParam() {
        super.initParam();

        if (getActivity() != null && getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {

            // A value of 1 gives portrait; any other value, 0 included, gives landscape.
            int playerLayout = getDelegateInfo().getInfo().getPlayer_layout();

            if (playerLayout == 1) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            }
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        mIvClose = view.findViewById(com.talrira.log.R.id.iv_close);

        // The cast requires the close button's parent to be a RelativeLayout. The top margin grows
        // by the status bar height: a margin of 20 px with a 72 px bar becomes 92 px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvClose.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin + ImmersionBar.getStatusBarHeight(getActivity())
            , layoutParams.rightMargin, layoutParams.bottomMargin);
        mIvClose.setLayoutParams(layoutParams);


        mLiveHostUIInteractiveFragment = LiveHostUIInteractiveFragment.newInstance(getLiveEventDelegate());
        mPhoneMediaViewFragment = LiveHostMediaControllerFragment.newInstance(getLiveEventDelegate());
        mVideoStatusFragment = HostVideoLivingStatusFragment.newInstance(getLiveEventDelegate());
        // Hands this fragment to the status fragment as its status view.
        mVideoStatusFragment.setStatusView(this);

        loadUIControllerFragment();

    }

    @Override
    public void prepareToEnterRoom() {
        // Without an enter helper the room is never entered, and only an error is logged.
        if (getEnterHelper() == null) {
            Logger.t(TAG).e("mEnterRoomHelper == null");
            return;
        }
        getEnterHelper().startEnterRoom();
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == com.talrira.log.R.id.iv_close) {
            onClickCloseBtn();

        }
    }

    // 关闭按钮点击事件
    public void onClickCloseBtn() {
        if (isLiveStop) {
            if (mVideoStatusFragment != null) {
                mVideoStatusFragment.onDelayFinishTask();
            }
        } else {
            // 以免误触，1000 毫秒内只执行一次
            long current = System.currentTimeMillis();
            // Debounce example: a click at 5000 ms is accepted, one at 5800 ms (a gap of 800) is
            // ignored, and one at 6100 ms (a gap of 1100) is accepted. The time is stored even
            // when the enter helper is null.
            if (current - mCloseClickTime > 1000) {
                if (getEnterHelper() != null) {
                    getEnterHelper().prepareToQuitRoom(AvRoomInfo.QUIT_TYPE_NORMAL_HOST);
                }
                mCloseClickTime = current;
            }
        }
    }

	@Override
	public void onPushStreamSucc() {
		// Refreshes the UI only when a push succeeds while recovering to publish; a normal first
		// push does nothing here.
		if (getDelegateInfo() != null && getDelegateInfo().isRecoveryToPublish() && getEnterHelper() != null) {
			getEnterHelper().notifyUIDataSetChanged();
		}
	}

	@Override
    public void onPushStreamFail() {
    }

    public void onIInnerFragmentPopStatusChange(boolean isPopped) {
        // This and the next two callbacks each set the close button's visibility on their own, so
        // the last call wins.
        ViewUtils.setViewVisibility(mIvClose, isPopped ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCoursewareDisplayStateChange(boolean displaying) {
        ViewUtils.setViewVisibility(mIvClose, displaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFloatLayerDisplayStateChange(boolean displaying) {
        ViewUtils.setViewVisibility(mIvClose, displaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
		Logger.t(TAG).d("onPause");
    }

    @Override
    public String getUniqueTag() {
        return TAG;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clears the push timing so the next push after returning starts from zero.
        pushStartTime = 0;
        pushFinishTime = 0;
		// Resets the first-push flag so the next push is treated as the first again.
		isFirstPushSucc = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy  ");
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeOnLiveViewListener(this);
            getLiveEventDelegate().removeOnLivePlayerViewListener(this);
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    @Override
    public void notifySdkPushStream() {
	    pushStartTime = System.currentTimeMillis();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.t(TAG).d("onConfigurationChanged==============  ");
    }

    @Override
    public void notifyUIDataSetChanged() {
        super.notifyUIDataSetChanged();
        Logger.t(TAG).d("notifyUIDataSetChanged ");
        // Shows the close button again, overriding any earlier hide from the popup, courseware or
        // float layer callbacks.
        mIvClose.setVisibility(View.VISIBLE);
    }

    @Override
    public void showStatusFragment() {
	    Logger.t(TAG).d("showStatusFragment isShowing is : ========= " + mVideoStatusFragment.isShowing());

        // A transaction on a finishing activity is skipped.
        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Uses the status fragment's isShowing flag as its guard. The flag is set only after
        // commit returns, so a failed commit leaves it false and a later call tries again.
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

        if (getActivity() == null || getActivity().isFinishing())
            return;

        // Mirror of showStatusFragment: hide only while the flag says showing, and clear the flag
        // only after a successful commit.
        if (mVideoStatusFragment != null && mVideoStatusFragment.isShowing()) {

            try {
                getChildFragmentManager().beginTransaction().hide(mVideoStatusFragment).commit();
	            mVideoStatusFragment.setIsShowing(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finishHostActivity(int reason) {
        Logger.t(TAG).d("finishHostActivity action ====  " + reason);
        // The reason is only logged; each reason finishes the activity the same way, once.
        if (getActivity() != null && !getActivity().isFinishing()) {
	        getActivity().finish();
        }
    }
}

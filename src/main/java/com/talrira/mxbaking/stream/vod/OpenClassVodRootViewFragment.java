/*
 * Sets up the on-demand video screen by placing two child fragments, the media view and the
 * interactive UI, into separate containers of its layout. Both children are built with the same
 * MultiVodEventBusDelegate that this fragment reads in initParam, so initParam must run before
 * initView. The fragment registers itself on that delegate as the view listener in initListener
 * and removes itself in onDestroy. Network callbacks pause or resume the media child, and
 * detail-request results ask the vod helper to check pay status.
 */
package com.talrira.mxbaking.stream.vod;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.talrira.mxbaking.R;
import com.talrira.commonservice.entity.LiveStream;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.vod.presenter.MultiVodEventBusDelegate;
import com.talrira.mxbaking.stream.vod.presenter.VodMediaViewFragment;
import com.talrira.mxbaking.stream.vod.presenter.VodNetStatusPresenter;
import com.talrira.video.avroom.component.presenter.view.VodPlayerView;
import com.orhanobut.logger.Logger;

public class OpenClassVodRootViewFragment extends UIViewFragment implements VodNetStatusPresenter {

    public final static String TAG = OpenClassVodRootViewFragment.class.getSimpleName();
    /**
     * Created in initView. Until then it is null, which the pause methods guard against.
     */
    private VodMediaViewFragment mVodMediaViewFragment;
    private OpenClassVodUIInteractiveFragment mVodUIInteractiveFragment;
    /**
     * Shared with both child fragments. Player and view listeners are added to and removed from
     * this one object.
     */
    private MultiVodEventBusDelegate mEventBusDelegate;


    public OpenClassVodRootViewFragment() {
        Logger.t(TAG).d("VodRootViewFragment  ");
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

    /**
     * 加载视频详情页fragment
     */
    private void loadFragment() {
        // Both children are added and shown in a single transaction, so their containers fill
        // together.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.fl_live_container_video, mVodMediaViewFragment, "VodMediaViewFragment");
        ft.add(R.id.fl_live_container_interaction, mVodUIInteractiveFragment, "OpenClassVodUIInteractiveFragment");
        ft.show(mVodMediaViewFragment);
        ft.show(mVodUIInteractiveFragment);
        try {
            // commit throws IllegalStateException if the host state is already saved. The catch
            // only logs it, and the children are then not attached.
            ft.commit();
        } catch (Exception e) {
            Logger.e(e, " ");
        }
    }

    /**
     * The delegate is handed over through bindEventDelegate. initParam later reads it back through
     * getVodEventDelegate.
     */
    public static OpenClassVodRootViewFragment newInstance(MultiVodEventBusDelegate delegate) {
        OpenClassVodRootViewFragment fragment = new OpenClassVodRootViewFragment();
        fragment.bindEventDelegate(delegate);
        return fragment;
    }

    /**
     * Forwards the player view to the delegate's player listeners. Without a delegate the call
     * does nothing.
     */
    @Override
    public void bindPlayerStateChangeListener(VodPlayerView listener) {
        if (mEventBusDelegate != null) {
            mEventBusDelegate.addOnVodPlayerListener(listener);
        }
    }

    @Override
    public void checkPayStatus() {
        Logger.t(TAG).d("checkPayStatus");

    }

    @Override
    public void initListener() {
        if (mEventBusDelegate != null) {
            mEventBusDelegate.addOnVodViewListener(this);
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        // Must be set before initView, because the child fragments are created from this value.
        mEventBusDelegate = getVodEventDelegate();
        Logger.t(TAG).d("initParams ===========  " + mEventBusDelegate);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mVodMediaViewFragment = VodMediaViewFragment.newInstance(mEventBusDelegate);
        mVodUIInteractiveFragment = OpenClassVodUIInteractiveFragment.newInstance(mEventBusDelegate);
        // Children are created first so loadFragment never adds a null fragment.
        loadFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy  ");
        // Unregisters the listener added in initListener so the delegate stops calling this
        // fragment after it is destroyed.
        if (mEventBusDelegate != null) {
            mEventBusDelegate.removeOnVodViewListener(this);
        }
    }


    @Override
    public void onFloatLayerDisplayStateChange(boolean isShowFloatLayer) {

    }

    @Override
    public void onVodDetailInfoRequestFail() {
        if (getVodHelper() != null) {
            Logger.t(TAG).d("onVodDetailInfoRequestSucc checkPayStatus");
            getVodHelper().checkPayStatus();
        }
    }

    @Override
    public void onVodDetailInfoRequestSucc(LiveStream liveStream) {
        super.onVodDetailInfoRequestSucc(liveStream);
        // The stream details are copied into the delegate's info only when both the info holder
        // and the incoming stream are present. Both paths then trigger the pay-status check.
        if (mEventBusDelegate.getDelegateInfo() != null && liveStream != null) {
            mEventBusDelegate.getDelegateInfo().setInfo(liveStream);
        }
        if (getVodHelper() != null) {
            Logger.t(TAG).d("onVodDetailInfoRequestSucc checkPayStatus");
            getVodHelper().checkPayStatus();
        }
    }

    @Override
    public void pauseVideoWhenMobile() {
        if (mVodMediaViewFragment != null) {
            mVodMediaViewFragment.pauseMediaView();
        }
    }

    @Override
    public void pauseVideoWhenNetUnAvailable() {
        Logger.t(TAG).d("pauseVideoWhenNetUnAvailable");
        // Pauses playback, then sends a no-network play-failure event through the media child.
        if (mVodMediaViewFragment != null) {
            mVodMediaViewFragment.pauseMediaView();
        }
        if (mVodMediaViewFragment != null) {
            mVodMediaViewFragment.sendGrowingIOPlayFailNonetwork();
        }

    }

    @Override
    public void resumeVideoByUser() {
        // A user resume ignores isFragmentPaused and resumes whenever the player is not already
        // playing.
        if (!mVodMediaViewFragment.isPlaying()) {
            mVodMediaViewFragment.resumeMediaView();
        }
    }


    @Override
    public void resumeVideoWhenNetAvailable() {
        // A network-driven resume also requires the fragment not to be paused. Regaining the
        // network while in the background therefore does not restart playback.
        if (!mVodMediaViewFragment.isPlaying() && !isFragmentPaused) {
            mVodMediaViewFragment.resumeMediaView();
        }
    }

    @Override
    public void unbindPlayerStateChangeListener(VodPlayerView listener) {
        if (mEventBusDelegate != null) {
            mEventBusDelegate.removeOnVodPlayerListener(listener);
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_vod_container;
    }


}

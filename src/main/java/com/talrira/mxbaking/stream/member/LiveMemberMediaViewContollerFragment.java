/*
 * A member-side controller that waits for the room-entry result and then adds the KSY media
 * fragment as a child. It listens to the delegate only for enter/quit events and leaves
 * player-view events to the child. Its lifecycle hooks run the base player and network handling
 * through super, then start or stop an overlay view. That overlay is hidden at creation, so it
 * acts only once something makes it visible. The background-playback flag is fixed at construction
 * and passed on to the child.
 */
package com.talrira.mxbaking.stream.member;

import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.talrira.commonsdk.utils.ViewUtils;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.host.AntiPrintMiPassView;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class LiveMemberMediaViewContollerFragment extends AbsLiveMediaFragment {

    public static final String TAG = LiveMemberMediaViewContollerFragment.class.getSimpleName();

    protected Boolean isNeedPause = false;

    private AntiPrintMiPassView antiView;

    public LiveMemberMediaViewContollerFragment() {
        Logger.t(TAG).d("LiveVideoViewFragment  ");
    }

    /**
     * Passing true keeps playback, listeners and the overlay running while the fragment is paused.
     */
    public static LiveMemberMediaViewContollerFragment newInstance(MultiLiveEventBusDelegate aEventDelegate, Boolean isContinuingPlayingInBackground) {
        LiveMemberMediaViewContollerFragment fragment = new LiveMemberMediaViewContollerFragment();
        fragment.isContinuePlayingInBackground = isContinuingPlayingInBackground;
        fragment.bindEventDelegate(aEventDelegate);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_live_member_media_view_controller;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        antiView = view.findViewById(R.id.activeView);
        // start and stop act only on a visible overlay, so hiding it here keeps it idle until it
        // is shown.
        ViewUtils.setViewVisibility(antiView, View.GONE);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy  ");
        releaseAntiView();
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("onPause  ====  " + hashCode());
        // super.onPause has already paused the player and dropped the network watcher. This also
        // removes the enter/quit listener, which onResume adds back only when the player is
        // stopped.
        if (!isContinuePlayingInBackground) {
            stopAntiView();
            removeDelegateListener();
        }
    }

    private void releaseAntiView() {
        if (antiView != null) {
            antiView.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).d("onResume  ====  " + hashCode());

        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null && getLiveEventDelegate().getLivePlayerHelper().isPlaying() == false) {
            startAntiView();
            addDelegateListener();
        }
    }

    /**
     * The base initListener and onDestroyView dispatch to this override, so only the enter/quit
     * listener is ever registered.
     */
    @Override
    public void addDelegateListener() {
        if (getLiveEventDelegate() != null){
            getLiveEventDelegate().addOnEnterQuiteListener(this);
        }
    }

    @Override
    public void removeDelegateListener() {
        if (getLiveEventDelegate() != null){
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
        }
    }

    private void startAntiView() {
        if (antiView != null && antiView.getVisibility() == View.VISIBLE) {
            antiView.start();
        }
    }

    private void stopAntiView() {
        if (antiView != null && antiView.getVisibility() == View.VISIBLE) {
            antiView.stop();
        }
    }

    @Override
    public void enterRoomComplete(boolean isComplete, int errorCode) {
        // Only a successful entry loads the child fragment; a failed one leaves the container
        // empty.
        if (isComplete) {
            Logger.t(TAG).d("enterRoomComplete ========= " + getDelegateInfo().getPullSdkType());
            dispatchMediaView(getDelegateInfo().getPullSdkType());
        }
    }

    private void dispatchMediaView(int sdkType) {
        loadBaiduMediaFragment();
    }

    private void loadBaiduMediaFragment() {
        UIViewFragment fragment = LiveMemberKSYMediaFragment.newInstance(getLiveEventDelegate());
        // The child gets the same background flag so both fragments pause and resume in step.
        fragment.isContinuePlayingInBackground = isContinuePlayingInBackground;
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // The child's TAG doubles as its tag in the child fragment manager.
        transaction.add(R.id.content, fragment, LiveMemberKSYMediaFragment.TAG);
        transaction.show(fragment);
        // commit throws IllegalStateException once the state has been saved; catching it logs the
        // error and leaves the child unadded instead of crashing.
        try {
            transaction.commit();
        } catch (Exception e) {
            Logger.e(e, " ");
        }
    }


    @Override
    public void killMyself() {
        super.killMyself();
    }
}

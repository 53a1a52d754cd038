/*
 * Container fragment that, once room entry succeeds, adds a LiveHostOpenGLMediaFragment as its
 * child in the fragment_live_mediacontroller frame. It is on the live event delegate's enter/quit
 * listener list only between onResume and onPause, and enterRoomComplete is the only path in this
 * class that adds the child. Looking the child up by its tag before adding keeps a single media
 * fragment even if entry completes more than once.
 */
package com.talrira.mxbaking.stream.host.media;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.badoo.mobile.util.WeakHandler;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.host.UIViewFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class LiveHostMediaControllerFragment extends UIViewFragment {
    public static final String TAG = "LiveHostMediaControllerFragment";

    private WeakHandler mWeakHandler = new WeakHandler();
    private FrameLayout fragmentLiveMediacontroller;


    public LiveHostMediaControllerFragment() {
        Logger.t(TAG).d("LiveVideoViewFragment  ");
    }

    /**
     * Returns early when the child manager already holds a fragment under the OpenGL fragment's
     * TAG, so a repeated call adds nothing.
     */
    private void dispatchMediaView(int pushSdkType) {
        if (getChildFragmentManager().findFragmentByTag(LiveHostOpenGLMediaFragment.TAG) != null) {
            return;
        }
        loadOpenGLMediaFragment();
    }

    private void loadOpenGLMediaFragment() {
        // The child is created with this fragment's own delegate, so both see the same pusher
        // helper and room info.
        LiveHostOpenGLMediaFragment media = LiveHostOpenGLMediaFragment.newInstance(getLiveEventDelegate());
        FragmentManager childFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        // The child is added under LiveHostOpenGLMediaFragment.TAG, the same key dispatchMediaView
        // checks.
        transaction.add(R.id.fragment_live_mediacontroller, media, LiveHostOpenGLMediaFragment.TAG);

        transaction.show(media);
        // commit throws IllegalStateException when the state has already been saved; the exception
        // is logged and the child is not added.
        try {
            transaction.commit();
        } catch (Exception e) {
            Logger.e(e, " ");
        }
    }

    public static LiveHostMediaControllerFragment newInstance(MultiLiveEventBusDelegate liveEventDelegate) {
        LiveHostMediaControllerFragment fragment = new LiveHostMediaControllerFragment();
        fragment.bindEventDelegate(liveEventDelegate);
        return fragment;
    }

    /**
     * Registered in onResume and removed in onPause, so this fragment is on the enter/quit list
     * only while resumed.
     */
    public void addDelegateListener() {
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().addOnEnterQuiteListener(this);
        }
    }


    /**
     * A failed entry adds no media fragment. A second successful entry keeps the fragment already
     * added under the same tag.
     */
    @Override
    public void enterRoomComplete(boolean isSuccess, int time) {
        if (isSuccess) {
            Logger.t(TAG).d("enterRoomComplete ========= " + getDelegateInfo().getPushSdkType());
            dispatchMediaView(getDelegateInfo().getPushSdkType());
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_video_controller_layout;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        fragmentLiveMediacontroller = (FrameLayout) view.findViewById(R.id.fragment_live_mediacontroller);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        removeDelegateListener();
    }

    @Override
    public void onResume() {
        super.onResume();
        addDelegateListener();
    }


    public void removeDelegateListener() {
        if (getLiveEventDelegate() != null) {
            getLiveEventDelegate().removeOnEnterQuiteListener(this);
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }

}

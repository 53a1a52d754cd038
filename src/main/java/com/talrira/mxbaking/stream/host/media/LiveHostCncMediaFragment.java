/*
 * Host media fragment that previews the push through an SPSurfaceView created in code. initView
 * builds the view and fills the layout container with it; initListener then sets the orientation
 * from delegate info, binds that view to the delegate's pusher helper and sets its push listener,
 * so the view must exist before initListener runs. initParam disables the base class's
 * network-driven pause and resume.
 */
package com.talrira.mxbaking.stream.host.media;

import android.view.View;
import android.widget.RelativeLayout;

import com.pridelix.StreamPusher.sdk.SPSurfaceView;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class LiveHostCncMediaFragment extends AbsHostMediaFragment {
    public static final String TAG = "LiveHostCncMediaFragment";

    private RelativeLayout flVideoview;
    private SPSurfaceView mGlRootView;

    public LiveHostCncMediaFragment() {
        Logger.t(TAG).d("LiveHostCncMediaFragment  ");
    }

    /**
     * Binding the delegate here lets initListener and the base lifecycle code reach the pusher
     * helper.
     */
    public static LiveHostCncMediaFragment newInstance(MultiLiveEventBusDelegate liveEventDelegate) {
        LiveHostCncMediaFragment fragment = new LiveHostCncMediaFragment();
        fragment.bindEventDelegate(liveEventDelegate);
        return fragment;
    }

    @Override
    public void initListener() {
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePusherHelper() != null) {
                // Both delegate info and its inner info must be present before the layout
                // orientation is read.
                if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null) {
                    getLiveEventDelegate().getLivePusherHelper().setOritation(getDelegateInfo().getInfo().getPlayer_layout());
                }
                getLiveEventDelegate().getLivePusherHelper().bindPushVideoView(mGlRootView);

                getLiveEventDelegate().getLivePusherHelper().setPushListener();
            }
        }
    }

    @Override
    public void initParam() {
        setEnableNetResumeVideo(false);
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        this.mGlRootView = new SPSurfaceView(getContext());
        flVideoview = view.findViewById(R.id.fl_videoview);
        // Removing existing children keeps exactly one preview surface in the container.
        flVideoview.removeAllViews();
        flVideoview.addView(this.mGlRootView);

        // addView into the RelativeLayout supplied RelativeLayout.LayoutParams, so the cast is
        // valid; -1 means TRUE for CENTER_IN_PARENT and MATCH_PARENT for both sizes.
        RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) mGlRootView.getLayoutParams();
        cameraParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        cameraParams.width = -1;
        cameraParams.height = -1;
        mGlRootView.setLayoutParams(cameraParams);
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }


}

/*
 * Host media fragment that previews the push through a plain SurfaceView created in code. initView
 * builds the surface and fills the layout container with it, and initListener then hands it to the
 * delegate's pusher helper, so the helper gets a non-null view only if initView ran first.
 * initParam switches off the base class's network-driven pause and resume.
 */
package com.talrira.mxbaking.stream.host.media;

import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class LiveHostBaiduMediaFragment extends AbsHostMediaFragment {
    public static final String TAG = "LiveHostBaiduMediaFragment";

    private RelativeLayout flVideoview;
    private SurfaceView mGlRootView;

    public LiveHostBaiduMediaFragment() {
        Logger.t(TAG).d("LiveHostBaiduMediaFragment  ");
    }

    /**
     * The delegate is bound at creation so later lifecycle code can reach the pusher helper
     * through getLiveEventDelegate().
     */
    public static LiveHostBaiduMediaFragment newInstance(MultiLiveEventBusDelegate liveEventDelegate) {
        LiveHostBaiduMediaFragment fragment = new LiveHostBaiduMediaFragment();
        fragment.bindEventDelegate(liveEventDelegate);
        return fragment;
    }

    @Override
    public void initListener() {
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePusherHelper() != null) {

                // Orientation comes from player_layout only when both delegate info and its inner
                // info exist; otherwise it is not set here.
                if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null){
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
        this.mGlRootView = new SurfaceView(getContext());
        flVideoview = view.findViewById(R.id.fl_videoview);
        // Clearing the container first means a repeated initView does not stack a second surface.
        flVideoview.removeAllViews();
        flVideoview.addView(this.mGlRootView);

        // The cast holds because addView into a RelativeLayout gives the child
        // RelativeLayout.LayoutParams; -1 is RelativeLayout.TRUE for the rule and MATCH_PARENT for
        // width and height.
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

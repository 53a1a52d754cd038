/*
 * Host media fragment that previews the push through a GLSurfaceView with a CameraHintView layered
 * over it, both created in code and both filling the container. initListener passes the pair to
 * the pusher helper together with the orientation from delegate info, relying on initView having
 * created them. This is the child that LiveHostMediaControllerFragment adds, and its TAG is the
 * key that fragment uses to avoid adding it twice.
 */
package com.talrira.mxbaking.stream.host.media;

import android.opengl.GLSurfaceView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.talrira.video.avroom.component.widget.CameraHintView;

public class LiveHostOpenGLMediaFragment extends AbsHostMediaFragment {
    /**
     * The tag text differs from the class name; the controller finds the child only through this
     * constant.
     */
    public static final String TAG = "LiveHostKingMediaFragment";

    private RelativeLayout flVideoview;
    private GLSurfaceView mGlRootView;
    private CameraHintView mCameraHintView;

    public static LiveHostOpenGLMediaFragment newInstance(MultiLiveEventBusDelegate liveEventDelegate) {
        LiveHostOpenGLMediaFragment fragment = new LiveHostOpenGLMediaFragment();
        fragment.bindEventDelegate(liveEventDelegate);
        return fragment;
    }

    @Override
    public void initListener() {
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePusherHelper() != null) {

                if (getDelegateInfo() != null && getDelegateInfo().getInfo() != null){
                    getLiveEventDelegate().getLivePusherHelper().setOritation(getDelegateInfo().getInfo().getPlayer_layout());
                }
                // Unlike a single-surface bind, the hint view is handed to the helper alongside
                // the GL surface.
                getLiveEventDelegate().getLivePusherHelper().bindPushVideoView(mGlRootView,mCameraHintView);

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
        this.mGlRootView = new GLSurfaceView(getContext());
        mCameraHintView = new CameraHintView(getContext());
        flVideoview = view.findViewById(R.id.fl_videoview);
        // Clearing first leaves just the surface and hint in the container after a repeated
        // initView.
        flVideoview.removeAllViews();
        flVideoview.addView(this.mGlRootView);
        // Added after the surface, the hint view is drawn above it.
        flVideoview.addView(this.mCameraHintView);

        RelativeLayout.LayoutParams cameraParams = (RelativeLayout.LayoutParams) mGlRootView.getLayoutParams();
        cameraParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        cameraParams.width = -1;
        cameraParams.height = -1;
        mGlRootView.setLayoutParams(cameraParams);

        // Same centred full-size params as the surface, so the hint covers it exactly; -1 is TRUE
        // for the rule and MATCH_PARENT for the sizes.
        RelativeLayout.LayoutParams cameraHintParams = (RelativeLayout.LayoutParams) mCameraHintView.getLayoutParams();
        cameraHintParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        cameraHintParams.width = -1;
        cameraHintParams.height = -1;
        mCameraHintView.setLayoutParams(cameraHintParams);
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }
}

/*
 * Hosts a KSY texture view as the playback surface for the delegate's shared player helper.
 * initView builds the view in code, sizes it to fill and centers it in its container, and binds
 * the player to it. onViewCreated then sets the stream address and prepares playback, and
 * onDestroy releases the player. Pausing, resuming and network handling come from the base class.
 */
package com.talrira.mxbaking.stream.member;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ksyun.media.player.KSYTextureView;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class LiveMemberKSYMediaFragment extends AbsLiveMediaFragment {

    public static final String TAG = "LiveMemberBaiduMediaFragment";

    private KSYTextureView mKSYTextureView;
    private RelativeLayout flVideoview;

    public LiveMemberKSYMediaFragment() {
        Logger.t(TAG).d("LiveMemberBaiduMediaFragment  ");
    }

    /**
     * The delegate is bound before any view exists because initView and startPlay reach the player
     * only through it.
     */
    public static LiveMemberKSYMediaFragment newInstance(MultiLiveEventBusDelegate aEventDelegate) {
        LiveMemberKSYMediaFragment fragment = new LiveMemberKSYMediaFragment();
        fragment.bindEventDelegate(aEventDelegate);
        return fragment;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_ksy_media_view;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        mKSYTextureView = new KSYTextureView(getContext());
        flVideoview = view.findViewById(R.id.fl_videoview);
        // Clearing first means a rebuilt view replaces the old texture view instead of stacking a
        // second one in the same container.
        flVideoview.removeAllViews();
        flVideoview.addView(mKSYTextureView);
        // RelativeLayout.addView without params assigns default RelativeLayout.LayoutParams, so
        // this cast holds.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mKSYTextureView.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mKSYTextureView.setLayoutParams(layoutParams);
        bindAndInitPlayer(mKSYTextureView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbindAndFnitPlayer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        startPlay();
    }

    /**
     * Relies on the player having been bound to the texture view by bindAndInitPlayer in initView;
     * prepare then starts loading the stream named in the delegate info.
     */
    public void startPlay(){
        if (getLiveEventDelegate() != null && getLiveEventDelegate().getLivePlayerHelper() != null){
            getLiveEventDelegate().getLivePlayerHelper().setVideoPath(getDelegateInfo().getPlayStream());
            getLiveEventDelegate().getLivePlayerHelper().prepare();
        }
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }
}

/*
 * Fragment that plays the room's stream through a KSYTextureView instead of pushing one. initView
 * binds the texture view to the player, each notifySdkPlayStream runs startPlay, and onDestroy
 * resets the prepared flag and unbinds the player.
 */
package com.talrira.mxbaking.stream.host.media;

import android.view.View;

import com.ksyun.media.player.KSYTextureView;
import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.member.AbsLiveMediaFragment;
import com.talrira.mxbaking.stream.presenter.MultiLiveEventBusDelegate;
import com.orhanobut.logger.Logger;

public class ObsLiveHostMediaFragment extends AbsLiveMediaFragment {
    public static final String TAG = ObsLiveHostMediaFragment.class.getSimpleName();

    private KSYTextureView mKSYTextureView;
    /**
     * False until startPlay first reaches prepare; reset in onDestroy.
     */
    private boolean isHasPrepared;


    public static ObsLiveHostMediaFragment newInstance(MultiLiveEventBusDelegate bean) {
        ObsLiveHostMediaFragment fragment = new ObsLiveHostMediaFragment();
        fragment.bindEventDelegate(bean);
        return fragment;
    }

    // 首次调用时准备播放流,之后只恢复播放
    private void startPlay() {
        Logger.t(TAG).d("开始初始化直播房间播放器 ==== start == getDelegateInfo().getPlayStream() ===== " + getDelegateInfo().getPlayStream());
        if (getLiveEventDelegate() != null) {
            if (getLiveEventDelegate().getLivePlayerHelper() != null) {

                if (!isHasPrepared) {
                    // The stream path comes from delegate info and is set only on this first pass;
                    // later calls keep the path already prepared.
                    getLiveEventDelegate().getLivePlayerHelper().setVideoPath(getDelegateInfo().getPlayStream());
                    getLiveEventDelegate().getLivePlayerHelper().prepare();
                    // Set only after prepare is called, so when the delegate or player helper is
                    // missing the flag stays false and the next notification tries to prepare
                    // again.
                    isHasPrepared = true;
                } else {
                    resumeMediaView();
                }
            }
        }
    }

    @Override
    public void initView(View view) {
        mKSYTextureView = view.findViewById(R.id.ks_textureview);
        // Binding here must precede notifySdkPlayStream, since startPlay drives the player through
        // the helper that this view was bound to.
        bindAndInitPlayer(mKSYTextureView);
    }

    @Override
    public void notifySdkPlayStream() {
        startPlay();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).d("onDestroy  ");
        isHasPrepared = false;
        // Releases the player binding made in initView.
        unbindAndFnitPlayer();
    }


    @Override
    protected int getContentViewId() {
        return R.layout.live_playerview_item;
    }


    @Override
    public void killMyself() {
        super.killMyself();
    }
}

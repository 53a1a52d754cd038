/*
 * Status overlay for the open-class page. It is kept shown at all times, and its status text and
 * loading layer are drawn at 75% size in portrait and full size in landscape. The size is set in
 * initView and again on each orientation change, reading the orientation from newConfig. Status
 * dialogs are hosted in the top_fragment container, and an earlier dialog is removed through the
 * child fragment manager.
 */
package com.talrira.mxbaking.stream.member;

import android.content.res.Configuration;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrira.mxbaking.R;
import com.talrira.mxbaking.stream.presenter.AbsDelegate;
import com.talrira.mxbaking.stream.state.VideoStatusFragment;
import com.orhanobut.logger.Logger;

/**
 * 公开课页面的视频状态提示层
 */
public class OpenClassVideoStatusFragment extends VideoStatusFragment {

    public static final String TAG = OpenClassVideoStatusFragment.class.getSimpleName();

    public static OpenClassVideoStatusFragment newInstance(AbsDelegate eventDelegate) {
        OpenClassVideoStatusFragment fragment = new OpenClassVideoStatusFragment();
        fragment.bindEventDelegate(eventDelegate);
        // The video type comes from the same delegate and is set before the fragment is attached.
        fragment.initVideoType(eventDelegate);
        return fragment;
    }

    @Override
    protected void firstCheckNet() {
        // The loading layer is shown before the base network check starts.
        showLoadingLayer();
        super.firstCheckNet();
    }

    @Override
    public void initParam() {
        super.initParam();
        isShowing.set(true);//保持常显
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        resizeViewWhenScreenChange(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void resizeViewWhenScreenChange(boolean mLandscape) {
        if (mLandscape) {//横屏
            // Scale leaves the layout size unchanged, so the views shrink around their pivot
            // without moving anything else.
            mTvStatus.setScaleX(1);
            mTvStatus.setScaleY(1);
            mLoadingLayer.setScaleX(1);
            mLoadingLayer.setScaleY(1);
        } else {
            //0.75
            mTvStatus.setScaleX(0.75f);
            mTvStatus.setScaleY(0.75f);
            mLoadingLayer.setScaleX(0.75f);
            mLoadingLayer.setScaleY(0.75f);
        }

    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        //横竖屏切换
        boolean mLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        Logger.t(TAG).d("onConfigurationChanged orientation is :=== "+newConfig.orientation);
        resizeViewWhenScreenChange(mLandscape);
    }

    @Override
    protected void removePreDialogFirst() {
        if (mDialogFragment != null) {
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                FragmentTransaction mFragmentTransaction = fragmentManager.beginTransaction();
                // Removal goes through the child manager, where these dialogs live.
                mFragmentTransaction.remove(mDialogFragment).commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The reference is cleared even if removal threw, so a stale dialog cannot block the
            // next one.
            mDialogFragment = null;
        }
    }

    @Override
    protected int getDialogFragmentContentId() {
        return R.id.top_fragment;
    }

    @Override
    public void killMyself() {
        super.killMyself();
    }
}

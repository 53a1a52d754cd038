/*
 * Load-more footer that drives an MxLoadingProgress2 view from the refresh layout's state changes
 * and swaps it for a no-more-data text when the data runs out. onStateChanged calls the view's
 * start with the negated current rotation on pull and with 180 on release. While loading it calls
 * start with no argument, and on None it calls stop. setNoMoreData and onFinish choose which child
 * is visible. While mNoMoreData is set, the state and animator callbacks leave the progress view
 * alone.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.talrira.commonres.R;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MxLoadingFooter extends InternalAbstract implements RefreshFooter {

    private final MxLoadingProgress2 mProgressView;

    private RefreshState mState;

    private final TextView mTvNoMore;

    protected boolean mNoMoreData = false;

    public MxLoadingFooter(Context context) {
        this(context, null);
    }

    public MxLoadingFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.srl_cus_loading_footer, this);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTvNoMore = findViewById(R.id.tv_nomore);
        mSpinnerStyle = SpinnerStyle.FixedFront;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Shows the progress view again when more data remains and keeps the text when it does
        // not; both branches return 0.
        if (!mNoMoreData){
            mTvNoMore.setVisibility(GONE);
            mProgressView.setVisibility(VISIBLE);
            return super.onFinish(refreshLayout, success);
        } else {
            mProgressView.setVisibility(GONE);
            mTvNoMore.setVisibility(VISIBLE);
            return 0;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {

        super.onMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int headerHeight, int extendHeight) {
        if (!mNoMoreData) {
            super.onStartAnimator(refreshLayout, headerHeight, extendHeight);
        }
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mState = newState;
        Log.d("CusFooter", "onStateChanged mState ===" + mState + "===== oldState：===" + oldState);
        // Re-shows the text on each state change while no more data is flagged, and returns before
        // touching the progress view.
        if (mNoMoreData) {
            mTvNoMore.setVisibility(VISIBLE);
            return;
        }
        switch (newState){
            case PullUpToLoad:
                if (oldState != newState){
                    // Passes the negation of the view's current rotation: -90 if it is turned 90
                    // degrees, 0 if it is unrotated.
                    mProgressView.start(-mProgressView.getRotation());
                }
                break;
            case ReleaseToLoad:
                if (oldState != newState){
                    mProgressView.start(180f);
                }
                break;
            case Refreshing:
            case LoadReleased:
            case Loading:
                mProgressView.start();
                break;
            case None:
                // Stops first; then, only when the state actually changed, calls start with the
                // negated rotation as on pull.
                mProgressView.stop();
                if (oldState != newState){
                    mProgressView.start(-mProgressView.getRotation());
                }
                break;
        }

    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Views change only when the flag actually flips, so repeated calls with the same value do
        // nothing; true is returned either way.
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            if (noMoreData) {
                mProgressView.setVisibility(GONE);
                mTvNoMore.setVisibility(VISIBLE);
            } else {
                mProgressView.setVisibility(VISIBLE);
                mTvNoMore.setVisibility(GONE);
            }
            invalidate();
        }
        return true;
    }

    public void setSpinnerStyle(SpinnerStyle mSpinnerStyle) {
        this.mSpinnerStyle = mSpinnerStyle;
    }

}

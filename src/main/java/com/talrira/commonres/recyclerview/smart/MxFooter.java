/*
 * Load-more footer whose GIF spinner follows the refresh layout's states and gives way to a
 * no-more-data text when the data runs out. The constructor inflates the layout and pauses the
 * GIF; onStateChanged then seeks, starts or pauses it for each state. setNoMoreData and onFinish
 * choose which of the two children shows. While mNoMoreData is set, onStateChanged and
 * onStartAnimator skip all GIF work.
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MxFooter extends InternalAbstract implements RefreshFooter {

    private final GifImageView mProgressView;

    private RefreshState mState;

    /**
     * Frame count of the GIF, never below 1; it is used only for the frame estimate in the drag
     * log line.
     */
    private int maxCount = 1;
    private long lastTime = 0;

    private final GifDrawable gifDrawable;
    private final TextView mTvNoMore;

    protected boolean mNoMoreData = false;

    public MxFooter(Context context) {
        this(context, null);
    }

    public MxFooter(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        View.inflate(context, R.layout.srl_cus_footer, this);
        mProgressView = findViewById(R.id.srl_classics_progress);
        mTvNoMore = findViewById(R.id.tv_nomore);

        // If the GIF view has no drawable, the null check below skips the pause and maxCount stays
        // 1.
        gifDrawable = (GifDrawable) mProgressView.getDrawable();
        if (gifDrawable != null){
            gifDrawable.pause();
            maxCount = Math.max(maxCount, gifDrawable.getNumberOfFrames());
        }
        mSpinnerStyle = SpinnerStyle.FixedFront;
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Shows the spinner again when more data remains and keeps the text when it does not; both
        // branches return 0.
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
        // Integer arithmetic: with 30 frames, offset 60 and maxDragHeight 120, the logged frame
        // index is 30*60/120 = 15, rounded down.
        Log.d("CusFooter", "onMoving frameIndex ===" + maxCount * offset / maxDragHeight + "isDragging:==" + isDragging + "===offset:==" + offset + "==maxDragHeight==" + maxDragHeight);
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
        // Re-shows the text on each state change while no more data is flagged, and leaves the GIF
        // as it is.
        if (mNoMoreData) {
            mTvNoMore.setVisibility(VISIBLE);
            return;
        }
        switch (newState){
            case PullUpToLoad:
                if (oldState != newState && gifDrawable.getCurrentFrameIndex() != 0){
                    gifDrawable.seekToFrame(0);
                }
                break;
            case ReleaseToLoad:
                if (oldState != newState &&  gifDrawable.getCurrentFrameIndex() != 17){
                    gifDrawable.seekToFrame(25);
                }
                break;
            case Refreshing:
            case LoadReleased:
            case Loading:
                gifDrawable.start();
                break;
            case None:
                gifDrawable.pause();
                // Rewinds by playback time; the frame check after it seeks frame 0 only if the
                // index is still nonzero.
                gifDrawable.seekTo(0);
                if (oldState != newState && gifDrawable.getCurrentFrameIndex() != 0){
                    gifDrawable.seekToFrame(0);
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

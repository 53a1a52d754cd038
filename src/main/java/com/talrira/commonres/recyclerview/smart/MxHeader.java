/*
 * Pull-to-refresh header with a GIF spinner that sits at frame 0 while pulling and jumps to a
 * later frame once release would refresh. The spinner plays during refresh and rewinds when the
 * layout returns to None. The constructor inflates the layout, reads horiStyle from the MxHeader
 * styleable and pauses the GIF. When horiStyle is true, it also turns the GIF view 90 degrees.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.talrira.commonres.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class MxHeader extends InternalAbstract implements RefreshHeader {

    private final GifImageView mProgressView;
    private RefreshState mState;

    /**
     * Frame count of the GIF, never below 1; it is used only for the frame estimate in the drag
     * log line.
     */
    private int maxCount = 1;
    private long lastTime = 0;

    private final GifDrawable gifDrawable;

    public MxHeader(Context context) {
        this(context, null);
    }

    public MxHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.srl_cus_header, this);

        // horiStyle defaults to false when the attribute is absent; the TypedArray is recycled
        // right after this single read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MxHeader);
        boolean horiStyle = ta.getBoolean(R.styleable.MxHeader_horiStyle, false);
        ta.recycle();

        mProgressView = findViewById(R.id.srl_classics_progress);

        gifDrawable = (GifDrawable) mProgressView.getDrawable();
        if (gifDrawable != null){
            gifDrawable.pause();
            maxCount = Math.max(maxCount, gifDrawable.getNumberOfFrames());
        }
        mSpinnerStyle = SpinnerStyle.FixedFront;
        if (horiStyle) {
            mProgressView.setRotation(90);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
        // Integer arithmetic: with 30 frames, offset 60 and maxDragHeight 120, the logged frame
        // index is 30*60/120 = 15, rounded down.
        Log.d("CusHeader", "onMoving frameIndex ===" + maxCount * offset / maxDragHeight + "isDragging:==" + isDragging + "===offset:==" + offset + "==maxDragHeight==" + maxDragHeight);
        super.onMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        mState = newState;
        Log.d("CusHeader", "onStateChanged mState ===" + mState + "===== oldState：===" + oldState);
        switch (newState){
            case PullDownToRefresh:
                // Because of the newState != oldState guard, a callback that repeats the same
                // state does not seek again.
                if (newState != oldState && gifDrawable.getCurrentFrameIndex() != 0){
                    gifDrawable.seekToFrame(0);
                }
                break;
            case ReleaseToRefresh:
                if (newState != oldState &&  gifDrawable.getCurrentFrameIndex() != 17){
                    gifDrawable.seekToFrame(25);
                }
                break;
            case RefreshReleased:
            case Refreshing:
                gifDrawable.start();
                break;
            case None:
                // Stops playback and rewinds by time, then checks the frame and seeks to frame 0
                // if it is still not there.
                gifDrawable.pause();
                gifDrawable.seekTo(0);
                if (newState != oldState && gifDrawable.getCurrentFrameIndex() != 0){
                    gifDrawable.seekToFrame(0);
                }
                break;
        }

    }
}

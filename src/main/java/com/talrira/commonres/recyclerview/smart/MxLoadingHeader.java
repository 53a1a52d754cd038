/*
 * Pull-to-refresh header that drives an MxLoadingProgress2 view from the refresh layout's state
 * changes. It calls start with the negated rotation when pulling, and again on None after a stop.
 * It calls start with 180 once release would refresh, and start with no argument during refresh.
 * The constructor inflates the layout and reads horiStyle from the MxHeader styleable. When
 * horiStyle is true, it turns the progress view 90 degrees.
 */
package com.talrira.commonres.recyclerview.smart;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.talrira.commonres.R;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

public class MxLoadingHeader extends InternalAbstract implements RefreshHeader {

    private final MxLoadingProgress2 mProgressView;
    private RefreshState mState;


    public MxLoadingHeader(Context context) {
        this(context, null);
    }

    public MxLoadingHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.srl_cus_loading_header, this);

        // horiStyle defaults to false when the attribute is absent; the TypedArray is recycled
        // right after this single read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MxHeader);
        boolean horiStyle = ta.getBoolean(R.styleable.MxHeader_horiStyle, false);
        ta.recycle();

        mProgressView = findViewById(R.id.srl_classics_progress);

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
        super.onMoving(isDragging, percent, offset, headerHeight, maxDragHeight);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Logs through the Logger library, unlike the other components here, which use
        // android.util.Log.
        Logger.d("oldState = " + oldState + ",  CusHeader = " + newState);
        switch (newState){
            case PullDownToRefresh:
                if (newState != oldState) {
                    // If the rotation is still the one the constructor set, this passes -90 with
                    // horiStyle and 0 without it.
                    mProgressView.start(-mProgressView.getRotation());
                }
                break;
            case ReleaseToRefresh:
                if (newState != oldState){
                    mProgressView.start(180f);
                }
                 break;
            case RefreshReleased:
            case Refreshing:
                mProgressView.start();
                break;
            case None:
                // Stop comes first; start then runs only when the state actually changed.
                mProgressView.stop();
                if (newState != oldState){
                    mProgressView.start(-mProgressView.getRotation());
                }
                break;
        }

    }
}

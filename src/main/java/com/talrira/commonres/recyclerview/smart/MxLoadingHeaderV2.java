/*
 * Refresh header that inflates its own layout and drives a progress view from the refresh layout's
 * state callbacks. A boolean style attribute can turn that view by 90 degrees for a horizontal
 * layout, and the rotation then feeds the start angle used while pulling. onFinish and onMoving
 * only delegate to the base class.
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

public class MxLoadingHeaderV2 extends InternalAbstract implements RefreshHeader {

    /**
     * Cast from the inflated layout, so the view with this id must be an MxLoadingProgress2 or
     * construction throws ClassCastException.
     */
    private final MxLoadingProgress2 mProgressView;
    private RefreshState mState;

    public MxLoadingHeaderV2(Context context) {
        this(context, null);
    }

    public MxLoadingHeaderV2(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Inflates into this view itself, which is what lets findViewById below find the progress
        // view.
        View.inflate(context, R.layout.srl_cus_loading_header_v2, this);

        // land和port判断
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MxHeader);
        // Defaults to false when the attribute is absent or attrs is null, so the progress view
        // keeps rotation 0.
        boolean horiStyle = ta.getBoolean(R.styleable.MxHeader_horiStyle, false);
        ta.recycle();

        mProgressView = (MxLoadingProgress2) findViewById(R.id.srl_classics_progress);

        this.mSpinnerStyle = SpinnerStyle.d;

        if (horiStyle) {
            // landscape
            mProgressView.setRotation(90);
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        Logger.d("oldState = " + oldState + ",  CusHeader = " + newState);
        switch (newState) {
            case None:
                mProgressView.stop();
            case PullDownToRefresh:
                if (newState != oldState) {
                    // Passes the negated rotation: 0 in the default style, -90 when horiStyle
                    // turned the view by 90.
                    mProgressView.start(-mProgressView.getRotation());
                }
                break;
            case ReleaseToRefresh:
                // Only calls start when the state actually changes, so a callback repeating the
                // same state makes no call.
                if (newState != oldState) {
                    mProgressView.start(180);
                }
                break;
            // Both states use the argument-less start, and unlike the cases above they call it
            // even when the state repeats.
            case Refreshing:
            case RefreshReleased:
                mProgressView.start();
                break;
        }
    }
}

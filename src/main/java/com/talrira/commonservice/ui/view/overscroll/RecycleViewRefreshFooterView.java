/*
 * A list footer that shows one of four child panels (loading, error, end, look more), or none of
 * them, according to a Status value. The constructor inflates the layout, wires taps on the error
 * panel to OnRetryListener and taps on the look-more panel to OnBottomClickListener, and starts in
 * GONE. setStatus stores the status, and change() then sets every panel's visibility and starts or
 * stops the rotating progress image. canLoadMore lets the caller decide whether another load may
 * be started.
 */
package com.talrira.commonservice.ui.view.overscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talrira.commonservice.R;

public class RecycleViewRefreshFooterView extends FrameLayout{
    public enum Status {
        GONE,           //初始状态
        LOADING,        //加载中
        ERROR,          //加载错误
        THE_END,        //全部加载完成，没有更多
        LOOK_MORE
    }
    /**
     * Set to GONE by the constructor, so it is non-null unless setStatus(null) is called; a switch
     * on a null enum throws NullPointerException.
     */
    private Status mStatus;
    private View mLoadingView;
    private View mErrorView;
    private View mTheEndView;
    private View mLookMore;
    private RotateImageView mProgressBar;
    private OnBottomClickListener mOnClickListener;
    private OnRetryListener mOnRetryListener;
    public RecycleViewRefreshFooterView(Context context) {
        this(context, null);
    }

    public RecycleViewRefreshFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public RecycleViewRefreshFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.vw_recycleview_pull_list_footer, this, true);
        mLoadingView = findViewById(R.id.loadingView);
        mErrorView = findViewById(R.id.errorView);
        mTheEndView = findViewById(R.id.theEndView);
        mLookMore = findViewById(R.id.look_more);
        // The progress image is looked up inside the loading panel, so the layout must nest it
        // there.
        mProgressBar = (RotateImageView) mLoadingView.findViewById(R.id.pull_to_refresh_progress);
        // The listener field is read at tap time, so listeners can be set or replaced after
        // construction; while it is null, a tap does nothing.
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) {
                    mOnRetryListener.onRetry(RecycleViewRefreshFooterView.this);
                }
            }
        });
        mLookMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onBottomClick(RecycleViewRefreshFooterView.this);
                }
            }
        });
        // This call runs last because change() touches every panel and the progress image found
        // above.
        setStatus(Status.GONE);
    }

    /**
     * Every branch sets all four panels, so at most one is visible. The progress image rotates
     * only in LOADING, and each branch first clears any view animation on it.
     */
    private void change() {
        switch (mStatus) {
            case GONE:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                mLookMore.setVisibility(GONE);
                mProgressBar.clearAnimation();
                mProgressBar.stopRotate();
                break;
            case LOADING:
                mLoadingView.setVisibility(VISIBLE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                mLookMore.setVisibility(GONE);
                mProgressBar.clearAnimation();
                mProgressBar.setRotating(false);
                mProgressBar.startRotate();
                break;
            case ERROR:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(VISIBLE);
                mTheEndView.setVisibility(GONE);
                mLookMore.setVisibility(GONE);
                mProgressBar.clearAnimation();
                mProgressBar.stopRotate();
                break;
            case THE_END:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(VISIBLE);
                mLookMore.setVisibility(GONE);
                mProgressBar.clearAnimation();
                mProgressBar.stopRotate();
                break;
            case LOOK_MORE:
                mLoadingView.setVisibility(GONE);
                mErrorView.setVisibility(GONE);
                mTheEndView.setVisibility(GONE);
                mLookMore.setVisibility(VISIBLE);
                mProgressBar.clearAnimation();
                mProgressBar.stopRotate();
                break;
            default:
                break;
        }
    }

    /**
     * True for GONE, ERROR and LOADING, false for THE_END and LOOK_MORE. A footer that is already
     * LOADING still reports true.
     */
    public boolean canLoadMore() {
        return this.mStatus == Status.GONE || this.mStatus == Status.ERROR || this.mStatus == Status.LOADING;
    }

    public Status getStatus() {
        return this.mStatus;
    }

    public void setOnBottomClickListener(OnBottomClickListener listener) {
        this.mOnClickListener = listener;
    }

    public void setOnRetryListener(OnRetryListener listener) {
        this.mOnRetryListener = listener;
    }

    /**
     * change() runs on every call, even when the status is unchanged.
     */
    public void setStatus(Status status) {
        mStatus = status;
        change();
    }
    /**
     * Called when the error panel is tapped, with this footer as the argument.
     */
    public interface OnRetryListener {
        void onRetry(RecycleViewRefreshFooterView view);
    }

    /**
     * Called when the look-more panel is tapped, with this footer as the argument.
     */
    public interface OnBottomClickListener {
        void onBottomClick(RecycleViewRefreshFooterView view);
    }
}

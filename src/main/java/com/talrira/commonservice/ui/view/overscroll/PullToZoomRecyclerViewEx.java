/*
 * A pull-to-zoom list. The zoom view and header view sit in one FrameLayout, which ConcatAdapter
 * places as row 0 ahead of the caller's adapter. setHeaderLayoutParams records the resting height.
 * While the list is at its top, pulling makes the container taller by the pull distance, and
 * smoothScrollToTop animates it back to that resting height. setHeaderLayoutParams must be called
 * before any pull, because until then the resting height is 0.
 */
package com.talrira.commonservice.ui.view.overscroll;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * PullToZoomBase over a RecyclerView: the zoom view (with the header view on top of it) is the
 * list's first row, and pulling at the top of the list makes that row taller.
 */
public class PullToZoomRecyclerViewEx extends PullToZoomBase {
    private FrameLayout mHeaderContainer;
    private int mHeaderHeight;

    public PullToZoomRecyclerViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomRecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The container is built after the base constructor runs. Any zoom or header view that
        // already exists is moved into it, zoom first so the header is drawn above it.
        mHeaderContainer = new FrameLayout(context);
        if (mZoomView != null) mHeaderContainer.addView(mZoomView);
        if (mHeaderView != null) mHeaderContainer.addView(mHeaderView);
    }

    @Override
    protected View createRootView(Context context, AttributeSet attributeSet) {
        RecyclerView recyclerView = new RecyclerView(context, attributeSet);
        // The list is built from this view's own AttributeSet, which would also give it this
        // view's android:id, so the id is cleared.
        recyclerView.setId(View.NO_ID);
        return recyclerView;
    }

    @Override
    public RecyclerView getPullRootView() {
        return (RecyclerView) mRootView;
    }

    @Override
    public void handleStyledAttributes(TypedArray typedArray) {
    }

    /** The list takes the header row first, then the adapter's own rows. */
    public void setIAdapter(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
        // The layout manager is set before the adapter. isReadyForPullStart only works when it is
        // a LinearLayoutManager or a subclass of it.
        getPullRootView().setLayoutManager(layoutManager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> header = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // A View may have only one parent. If the single header row's holder is created
                // again, the container must first be detached from its old parent, or adding it
                // would throw.
                if (mHeaderContainer.getParent() != null) ((ViewGroup) mHeaderContainer.getParent()).removeView(mHeaderContainer);
                return new RecyclerView.ViewHolder(mHeaderContainer) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 1;
            }

            @Override
            public int getItemViewType(int position) {
                return -1; // apart from the list adapter's own view types, which it reads back from its holders
            }
        };
        // The header adapter is passed first, so the header is always position 0. View types are
        // not isolated, so the wrapped adapter keeps its own type numbers.
        getPullRootView().setAdapter(new ConcatAdapter(new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(), header, adapter));
    }

    public void setHeaderLayoutParams(int width, int height) {
        // This is the resting height that both pull growth and the shrink-back animation are
        // measured from.
        mHeaderHeight = height;
        // RecyclerView.LayoutParams is used because the container lives as a row of the
        // RecyclerView.
        mHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(width, height));
    }

    @Override
    protected boolean isReadyForPullStart() {
        RecyclerView.LayoutManager lm = getPullRootView().getLayoutManager();
        // Ready only when the first row is in view and its top is not scrolled above the list's
        // edge, or when the list has no children. For example, first position 0 with top 0 is
        // ready, while top -10 is not.
        return lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).findFirstVisibleItemPosition() <= 0
                && (getPullRootView().getChildCount() == 0 || getPullRootView().getChildAt(0).getTop() >= 0);
    }

    @Override
    protected void pullHeaderToZoom(int pullHeight) {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        // Nothing is resized while the container has no layout params yet.
        if (params == null) return;
        // Math.abs makes the pull direction irrelevant. With a resting height of 300 and a pull of
        // -120, the height becomes 420.
        params.height = mHeaderHeight + Math.abs(pullHeight);
        mHeaderContainer.setLayoutParams(params);
    }

    @Override
    public void setHeaderView(View view) {
        if (mHeaderView != null) mHeaderContainer.removeView(mHeaderView);
        mHeaderView = view;
        // The header is appended last, so it is drawn above the zoom view.
        if (view != null) mHeaderContainer.addView(view);
    }

    @Override
    public void setZoomView(View view) {
        if (mZoomView != null) mHeaderContainer.removeView(mZoomView);
        mZoomView = view;
        // Index 0 keeps the zoom view underneath the header view.
        if (view != null) mHeaderContainer.addView(view, 0);
    }

    @Override
    protected void smoothScrollToTop() {
        ViewGroup.LayoutParams params = mHeaderContainer.getLayoutParams();
        if (params == null) return;
        // The animation runs from the current stretched height back to mHeaderHeight in 200 ms.
        // Each frame writes into the same params object and sets it again so a new layout is
        // requested.
        ValueAnimator animator = ValueAnimator.ofInt(params.height, mHeaderHeight).setDuration(200);
        animator.addUpdateListener(a -> {
            params.height = (int) a.getAnimatedValue();
            mHeaderContainer.setLayoutParams(params);
        });
        animator.start();
    }
}

/*
 * Provides the touch handling for a vertical layout whose header zooms as the user pulls down from
 * the top, leaving subclasses to build the content view and apply the zoom. The constructor reads
 * screen metrics and optional zoom, header and footer views from styled attributes, calling
 * createRootView before handleStyledAttributes. onInterceptTouchEvent takes over a gesture once a
 * downward move past the touch slop starts while isReadyForPullStart holds, and onTouchEvent then
 * turns each move into a damped pull height through pullEvent. On release the header is scrolled
 * back, and a refresh callback is posted when the zoom reached half the maximum height.
 */
package com.talrira.commonservice.ui.view.overscroll;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.talrira.commonservice.R;

public abstract class PullToZoomBase extends LinearLayout {
    /**
     * Divides the finger distance, so a 100px drag zooms the header by 50px.
     */
    private static final float FRICTION = 2.0f;
    protected View mFooterView;
    protected View mHeaderView;
    private float mInitialMotionX;
    private float mInitialMotionY;
    private float mLastMotionX;
    private float mLastMotionY;
    public LayoutInflater mLayoutInflater;
    protected View mRootView;
    protected int mScreenHeight;
    protected int mScreenWidth;
    private int mTouchSlop;
    protected View mZoomView;
    public int mZoomHeight;
    public int mZoomMaxHeight;
    private boolean isZoomEnabled = true;
    private boolean isParallax = true;
    private boolean isZooming = false;
    private boolean isHideHeader = false;
    private boolean mIsBeingDragged = false;
    public PullToZoomListener onPullZoomListener;
    /**
     * One shared instance, so a pending post can be removed before posting again.
     */
    private Runnable mRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            PullToZoomListener listener = PullToZoomBase.this.onPullZoomListener;
            if (listener != null) {
                listener.onCanRefreshing();
            }
        }
    };

    /**
     * onPullZooming receives a height of zero or below; onPullZoomEnd reports whether the refresh
     * threshold was reached.
     */
    public interface PullToZoomListener {
        void onCanRefreshing();

        void onLoadMore();

        void onPullZoomEnd(boolean canRefresh);

        void onPullZooming(int pullHeight);

        void onPushScrolling(float offset, int height);
    }

    /**
     * Runs inside the base constructor, before subclass field initialisers and before the styled
     * zoom, header and footer views are read, so it cannot rely on any of them.
     */
    protected abstract View createRootView(Context context, AttributeSet attributeSet);

    /**
     * The array is recycled right after this call returns, so it must not be kept.
     */
    public abstract void handleStyledAttributes(TypedArray typedArray);

    protected abstract boolean isReadyForPullStart();

    protected abstract void pullHeaderToZoom(int pullHeight);

    public abstract void setHeaderView(View view);

    public abstract void setZoomView(View view);

    protected abstract void smoothScrollToTop();

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(17);
        this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        this.mScreenHeight = metrics.heightPixels;
        this.mScreenWidth = metrics.widthPixels;
        this.mLayoutInflater = LayoutInflater.from(getContext());
        this.mRootView = createRootView(context, attrs);
        if (attrs != null) {
            TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
            int zoomViewResId = array.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
            // A resource id of 0 means the attribute was not set, and the view stays null.
            if (zoomViewResId > 0) {
                this.mZoomView = this.mLayoutInflater.inflate(zoomViewResId, null, false);
            }
            // Without the attribute, the cap falls back to 300 scaled by applyDimension with the
            // current display metrics.
            this.mZoomMaxHeight = array.getDimensionPixelSize(R.styleable.PullToZoomView_zoomMaxHeight, (int) TypedValue.applyDimension(1, 300.0f, getResources().getDisplayMetrics()));
            int headerViewResId = array.getResourceId(R.styleable.PullToZoomView_headerView, 0);
            if (headerViewResId > 0) {
                this.mHeaderView = this.mLayoutInflater.inflate(headerViewResId, null, false);
            }
            this.isParallax = array.getBoolean(R.styleable.PullToZoomView_isHeaderParallax, true);
            int footerViewResId = array.getResourceId(R.styleable.PullToZoomView_footerView, 0);
            if (footerViewResId > 0) {
                this.mFooterView = this.mLayoutInflater.inflate(footerViewResId, null, false);
            }
            handleStyledAttributes(array);
            array.recycle();
        }
        // The root view is added with -1 for both sizes, that is match parent, filling this
        // layout.
        addView(this.mRootView, -1, -1);
    }

    // Zooms the header by the damped pull distance, capped at mZoomMaxHeight.
    private void pullEvent() {
        // min(initial - last, 0) keeps only downward pulls: a down at 100 and a finger at 300 give
        // -200, halved to -100; an upward move gives 0.
        int pullHeight = Math.round(Math.min(this.mInitialMotionY - this.mLastMotionY, 0.0f) / FRICTION);
        // A cap of 0 or less disables clamping; with a cap of 300, a pull of -400 becomes -300.
        // mZoomHeight stays positive while the value passed on stays negative.
        if (this.mZoomMaxHeight > 0 && Math.abs(pullHeight) > this.mZoomMaxHeight) {
            this.mZoomHeight = this.mZoomMaxHeight;
            pullHeaderToZoom(-this.mZoomMaxHeight);
            PullToZoomListener listener = this.onPullZoomListener;
            if (listener != null) {
                listener.onPullZooming(-this.mZoomMaxHeight);
            }
            return;
        }
        this.mZoomHeight = Math.abs(pullHeight);
        pullHeaderToZoom(pullHeight);
        PullToZoomListener listener = this.onPullZoomListener;
        if (listener != null) {
            listener.onPullZooming(pullHeight);
        }
    }

    public View getPullRootView() {
        return this.mRootView;
    }

    public View getHeaderView() {
        return this.mHeaderView;
    }

    public View getFooterView() {
        return this.mFooterView;
    }

    public View getZoomView() {
        return this.mZoomView;
    }

    public boolean isParallax() {
        return this.isParallax;
    }

    public boolean isPullToZoomEnabled() {
        return this.isZoomEnabled;
    }

    public boolean isHideHeader() {
        return this.isHideHeader;
    }

    public boolean isZooming() {
        return this.isZooming;
    }

    public int getZoomMaxHeight() {
        return this.mZoomMaxHeight;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When zoom is disabled or the header is hidden, touches pass straight to the children.
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        int action = event.getAction();
        // Raw MotionEvent codes: 0 down, 1 up, 2 move, 3 cancel; up and cancel end any drag.
        if (action != 3 && action != 1) {
            // Once a drag has started, every later event is intercepted, so children stop
            // receiving the gesture.
            if (action != 0 && this.mIsBeingDragged) {
                return true;
            }
            if (action != 0) {
                if (action == 2 && isReadyForPullStart()) {
                    float y = event.getY();
                    float x = event.getX();
                    float diffY = y - this.mLastMotionY;
                    float diffX = x - this.mLastMotionX;
                    float absDiff = Math.abs(diffY);
                    // Only a mostly vertical downward move longer than the slop starts a drag:
                    // with slop 8, dy 12 and dx 3 start one, dy -12 does not. The last position is
                    // updated only here, so the distance is measured from the down point.
                    if (absDiff > ((float) this.mTouchSlop) && absDiff > Math.abs(diffX) && diffY >= 1.0f && isReadyForPullStart()) {
                        // mInitialMotionY stays at the down point, so the first zoom already
                        // includes the slop distance.
                        this.mLastMotionY = y;
                        this.mLastMotionX = x;
                        this.mIsBeingDragged = true;
                    }
                }
            } else if (isReadyForPullStart()) {
                float downY = event.getY();
                this.mInitialMotionY = downY;
                this.mLastMotionY = downY;
                float downX = event.getX();
                this.mInitialMotionX = downX;
                this.mLastMotionX = downX;
                this.mIsBeingDragged = false;
            }
            return this.mIsBeingDragged;
        }
        this.mIsBeingDragged = false;
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isPullToZoomEnabled() || isHideHeader()) {
            return false;
        }
        // A down that touches a screen edge is not handled.
        if (event.getAction() == 0 && event.getEdgeFlags() != 0) {
            return false;
        }
        int action = event.getAction();
        // Up and cancel fall through to the release block below, and any other non-move action
        // returns false.
        if (action != 0) {
            if (action != 1) {
                if (action == 2) {
                    if (this.mIsBeingDragged) {
                        // pullEvent reads these fields, so they must be updated before it runs.
                        this.mLastMotionY = event.getY();
                        this.mLastMotionX = event.getX();
                        pullEvent();
                        this.isZooming = true;
                        return true;
                    }
                } else if (action != 3) {
                    return false;
                }
            }
            if (this.mIsBeingDragged) {
                this.mIsBeingDragged = false;
                if (isZooming()) {
                    smoothScrollToTop();
                    // The shift halves the cap: a cap of 300 needs a zoom of at least 150, and a
                    // cap of 0 makes any zoom qualify.
                    boolean canRefresh = this.mZoomHeight >= (this.mZoomMaxHeight >> 1);
                    PullToZoomListener pullToZoomListener = this.onPullZoomListener;
                    if (pullToZoomListener != null) {
                        pullToZoomListener.onPullZoomEnd(canRefresh);
                    }
                    if (canRefresh) {
                        // Removing first leaves a single pending refresh when releases come within
                        // 200ms of each other.
                        removeCallbacks(this.mRefreshRunnable);
                        postDelayed(this.mRefreshRunnable, 200);
                    }
                    this.isZooming = false;
                }
                return true;
            }
        } else if (isReadyForPullStart()) {
            float y = event.getY();
            this.mInitialMotionY = y;
            this.mLastMotionY = y;
            float x = event.getX();
            this.mInitialMotionX = x;
            this.mLastMotionX = x;
            return true;
        }
        return false;
    }

    public void setHideHeader(boolean isHeaderHidden) {
        this.isHideHeader = isHeaderHidden;
    }

    public void setOnPullZoomListener(PullToZoomListener listener) {
        this.onPullZoomListener = listener;
    }

    public void setParallax(boolean parallax) {
        this.isParallax = parallax;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        this.isZoomEnabled = zoomEnabled;
    }

    /**
     * A value of 0 or less removes the cap in pullEvent and lowers the refresh threshold to 0.
     */
    public void setZoomMaxHeight(int maxHeight) {
        this.mZoomMaxHeight = maxHeight;
    }
}

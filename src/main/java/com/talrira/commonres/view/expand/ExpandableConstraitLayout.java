/*
 * A ConstraintLayout that expands or collapses along one axis by scaling its measured size with an
 * expansion fraction from 0 to 1. expand, collapse, toggle and setExpanded either set the fraction
 * at once or run a ValueAnimator whose frames call setExpansion. setExpansion derives the state
 * code, sets visibility, requests layout and notifies the listener. onMeasure then cuts the hidden
 * share off the measured size and shifts children by a parallax part of it. Starting a new
 * animation cancels the previous one, and saved state keeps only fully expanded or fully
 * collapsed.
 */
package com.talrira.commonres.view.expand;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.talrira.commonres.R;
import com.orhanobut.logger.Logger;

public class ExpandableConstraitLayout extends ConstraintLayout {

    public static final String KEY_EXPANSION = "expansion";
    public static final String KEY_SUPER_STATE = "super_state";
    /**
     * In milliseconds, as passed to ValueAnimator.setDuration.
     */
    private static final int DEFAULT_DURATION = 300;
    private int duration = DEFAULT_DURATION;
    private Interpolator interpolator = new FastOutSlowInInterpolator();
    private ExpandableFrameLayout.OnExpansionUpdateListener listener;
    private ValueAnimator animator;
    /**
     * Fraction of the full measured size that is shown, from 0 to 1.
     */
    private float expansion;
    /**
     * Share of the hidden distance that children are shifted by: 1 moves them the full hidden
     * distance, 0 leaves them in place.
     */
    private float parallax;
    /**
     * LinearLayout.HORIZONTAL (0) or VERTICAL (1).
     */
    private int orientation;
    // 0 已收起, 1 收起中, 2 展开中, 3 已展开
    private int state;

    public ExpandableConstraitLayout(Context context) {
        this(context, null);
    }

    /**
     * Without attrs the fields keep their defaults: expansion 0, state 0, parallax 0, and
     * orientation 0, which is horizontal.
     */
    public ExpandableConstraitLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ExpandableFrameLayout);
            duration = attributes.getInt(R.styleable.ExpandableFrameLayout_el_duration, DEFAULT_DURATION);
            expansion = attributes.getBoolean(R.styleable.ExpandableFrameLayout_el_expanded, false) ? 1f : 0f;
            orientation = attributes.getInt(R.styleable.ExpandableFrameLayout_android_orientation,
                    LinearLayout.VERTICAL);
            parallax = attributes.getFloat(R.styleable.ExpandableFrameLayout_el_parallax, 1.0F);
            attributes.recycle();
            // Only the endpoints are possible here, so the state is either collapsed or expanded.
            state = expansion != 0 ? 3 : 0;
            setParallax(parallax);
        }
    }

    /**
     * animateSize.
     *
     * @param target a float.
     */
    private void animateSize(final float target) {
        // Listeners are removed before cancel so the old ExpansionListener gets no cancel or end
        // callback and cannot overwrite the state.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }

        // Starting from the current fraction lets a reversal continue smoothly, for example
        // collapsing at 0.4 animates 0.4 to 0 over the full duration.
        animator = ValueAnimator.ofFloat(expansion, target);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(this::onExpansionAnimationUpdate);
        // Sets the direction state on start and applies the exact target on a normal end.
        animator.addListener(new ExpansionListener(target));
        animator.start();
    }

    private void onExpansionAnimationUpdate(final ValueAnimator animation) {
        final float animatedValue = (float) animation.getAnimatedValue();
        setExpansion(animatedValue);
    }

    private void onCollapseAnimationUpdate(final ValueAnimator animation) {
        final float animatedValue = (float) animation.getAnimatedValue();
        setExpansion(animatedValue);
    }

    /**
     * collapse.
     */
    public void collapse() {
        collapse(true);
    }

    /**
     * 收起只到锚点位置
     *
     * @param anchorPos 转成全局坐标系的锚点位置
     * @param offset 锚点边距
     */
    public void collapseToAnchorBottom(Rect anchorPos, int offset) {
        // Without an anchor the whole view collapses.
        if (anchorPos == null) {
            collapse();
            return;
        }
        // The anchor's bottom is saved first because the next call reuses the caller's Rect as
        // output and overwrites it.
        int position = anchorPos.bottom;
        // 拿到本view的全局可见区域
        getGlobalVisibleRect(anchorPos);
        // Example: anchor bottom 800, this view's visible bottom 1200 and offset 20 give 420; a
        // view 600 tall is pinned at 420 and then animated, while a view 420 tall or shorter
        // collapses fully.
        int tempHeight = Math.abs(anchorPos.bottom - position) + offset;
        if (tempHeight >= getHeight()) {
            collapse();
            return;
        }

        // 收起高度
        getLayoutParams().height = tempHeight;

        // Listeners are kept, so the previous ExpansionListener records the cancel and skips its
        // final setExpansion.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        animator = ValueAnimator.ofFloat(expansion, 0);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        animator.addUpdateListener(this::onCollapseAnimationUpdate);
        // Once the animation ends, these steps restore a wrap-content height and hide the view;
        // they run after the base handling whether or not the animation was cancelled.
        animator.addListener(new ExpansionListener(0) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getLayoutParams().height = LayoutParams.WRAP_CONTENT;
                setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * expand.
     */
    public void expand() {
        expand(true);
    }

    /**
     * getDuration.
     *
     * @return a int.
     */
    public int getDuration() {
        return duration;
    }

    /**
     * getExpandOrientation.
     *
     * @return a int.
     */
    public int getExpandOrientation() {
        return orientation;
    }

    public float getExpansion() {
        return expansion;
    }

    public float getParallax() {
        return parallax;
    }

    public int getState() {
        return state;
    }

    /**
     * isExpanded.
     *
     * @return a boolean.
     */
    public boolean isExpanded() {
        // An expansion in progress counts as expanded, so expand is ignored mid-expansion while
        // collapse reverses it.
        return state == 2 || state == 3;
    }

    @Override
    protected void onConfigurationChanged(final Configuration newConfig) {
        // Listeners stay attached, so the cancel is recorded and the fraction stays at the last
        // animated value.
        if (animator != null) {
            animator.cancel();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Listeners are removed first so no callback touches the detached view.
        if (animator != null) {
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(final int originalWidthMeasureSpec, final int originalHeightMeasureSpec) {
        super.onMeasure(originalWidthMeasureSpec, originalHeightMeasureSpec);

        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = getMeasuredHeight();
        final int measuredSize = orientation == LinearLayout.HORIZONTAL ? measuredWidth : measuredHeight;

        // The view is GONE only when fully collapsed and its content also measures zero.
        setVisibility((expansion == 0 && measuredSize == 0) ? View.GONE : View.VISIBLE);

        // Hidden pixels along the axis: height 400 at 0.25 gives 400 - 100 = 300, so the view
        // measures 100 tall, and with parallax 1 the children move up 300.
        final int inverseExpansionOffset = measuredSize - Math.round(measuredSize * expansion);

        if (parallax > 0) {
            final float parallaxDelta = inverseExpansionOffset * parallax;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (orientation == LinearLayout.HORIZONTAL) {
                    int direction = -1;
                    // In right-to-left layouts the horizontal shift is mirrored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        direction = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? 1 : -1;
                    }
                    child.setTranslationX(direction * parallaxDelta);
                } else {
                    child.setTranslationY(-parallaxDelta);
                }
            }
        }

        if (orientation == LinearLayout.HORIZONTAL) {
            setMeasuredDimension(measuredWidth - inverseExpansionOffset, measuredHeight);
        } else {
            setMeasuredDimension(measuredWidth, measuredHeight - inverseExpansionOffset);
        }
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        // Expects the Bundle built by onSaveInstanceState; any other Parcelable fails the cast.
        final Bundle bundle = (Bundle) state;
        expansion = bundle.getFloat(KEY_EXPANSION);
        this.state = expansion == 1 ? 3 : 0;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        final Bundle bundle = new Bundle();
        // An animation in progress is rounded to its direction, and the live fraction is
        // overwritten too.
        expansion = isExpanded() ? 1 : 0;
        bundle.putFloat(KEY_EXPANSION, expansion);
        bundle.putParcelable(KEY_SUPER_STATE, superState);
        return bundle;
    }

    /**
     * setDuration.
     *
     * @param duration a int.
     */
    public void setDuration(final int duration) {
        this.duration = duration;
    }

    /**
     * setExpandOrientation.
     *
     * @param orientation a int.
     */
    public void setExpandOrientation(final int orientation) {
        // Only the two LinearLayout constants are accepted; a new orientation takes effect at the
        // next measure.
        if (orientation < LinearLayout.HORIZONTAL || orientation > LinearLayout.VERTICAL) {
            throw new IllegalArgumentException("Orientation must be either 0 (horizontal) or 1 (vertical)");
        }

        this.orientation = orientation;
    }

    /**
     * setExpanded.
     *
     * @param expanded a boolean.
     */
    public void setExpanded(final boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpansion(final float expansion) {
        // The change is measured against the old fraction before it is overwritten; endpoints map
        // to 0 or 3, and fractional values map to 1 when shrinking (0.6 to 0.4) or 2 when growing.
        final float delta = expansion - this.expansion;
        if (this.expansion == expansion) return;

        if (expansion == 0) {
            state = 0;
        } else if (expansion == 1) {
            state = 3;
        } else if (delta < 0) {
            state = 1;
        } else if (delta > 0) {
            state = 2;
        }

        // The view hides only when fully collapsed.
        setVisibility(state == 0 ? View.GONE : View.VISIBLE);
        this.expansion = expansion;
        requestLayout();

        // Called on every animation frame with the new fraction and state.
        if (listener != null) {
            listener.onExpansionUpdate(this.expansion, state);
        }
    }

    public void setInterpolator(final Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setOnExpansionUpdateListener(
            final ExpandableFrameLayout.OnExpansionUpdateListener expansionUpdateListener) {
        listener = expansionUpdateListener;
    }

    public void setParallax(float parallax) {
        // For example 1.5 becomes 1 and -0.2 becomes 0.
        parallax = Math.min(1, Math.max(0, parallax));
        this.parallax = parallax;
    }

    /**
     * collapse.
     *
     * @param animate a boolean.
     */
    public void collapse(final boolean animate) {
        setExpanded(false, animate);
    }

    /**
     * expand.
     *
     * @param animate a boolean.
     */
    public void expand(final boolean animate) {
        setExpanded(true, animate);
    }

    /**
     * setExpanded.
     *
     * @param expanded a boolean.
     * @param animate a boolean.
     */
    public void setExpanded(final boolean expanded, final boolean animate) {
        // Compares against isExpanded, so a call that matches the current direction does nothing.
        if (expanded == isExpanded()) {
            return;
        }

        if (animate) {
            Logger.t("ExpandableConstraitLayout").d("setExpanded expand:==" + expanded);
            animateSize(expanded ? 1 : 0);
        } else {
            // Jumps straight to the endpoint, updating state, visibility and layout in one step.
            setExpansion(expanded ? 1 : 0);
        }
    }

    /**
     * toggle.
     */
    public void toggle() {
        toggle(true);
    }

    /**
     * toggle.
     *
     * @param animate a boolean.
     */
    public void toggle(final boolean animate) {
        if (isExpanded()) {
            collapse(animate);
        } else {
            expand(animate);
        }
    }

    /**
     * Inner class that writes the outer view's state at the start and end of an animation.
     */
    public class ExpansionListener implements Animator.AnimatorListener {

        private final float targetExpansion;
        private boolean canceled;

        /**
         * <p>Constructor for ExpansionListener.</p>
         *
         * @param target a float.
         */
        public ExpansionListener(final float target) {
            targetExpansion = target;
        }

        /** {@inheritDoc} */
        @Override
        public void onAnimationCancel(final Animator animation) {
            // ValueAnimator.cancel also delivers onAnimationEnd, and this flag makes that end do
            // nothing.
            canceled = true;
        }

        /** {@inheritDoc} */
        @Override
        public void onAnimationEnd(final Animator animation) {
            if (!canceled) {
                // The state is set explicitly because setExpansion returns early when the last
                // frame already equals the target; in that case the listener is not notified
                // again.
                state = targetExpansion == 0 ? 0 : 3;
                setExpansion(targetExpansion);
            }
        }

        /** {@inheritDoc} */
        @Override
        public void onAnimationRepeat(final Animator animation) {}

        /** {@inheritDoc} */
        @Override
        public void onAnimationStart(final Animator animation) {
            // Target 0 means collapsing, so state 1; any other target means expanding, so state 2.
            state = targetExpansion == 0 ? 1 : 2;
        }
    }
}

/*
 * A FrameLayout that answers each touch passed to addHeartAnimation by adding a heart ImageView at
 * the touch point. The heart is tilted by a random angle and scaled in; after a pause it fades
 * while it grows and rises, and then it is removed. The like listener is called right after the
 * heart is added, without waiting for the animation. Child clipping is turned off so that
 * enlarged, rising hearts can draw past their own bounds.
 */
package com.talrira.commonres.view.likebutton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.talrira.commonres.R;

import java.util.Random;

public class LikeHeartLayout extends FrameLayout {
    private Drawable icon;

    private OnLikeListener mOnLikeListener;

    public LikeHeartLayout(Context context) {
        super(context);
        init();
    }

    public LikeHeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LikeHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public LikeHeartLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Hearts scale up to 2.5x and move 250px up, which would be cut off if child clipping were
        // on.
        setClipChildren(false);

        icon = getResources().getDrawable(R.drawable.ic_heart);
    }

    private void addHeartView(float x, float y) {
        LayoutParams layoutParams = new LayoutParams(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        // Centres the heart on x and puts its bottom edge at y; a 60px-wide icon at x=300 gets
        // leftMargin 270.
        layoutParams.leftMargin = (int) (x - icon.getIntrinsicWidth() / 2);
        layoutParams.topMargin = (int) (y - icon.getIntrinsicHeight());
        final ImageView image = new ImageView(getContext());
        // MATRIX scale type is what lets the image matrix rotation take effect; postRotate without
        // a pivot turns the image about its top-left corner.
        image.setScaleType(ImageView.ScaleType.MATRIX);

        Matrix matrix = new Matrix();
        float randomRotata = getRandomRotate();
        matrix.postRotate(randomRotata);
        image.setImageMatrix(matrix);
        image.setImageDrawable(icon);
        image.setLayoutParams(layoutParams);
        addView(image);

        AnimatorSet showAnimSet = getShowAnimSet(image);
        // The hide set starts 200ms after the show set ends, and its end listener then removes the
        // view, so hearts do not pile up.
        final AnimatorSet hideSet = getHideAnimSet(image);
        hideSet.setStartDelay(200);
        showAnimSet.start();
        showAnimSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideSet.start();
            }
        });

        hideSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(image);
            }
        });
    }

    private float getRandomRotate() {

        // nextInt(55) gives 0 to 54; taking away 27.5 gives a tilt from -27.5 to 26.5 degrees.
        return new Random().nextInt(55) - 55 / 2f;
    }

    private AnimatorSet getShowAnimSet(ImageView view) {
        ObjectAnimator showScaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 2.5f, 1.3f);
        showScaleXAnim.setDuration(100);

        ObjectAnimator showScaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 2.5f, 1.3f);
        showScaleYAnim.setDuration(100);

        ObjectAnimator backScaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.3f, 1.5f);
        backScaleXAnim.setDuration(80);

        ObjectAnimator backScaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.3f, 1.5f);
        backScaleYAnim.setDuration(80);

        AnimatorSet set = new AnimatorSet();
        // The two shrink animations (2.5 to 1.3 over 100ms) run together, and the settle to 1.5
        // (80ms) follows once both end, so the show takes 180ms.
        set.play(backScaleXAnim).with(backScaleYAnim).after(showScaleXAnim).after(showScaleYAnim);
        return set;
    }

    private AnimatorSet getHideAnimSet(ImageView view) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f);

        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 2.5f);

        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 2.5f);

        // Over 450ms the heart rises 250px, fades to 0.1 alpha and grows from 1.5 to 2.5, starting
        // from the scale the show set ends on.
        ObjectAnimator translationYAnim = ObjectAnimator.ofFloat(view, "translationY", 0, -250);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(alphaAnim, scaleXAnim, scaleYAnim, translationYAnim);
        set.setDuration(450);
        return set;
    }

    /**
     * Uses the event's coordinates relative to this view, so the event should be one delivered to
     * this layout.
     */
    public void addHeartAnimation(MotionEvent event) {
        addHeartView(event.getX(), event.getY());

        if (mOnLikeListener != null) {
            mOnLikeListener.onLikeListener();
        }
    }

    public void setOnLikeListener(OnLikeListener onLikeListener) {
        this.mOnLikeListener = onLikeListener;
    }

    /**
     * Called once for each heart added.
     */
    public interface OnLikeListener {
        void onLikeListener();
    }

}

/*
 * Animates a TextView with a Rebound spring: as the spring value runs from 0 to 1, the scale peaks
 * at the midpoint and the translation takes the text once around a circle. startShake centers the
 * pivot, sets the spring back to 0 and posts a runnable that sets the spring's target to 1 after
 * an optional delay; when the spring settles it is set back to 0. The listener is attached only
 * while the view is in a window, and the offsets and peak scale come from XML attributes or
 * setters.
 */
package com.talrira.commonservice.ui.view.rebounds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.talrira.commonservice.R;

public class ShakeTextView extends AppCompatTextView {

    private final BaseSpringSystem mSpringSystem;
    private static final SpringConfig SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(40, 6);

    private Spring mScaleSpring;
    private final TextSpringListener mSpringListener;

    private float mXoffset = 4f;
    private float mYoffset = 4f;

    private float mMileStoneScale = 1.05f;

    /**
     * init has already run through the chained constructor; this call makes a new spring, which is
     * the one the listener attaches to on attach.
     */
    public ShakeTextView(Context context) {
        this(context, null);
        init(context, null);
    }

    public ShakeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public ShakeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpringSystem = SpringSystem.create();
        mSpringListener = new TextSpringListener();
        init(context, attrs);
    }

    private class TextSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            final float value = (float) spring.getCurrentValue();
            float scaleValue = getMappedValue(value);
            float transX = getMappedTransX(mXoffset*1f, value);
            float transY = getMappedTransY(mYoffset*1f, value);
            ShakeTextView.this.setScaleX(scaleValue);
            ShakeTextView.this.setScaleY(scaleValue);
            ShakeTextView.this.setTranslationX(transX);
            ShakeTextView.this.setTranslationY(transY);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            Log.d("ShakeTextView", "onSpringAtRest  spring endvalue is : === " + spring.getEndValue());
            // Setting the spring back to 0 lets the next shake start from the beginning.
            if (spring != null) {
                mScaleSpring.setCurrentValue(0);
            }
        }
    }

    // maps the spring value to a scale rising to the milestone at 0.5 and back to 1
    private float getMappedValue(float value) {
        // The default 1.05 gives 0.1, so value 0.5 scales the text to 1.05 and value 1 brings it
        // back to 1.
        float appearScale = (mMileStoneScale - 1f) * 2;
        if (value <= 0.5f)
            return value * appearScale + 1;

        return 1 + appearScale - value * appearScale;
    }

    private float getMappedTransX(float orginTran, float value) {
        // One full sine period over 0 to 1: with offset 4, value 0.25 gives 4, 0.5 gives 0, 0.75
        // gives -4 and 1 gives 0.
        return (float) (orginTran * 1f * Math.sin(value * 3.141592653589793 * 2.0));
    }

    private float getMappedTransY(float orginTran, float value) {
        // Together with X, this traces a circle of radius offset around (0, offset). With offset 4,
        // value 0 gives 0, 0.5 gives 8 and 1 gives 0 again, so Y is 0 at both ends.
        return orginTran - (float) (orginTran * 1f * Math.cos(value * 3.141592653589793 * 2.0));
    }

    private void init(Context context, AttributeSet attrs) {
        // init SpringConfig
        mScaleSpring = mSpringSystem.createSpring().setSpringConfig(SPRING_CONFIG);

        TypedArray typedArray;
        if (null != attrs) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShakeTextView);
            mXoffset = typedArray.getFloat(R.styleable.ShakeTextView_stv_xoffset, mXoffset);
            mYoffset = typedArray.getFloat(R.styleable.ShakeTextView_stv_yoffset, mYoffset);
            mMileStoneScale = typedArray.getFloat(R.styleable.ShakeTextView_stv_milestone, mMileStoneScale);
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is added only while attached, and removed on detach so that spring updates
        // stop reaching the view.
        mScaleSpring.addListener(mSpringListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScaleSpring.removeListener(mSpringListener);
    }

    public void setMileStoneScale(float mileStoneScale) {
        this.mMileStoneScale = mileStoneScale;
    }

    public void setXoffset(float xOffset) {
        this.mXoffset = xOffset;
    }

    public void setYoffset(float yOffset) {
        this.mYoffset = yOffset;
    }

    // trigger shake animation
    public void startShake() {
        startShake(0);
    }

    public void startShake(long trigger) {
        // Uses half the current size, so a width of 200 gives pivot x 100; before layout both
        // sizes are 0, so scaling is around the top-left corner.
        setPivotX(getWidth() >> 1);
        setPivotY(getHeight() >> 1);
        // Each shake starts from 0, even if one is still in progress.
        mScaleSpring.setCurrentValue(0);
        // Cancels any pending start, so repeated calls restart the delay instead of queuing
        // several starts.
        removeCallbacks(mShakeRunnable);
        // trigger is the delay in milliseconds; with 0 the runnable still runs later through the
        // view's message queue, not inside this call.
        postDelayed(mShakeRunnable, trigger);
    }

    /**
     * Setting the target to 1 starts the motion; the listener then drives scale and translation
     * until the spring rests.
     */
    private Runnable mShakeRunnable = new Runnable() {
        @Override
        public void run() {
            if (null != mScaleSpring)
                mScaleSpring.setEndValue(1d);
        }
    };
}

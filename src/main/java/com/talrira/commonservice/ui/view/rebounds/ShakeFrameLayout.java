/*
 * Gives a FrameLayout a brief pulse driven by a Rebound spring: startShake sets the spring's
 * target to 1, and each update maps the current value to a uniform scale and x/y translation on
 * the view. Both rise to a peak at value 0.5 and return to rest at 1; once the spring settles it
 * is put back at 0, ready for the next shake. The spring listener is added on attach and removed
 * on detach, and the offsets and peak scale come from XML attributes or setters.
 */
package com.talrira.commonservice.ui.view.rebounds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.facebook.rebound.BaseSpringSystem;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.talrira.commonservice.R;

public class ShakeFrameLayout extends FrameLayout {

    private final BaseSpringSystem mSpringSystem;
    private static final SpringConfig SPRING_CONFIG = SpringConfig.fromOrigamiTensionAndFriction(40, 6);

    private Spring mScaleSpring;
    private final FrameSpringListener mSpringListener;

    private float mXoffset = 1f;
    private float mYoffset = 1f;

    private float mMileStoneScale = 1.01f;

    /**
     * The chained constructor has already run init; running it again replaces the spring, and the
     * listener added in onAttachedToWindow attaches to the last one.
     */
    public ShakeFrameLayout(@NonNull Context context) {
        this(context, null);
        init(context, null);
    }

    public ShakeFrameLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public ShakeFrameLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mSpringSystem = SpringSystem.create();
        mSpringListener = new FrameSpringListener();
        init(context, attrs);
    }

    private class FrameSpringListener extends SimpleSpringListener {

        @Override
        public void onSpringUpdate(Spring spring) {
            final float value = (float) spring.getCurrentValue();
            float scaleValue = getMappedValue(value);
            float transX = getMappedTrans(mXoffset, value);
            float transY = getMappedTrans(mYoffset, value);
            ShakeFrameLayout.this.setScaleX(scaleValue);
            ShakeFrameLayout.this.setScaleY(scaleValue);
            ShakeFrameLayout.this.setTranslationX(transX);
            ShakeFrameLayout.this.setTranslationY(transY);
        }

        @Override
        public void onSpringAtRest(Spring spring) {
            Log.d("ShakeFrameLayout", "onSpringAtRest  spring endvalue is : === " + spring.getEndValue());
            // Putting the spring back at 0 lets a later startShake replay the whole 0-to-1 travel.
            if (spring != null) {
                mScaleSpring.setCurrentValue(0);
            }
        }
    }

    // maps the spring value to a scale rising to the milestone at 0.5 and back to 1
    private float getMappedValue(float value) {
        // The default 1.01 gives 0.02, so value 0.5 reaches scale 1.01, value 0.75 gives 1.005 and
        // value 1 returns to 1.
        float appearScale = (mMileStoneScale - 1f) * 2;
        if (value <= 0.5f)
            return value * appearScale + 1;

        return 1 + appearScale - value * appearScale;
    }

    private float getMappedTrans(float orginTran, float value) {
        // With the default offset 1, the view shifts by at most 0.5 at value 0.5 and is back at 0
        // by value 1; values past 1 give a negative shift.
        if (value <= 0.5f)
            return orginTran * 1f * value;
        return orginTran * 1f - orginTran * 1f * value;
    }

    private void init(Context context, AttributeSet attrs) {
        // init SpringConfig
        mScaleSpring = mSpringSystem.createSpring().setSpringConfig(SPRING_CONFIG);

        TypedArray typedArray;
        if (null != attrs) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShakeFrameLayout);
            mXoffset = typedArray.getFloat(R.styleable.ShakeFrameLayout_sfl_xoffset, mXoffset);
            mYoffset = typedArray.getFloat(R.styleable.ShakeFrameLayout_sfl_yoffset, mYoffset);
            mMileStoneScale = typedArray.getFloat(R.styleable.ShakeFrameLayout_sfl_milestone, mMileStoneScale);
            typedArray.recycle();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The listener is held only while the view is attached, so updates from the spring reach
        // it only then.
        mScaleSpring.addListener(mSpringListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mScaleSpring.removeListener(mSpringListener);
    }

    /**
     * These only store values; the change shows on the next spring update.
     */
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
        // setEndValue starts the spring moving from its current value toward 1.
        if (null != mScaleSpring)
            mScaleSpring.setEndValue(1d);
    }

}

/*
 * Extends ChangeBounds so that bounds and corner rounding animate together. Each capture records
 * the standard bounds values and then adds the view's rounding values to the same map.
 * createAnimator hands the ChangeBounds animator to the helper, which wraps it with the rounding
 * change. If wrapping throws, the plain bounds animator is returned instead.
 */
package com.talrira.commonservice.ui.view.transition.imagetransition;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.ViewGroup;

@TargetApi(19)
public class RCBottomFrameTransition extends ChangeBounds {

    public RCBottomFrameTransition() {
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        super.captureEndValues(transitionValues);
        RoundedCornerTransitionHelper.captureRoundingValues(transitionValues.view, transitionValues.values);
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        super.captureStartValues(transitionValues);
        RoundedCornerTransitionHelper.captureRoundingValues(transitionValues.view, transitionValues.values);
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        try {
            // super.createAnimator is evaluated before the helper runs. The catch calls it a
            // second time, so the fallback gets a fresh bounds animator.
            return RoundedCornerTransitionHelper.wrapBoundsAnimator(this, super.createAnimator(sceneRoot, startValues, endValues), sceneRoot, endValues.view, startValues.values, endValues.values);
        } catch (Exception e) {
            e.printStackTrace();
            return super.createAnimator(sceneRoot, startValues, endValues);
        }
    }

    @Override
    public String[] getTransitionProperties() {
        return RoundedCornerTransitionHelper.appendTransitionProperties(this, super.getTransitionProperties());
    }

    /**
     * This constructor is used when the transition is inflated from XML attributes.
     */
    @TargetApi(21)
    public RCBottomFrameTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

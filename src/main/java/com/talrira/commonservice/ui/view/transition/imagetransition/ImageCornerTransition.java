/*
 * Animates only a corner-rounding progress value, stored in TransitionValues under one key. The
 * start and end values come from the fixed fields when they are set; otherwise
 * RoundedCornerTransitionHelper reads them from the view. createAnimator passes both value maps to
 * the helper and falls back to the base Transition's animator if the helper throws.
 * getTransitionProperties adds the helper's property names to the base list.
 */
package com.talrira.commonservice.ui.view.transition.imagetransition;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;

public class ImageCornerTransition extends Transition {

    // 为空时从 view 中读取圆角进度
    private Float startRoundingProgress;
    /**
     * A non-null start or end value replaces whatever the view reports for that side of the
     * transition.
     */
    private Float endRoundingProgress;

    public ImageCornerTransition() {
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        if (endRoundingProgress != null) {
            // This is the same key that the log line below reads back, so the log shows the
            // override value.
            transitionValues.values.put("itl:changeBounds:roundingProgress", endRoundingProgress);
        } else {
            RoundedCornerTransitionHelper.captureRoundingValues(transitionValues.view, transitionValues.values);
        }
        Logger.t("ImageCornerTransition").d("captureEndValues transitionValues last is : ===== " + transitionValues.values.get("itl:changeBounds:roundingProgress"));
    }

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        if (startRoundingProgress != null) {
            transitionValues.values.put("itl:changeBounds:roundingProgress", startRoundingProgress);
        } else {
            RoundedCornerTransitionHelper.captureRoundingValues(transitionValues.view, transitionValues.values);
        }
        Logger.t("ImageCornerTransition").d("captureStartValues transitionValues last is : ===== " + transitionValues.values.get("itl:changeBounds:roundingProgress"));
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues,
                                   TransitionValues endValues) {
        Logger.t("ImageCornerTransition").d("createAnimator");
        try {
            // The framework may pass null for startValues or endValues. Reading .view or .values
            // then throws a NullPointerException, which lands in the catch below.
            return RoundedCornerTransitionHelper.createCornerAnimator(this, sceneRoot, endValues.view, startValues.values, endValues.values);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.t("ImageCornerTransition").d("createAnimator crash and use super created!   startValues is : ==== " + (startValues == null ? "null" : "not null") + " ====== endValues is  :==== " + (endValues == null ? "null" : "not null"));
            // The base Transition returns null here, so a failure means no animation rather than a
            // crash.
            return super.createAnimator(sceneRoot, startValues, endValues);
        }
    }

    @Override
    public String[] getTransitionProperties() {
        String[] result = RoundedCornerTransitionHelper.appendTransitionProperties(this, super.getTransitionProperties());
        Logger.t("ImageCornerTransition").d("getTransitionProperties result is : ===== " + result);
        return result;
    }

    /**
     * This constructor is used when the transition is inflated from XML attributes.
     */
    @TargetApi(21)
    public ImageCornerTransition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

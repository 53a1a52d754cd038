/*
 * Animator listener whose four callbacks do nothing. A subclass or anonymous class can override
 * only the events it needs, such as onAnimationEnd.
 */
package com.talrira.commonres.recyclerview;

import android.animation.Animator;

/** Animator.AnimatorListener 的空实现，按需覆写 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

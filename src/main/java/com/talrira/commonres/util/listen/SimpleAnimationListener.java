/*
 * View animation listener whose start, end and repeat callbacks do nothing. Subclasses override
 * only the ones they need.
 */
package com.talrira.commonres.util.listen;

import android.view.animation.Animation;

/** Animation.AnimationListener 的空实现，按需覆写 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

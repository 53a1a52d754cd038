/*
 * Floats a child view through its parent along a generated path, moving, rotating, scaling and
 * fading it together, and removes it when finished. The child is added with the configured heart
 * size before the animation starts. mCounter counts the animations in flight, rising on start and
 * falling on end, and is passed into createPath for each new path.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 功能:飘心飞行动画 <br>
 */
public class PathAnimator extends AbstractPathAnimator {
    private static final String TAG = "PathAnimator";

    private final AtomicInteger mCounter = new AtomicInteger(0);

    private Handler mHandler = new Handler(Looper.getMainLooper());

    public PathAnimator(Config config) {
        super(config);
    }

    @Override
    public void start(final View child, final ViewGroup parent) {
        parent.addView(child,
                new ViewGroup.LayoutParams(mConfig.heartWidth, mConfig.heartHeight));

        Animation anim = new FloatAnimation(createPath(mCounter, parent, 1), randomRotation(), parent, child);
        anim.setDuration(mConfig.animDuration);
        anim.setInterpolator(new LinearInterpolator());
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                mCounter.incrementAndGet();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Posting defers removing the child until after the animation's end callback has
                // returned, rather than changing the parent from inside it.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(child);
                    }
                });
                mCounter.decrementAndGet();
            }
        });

        anim.setInterpolator(new LinearInterpolator());
        child.startAnimation(anim);

    }


    /**
     * Maps valueIn linearly from the range [baseMin, baseMax] to [limitMin, limitMax], with no
     * lower bound and only an upper cap of 1.3.
     */
    private static float scale(double valueIn, double baseMin, double baseMax, double limitMin, double limitMax) {
        float finalResult = (float) (((valueIn - baseMin) / (baseMax - baseMin) * (limitMax - limitMin)) + limitMin);
        if (finalResult > 1.3f)
            finalResult = 1.3f;
        return finalResult;
    }

    /**
     * 心动画
     *
     */
    static class FloatAnimation extends Animation {

        private PathMeasure mPm;
        private View mView;
        private float mRotation;
        private float mDistance;

        /**
         * The path length is measured once here; as a side effect, the parent is switched to a
         * hardware layer.
         */
        public FloatAnimation(Path path, float rotation, View parent, View child) {
            mPm = new PathMeasure(path, false);
            mDistance = mPm.getLength();
            mView = child;
            mRotation = rotation;

            parent.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        /**
         * At time t the child sits t times the path length along the path (translation only), is
         * rotated by t times mRotation, and fades from opaque to clear. Scale example: t=0 gives
         * about 0.01/3, t≈0.067 gives 0.41/3≈0.137, and from about t=0.215 the 1.3 cap holds it
         * near 0.433 until the end.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            mPm.getMatrix(mDistance * interpolatedTime, matrix, PathMeasure.POSITION_MATRIX_FLAG);

            mView.setRotation(mRotation * interpolatedTime);

            float scale = scale(interpolatedTime, 0.0, 0.06666667014360428, 0.01000000298023224, 0.410000298023224);
            scale /= 3;

            mView.setScaleX(scale);
            mView.setScaleY(scale);
            t.setAlpha(1.0f-interpolatedTime);
        }
    }
}

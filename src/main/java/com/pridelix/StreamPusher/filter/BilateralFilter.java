/*
 * GL filter that feeds its shader a fixed distance normalization factor of 2.6 and a step offset.
 * The offset is first set from the output size and then replaced by setLevel.
 */
package com.pridelix.StreamPusher.filter;

import android.opengl.GLES20;

import com.pridelix.StreamPusher.filter.core.GlFilter;

public final class BilateralFilter extends GlFilter {
    private float distanceFactor = 1;

    private int singleStepOffsetLocation;

    private int distanceFactorLocation;

    private BilateralFilter(float mul, String vertex, String fragment) {
        super(vertex, fragment);

        distanceFactor = 2.6f;
    }

    public BilateralFilter(String vertex, String fragment) {
        this(2.6f, vertex, fragment);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onInit() {
        super.onInit();

        distanceFactorLocation = GLES20.glGetUniformLocation(getProgram(), "distanceNormalizationFactor");
        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        // The factor is uploaded once, right after its uniform location is read from getProgram()
        // following super.onInit().
        setFloat(distanceFactorLocation, distanceFactor);
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // Two-texel step, e.g. a width of 720 gives 2/720 ≈ 0.00278; a later setLevel replaces
        // this value.
        setFloatVec2(singleStepOffsetLocation, new float[]{2.0f / width, 2.0f / height});
    }

    @Override
    public final void setLevel(int progress) {
        // Below 10 the offset grows linearly, e.g. 5 gives 0.002. From 10 up it stays at 0.004,
        // the value that 10 gives, so there is no jump at the boundary.
        if (progress < 10) {
            setFloatVec2(singleStepOffsetLocation, new float[]{0.0004f * progress, 0.0004f * progress});
        } else {
            setFloatVec2(singleStepOffsetLocation, new float[]{0.004f, 0.004f});
        }
    }

}

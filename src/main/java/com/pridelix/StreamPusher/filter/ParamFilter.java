/*
 * GL filter over a fragment shader supplied by the caller. It sets a fixed params vector at init,
 * a two-texel step offset from the output size, and a param strength from setLevel.
 */
package com.pridelix.StreamPusher.filter;

import android.opengl.GLES20;

import com.pridelix.StreamPusher.filter.core.GlFilter;

public final class ParamFilter extends GlFilter {
    private int singleStepOffsetLocation;

    private int paramsLocation;

    private int paramLocation;

    public ParamFilter(String fragment) {
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}", fragment);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onInit() {
        super.onInit();

        singleStepOffsetLocation = GLES20.glGetUniformLocation(getProgram(), "singleStepOffset");
        paramsLocation = GLES20.glGetUniformLocation(getProgram(), "params");
        paramLocation = GLES20.glGetUniformLocation(getProgram(), "param");

        // The params vector is fixed and sent once, right after its location is read.
        setFloatVec4(paramsLocation, new float[]{0.6f, 0.8f, 0.25f, 0.25f});
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);

        // For example, a 720 × 1280 output gives 2/720 ≈ 0.00278 and 2/1280 ≈ 0.00156.
        setFloatVec2(singleStepOffsetLocation, new float[]{2.0f / width, 2.0f / height});
    }

    @Override
    public final void setLevel(int progress) {
        // The level is progress × 0.7, and below 10 param is a tenth of it, floored at 0. For
        // example, progress 5 gives 3.5 and param 0.35, while progress 15 gives 10.5 and the fixed
        // 0.7.
        float level = progress * 0.7f;
        if (level < 10.0f) {
            setFloat(paramLocation, Math.max(level * 0.1f, 0.0f));
        } else {
            setFloat(paramLocation, 0.7f);
        }
    }
}

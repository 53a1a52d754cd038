/*
 * GL filter that blurs each pixel, screen-blends the blur back in, darkens with an overlay against
 * black, and then maps the color through chained lookups in two curve textures. onInit finds the
 * uniform locations and onInitialized queues a NostalgiaTextureLoader with runOnDraw. Each draw
 * binds whichever curve textures are set to units 3 and 4 before drawing and unbinds them after.
 * The output size sets the per-texel offsets, and onDestroy deletes the curve textures and resets
 * their handles to -1.
 */
package com.pridelix.StreamPusher.filter;

import android.content.Context;
import android.opengl.GLES20;

import com.pridelix.StreamPusher.filter.core.GlFilter;

public class GPUImageNostalgiaFilter extends GlFilter {

    /**
     * Passes the vertex position through unchanged and hands the xy of the texture coordinate to
     * the fragment shader.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 position;\n" +
                    "attribute vec4 inputTextureCoordinate;\n" +
                    " \n" +
                    "varying vec2 textureCoordinate;\n" +
                    " \n" +
                    "void main()\n" +
                    "{\n" +
                    "    gl_Position = position;\n" +
                    "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "}";

    /**
     * After blurring, the shader screen-blends the blur with the original and moves 70% of the way
     * toward that result. Example: original 0.5 and blur 0.5 give a screen value of 0.75, then 0.5
     * + 0.7 × 0.25 = 0.675. It then overlay-blends with opaque black at strength 0.3, which
     * multiplies channels below 0.5 by 0.7 and maps higher ones to 1.3x − 0.3 (0.4 becomes 0.28,
     * 0.8 becomes 0.74). The clamp forces alpha to 1.
     */
    private static final String FRAGMENT_SHADER = "varying highp vec2 textureCoordinate;\n" +
            "precision highp float;\n" +
            "\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform sampler2D curve;\n" +
            "uniform sampler2D curve2;\n" +
            "uniform highp float texelWidthOffset;\n" +
            "uniform highp float texelHeightOffset;\n" +
            "uniform highp float blurSize;\n" +
            "\n" +
            "vec4 OverlayBlendingVec4(vec4 down, vec4 up, float fAlpha)\n" +
            "{\n" +
            "if ( down.r < 0.5 ) \n" +
            "{\n" +
            "up.r = up.r * down.r * 2.0;\n" +
            "}\n" +
            "else\n" +
            "{\n" +
            "up.r = 1.0 - ( ( 1.0 - down.r) * ( 1.0 - up.r ) * 2.0 );\n" +
            "}\n" +
            "\n" +
            "if ( down.g < 0.5 )\n" +
            "{\n" +
            "up.g = up.g * down.g * 2.0; \n" +
            "}\n" +
            "\n" +
            "else\n" +
            "{\n" +
            "up.g = 1.0 - ( ( 1.0 - down.g) * ( 1.0 - up.g ) * 2.0 );\n" +
            "}\n" +
            "\n" +
            "if ( down.b < 0.5 )\n" +
            "{\n" +
            "up.b = up.b * down.b * 2.0;\n" +
            "}\n" +
            "\n" +
            "else\n" +
            "{\n" +
            "up.b = 1.0 - ( ( 1.0 - down.b) * ( 1.0 - up.b ) * 2.0 );\n" +
            "}\n" +
            "\n" +
            "down = ( up - down ) * fAlpha + down;\n" +
            "\n" +
            "return down;\n" +
            "}\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "float xCoordinate = textureCoordinate.x;\n" +
            "float yCoordinate = textureCoordinate.y;\n" +
            "\n" +
            "vec4 textureColor = texture2D( inputImageTexture, vec2(xCoordinate, yCoordinate));\n" +
            "highp vec2 firstOffset = vec2(1.3846153846 * texelWidthOffset, 1.3846153846 * texelHeightOffset) * blurSize;\n" +
            "highp vec2 secondOffset = vec2(3.2307692308 * texelWidthOffset, 3.2307692308 * texelHeightOffset) * blurSize;\n" +
            "\n" +
            "highp vec2 centerTextureCoordinate = vec2(xCoordinate, yCoordinate);\n" +
            "highp vec2 oneStepLeftTextureCoordinate = vec2(xCoordinate, yCoordinate) - firstOffset;\n" +
            "highp vec2 twoStepsLeftTextureCoordinate = vec2(xCoordinate, yCoordinate) - secondOffset;\n" +
            "highp vec2 oneStepRightTextureCoordinate = vec2(xCoordinate, yCoordinate) + firstOffset;\n" +
            "highp vec2 twoStepsRightTextureCoordinate = vec2(xCoordinate, yCoordinate) + secondOffset;\n" +
            "\n" +
            "lowp vec4 fragmentColor = texture2D(inputImageTexture, vec2(centerTextureCoordinate.x, centerTextureCoordinate.y)) * 0.2270270270;\n" +
            "fragmentColor += texture2D(inputImageTexture, vec2(oneStepLeftTextureCoordinate.x, oneStepLeftTextureCoordinate.y)) * 0.3162162162;\n" +
            "fragmentColor += texture2D(inputImageTexture, vec2(oneStepRightTextureCoordinate.x, oneStepRightTextureCoordinate.y)) * 0.3162162162;\n" +
            "fragmentColor += texture2D(inputImageTexture, vec2(twoStepsLeftTextureCoordinate.x, twoStepsLeftTextureCoordinate.y)) * 0.0702702703;\n" +
            "fragmentColor += texture2D(inputImageTexture, vec2(twoStepsRightTextureCoordinate.x, twoStepsRightTextureCoordinate.y)) * 0.0702702703;\n" +
            "\n" +
            "lowp vec4 blurColor = fragmentColor;\n" +
            "\n" +
            "blurColor = 1.0 - ((1.0 - textureColor) * (1.0 - blurColor));\n" +
            "blurColor =     clamp(blurColor, 0.0, 1.0);\n" +
            "\n" +
            "textureColor = (blurColor - textureColor) * 0.7 + textureColor;\n" +
            "textureColor =  clamp(textureColor, 0.0, 1.0);\n" +
            "textureColor = OverlayBlendingVec4(textureColor, vec4(0.0, 0.0, 0.0, 1.0), 0.3);\n" +
            "textureColor = clamp(textureColor, vec4(0.0, 0.0, 0.0, 1.0), vec4(1.0, 1.0, 1.0, 1.0));\n" +
            "\n" +
            "highp float redCurveValue = texture2D(curve, vec2(textureColor.r, 0.0)).r;\n" +
            "highp float greenCurveValue = texture2D(curve, vec2(textureColor.g, 0.0)).g;\n" +
            "highp float blueCurveValue = texture2D(curve, vec2(textureColor.b, 0.0)).b;\n" +
            "\n" +
            "redCurveValue = texture2D(curve, vec2(redCurveValue, 1.0)).r;\n" +
            "greenCurveValue = texture2D(curve, vec2(greenCurveValue, 1.0)).r;\n" +
            "blueCurveValue = texture2D(curve, vec2(blueCurveValue, 1.0)).r;\n" +
            "\n" +
            "redCurveValue = texture2D(curve, vec2(redCurveValue, 1.0)).g;\n" +
            "greenCurveValue = texture2D(curve, vec2(greenCurveValue, 1.0)).g;\n" +
            "blueCurveValue = texture2D(curve, vec2(blueCurveValue, 1.0)).g;\n" +
            "\n" +
            "redCurveValue = texture2D(curve2, vec2(redCurveValue, 1.0)).r;\n" +
            "greenCurveValue = texture2D(curve2, vec2(greenCurveValue, 1.0)).g;\n" +
            "blueCurveValue = texture2D(curve2, vec2(blueCurveValue, 1.0)).b;\n" +
            "\n" +
            "redCurveValue = texture2D(curve, vec2(redCurveValue, 1.0)).b;\n" +
            "greenCurveValue = texture2D(curve, vec2(greenCurveValue, 1.0)).b;\n" +
            "\n" +
            "blueCurveValue = texture2D(curve, vec2(blueCurveValue, 1.0)).b;\n" +
            "\n" +
            "lowp vec4 BCSColor = vec4(redCurveValue, greenCurveValue, blueCurveValue, 1.0);\n" +
            "gl_FragColor =  vec4(BCSColor.r,BCSColor.g,BCSColor.b,1.0);\n" +
            "}\n";


    /**
     * texelWidthOffset and texelHeightOffset both scale the blur offsets, so the samples step
     * diagonally across the image.
     */
    private int texelWidthLocation;

    private int texelHeightLocation;

    /**
     * The blur takes five samples at 0, ±1.3846 and ±3.2308 steps with weights 0.2270, 0.3162 and
     * 0.0703, which sum to 1 (0.2270 + 2 × 0.3162 + 2 × 0.0703 = 1.0), so overall brightness is
     * kept.
     */
    private int blurSizeLocation;

    /**
     * The curve texture is read at row 0 per channel, then repeatedly at row 1 with each result
     * used as the next x coordinate. curve2 supplies one step in between, so the final color comes
     * from a chain of table lookups.
     */
    private int curveLocation;

    private int curve2Location;

    public GPUImageNostalgiaFilter(Context context) {
        super(VERTEX_SHADER, FRAGMENT_SHADER);
    }

    /**
     * -1 marks that no texture handle is stored. The draw hooks bind a curve only when its handle
     * differs from -1, so frames drawn before a handle is stored skip it.
     */
    int[] curveTexture = {-1};

    int[] curve2Texture = {-1};

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting to -1 stops the draw hooks from binding the deleted names if the filter draws
        // again.
        GLES20.glDeleteTextures(1, curveTexture, 0);
        curveTexture[0] = -1;
        GLES20.glDeleteTextures(1, curve2Texture, 0);
        curve2Texture[0] = -1;
    }

    @Override
    protected void onDrawArraysAfter() {
        // Unbinds units 3 and 4 and leaves unit 0 active again for later drawing.
        if (curveTexture[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
        if (curve2Texture[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        }
    }

    @Override
    protected void onDrawArraysPre() {
        if (curveTexture[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTexture[0]);
            // Points the sampler uniform at unit 3, and curve2 at unit 4, matching the unit just
            // bound.
            GLES20.glUniform1i(curveLocation, 3);
        }
        if (curve2Texture[0] != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE4);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curve2Texture[0]);
            GLES20.glUniform1i(curve2Location, 4);
        }

        // blurSize is re-sent as 1.0 on every draw, so the blur offsets depend only on the texel
        // offsets.
        float mUniformTexelOffset = 1.0f;
        GLES20.glUniform1f(blurSizeLocation, mUniformTexelOffset);
    }

    @Override
    public void onInit() {
        super.onInit();
        curveLocation = GLES20.glGetUniformLocation(mGLProgId, "curve");
        curve2Location = GLES20.glGetUniformLocation(mGLProgId, "curve2");
        texelWidthLocation = GLES20.glGetUniformLocation(getProgram(), "texelWidthOffset");
        texelHeightLocation = GLES20.glGetUniformLocation(getProgram(), "texelHeightOffset");
        blurSizeLocation = GLES20.glGetUniformLocation(getProgram(), "blurSize");
    }

    @Override
    public void onInitialized() {
        super.onInitialized();

        // The loader is queued with runOnDraw rather than run here, and it is given this filter.
        // Until a curve handle is stored, the draw hooks leave units 3 and 4 alone.
        runOnDraw(new NostalgiaTextureLoader(this));
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // One texel in texture coordinates, e.g. 1/720 ≈ 0.00139 for a 720-wide output. The shader
        // multiplies it by 1.3846 and 3.2308 for its outer taps.
        GLES20.glUniform1f(texelWidthLocation, 1f / width);
        GLES20.glUniform1f(texelHeightLocation, 1f / height);
    }
}

/*
 * Base for custom OpenGL ES video filters. It substitutes default pass-through shaders for any
 * null shader source, lets subclasses look up uniforms by name, delegates every setter and
 * lifecycle method unchanged to GlFilter, and leaves both draw hooks empty.
 */
package com.pridelix.StreamPusher.sdk;

import android.graphics.PointF;
import android.opengl.GLES20;

import com.pridelix.StreamPusher.filter.base.GlFilter;

/**
 * 视频滤镜
 */
public class SPVideoFilter extends GlFilter {
    public SPVideoFilter(String vertexShader, String fragmentShader) {
        // Each shader falls back independently. The default vertex shader copies the position and
        // passes the xy of the texture coordinate through, and the default fragment shader outputs
        // inputImageTexture unchanged at that coordinate.
        super(vertexShader != null ? vertexShader : "attribute vec4 position;\n" +
                "attribute vec4 inputTextureCoordinate;\n" +
                " \n" +
                "varying vec2 textureCoordinate;\n" +
                " \n" +
                "void main()\n" +
                "{\n" +
                "    gl_Position = position;\n" +
                "    textureCoordinate = inputTextureCoordinate.xy;\n" +
                "}",
                fragmentShader != null ? fragmentShader : "varying highp vec2 textureCoordinate;\n" +
                        " \n" +
                        "uniform sampler2D inputImageTexture;\n" +
                        " \n" +
                        "void main()\n" +
                        "{\n" +
                        "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                        "}");

    }

    /**
     * 返回program中对应name的uniform变量的位置
     *
     * @param name 变量名称
     * @return name变量的位置
     */
    protected int getUniformLocation(String name) {
        // Needs a current GL context on the rendering thread; GL returns -1 when the name is not
        // an active uniform of the program.
        return GLES20.glGetUniformLocation(getProgram(),name);
    }

    /**
     * This setter and the overrides below only call the GlFilter version, so a subclass that
     * overrides one again should call super to keep the base behavior.
     */
    @Override
    protected void setFloat(int location, float floatValue) {
        super.setFloat(location, floatValue);
    }

    @Override
    protected void setFloatVec2(int location, float[] arrayValue) {
        super.setFloatVec2(location, arrayValue);
    }

    @Override
    protected void setFloatVec3(int location, float[] arrayValue) {
        super.setFloatVec3(location, arrayValue);
    }

    @Override
    protected void setFloatVec4(int location, float[] arrayValue) {
        super.setFloatVec4(location, arrayValue);
    }

    @Override
    protected void setFloatArray(int location, float[] arrayValue) {
        super.setFloatArray(location, arrayValue);
    }

    @Override
    protected void setPoint(int location, PointF point) {
        super.setPoint(location, point);
    }

    @Override
    protected void setUniformMatrix3f(int location, float[] matrix) {
        super.setUniformMatrix3f(location, matrix);
    }

    @Override
    protected void setUniformMatrix4f(int location, float[] matrix) {
        super.setUniformMatrix4f(location, matrix);
    }

    @Override
    protected void onInit() {
        super.onInit();
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
    }

    @Override
    protected void setInteger(int location, int intValue) {
        super.setInteger(location, intValue);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both draw hooks are empty and do not call super, so whatever GlFilter does at these points
     * is replaced by nothing unless a subclass adds code.
     */
    @Override
    protected void onDrawArraysPre() {

    }

    @Override
    protected void onDrawArraysAfter() {

    }
}

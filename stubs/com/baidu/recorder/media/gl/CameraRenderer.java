// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.CameraRenderer (not served by any
// registry): the camera texture renderer with its beauty settings; GL rendering is not rebuilt here.
package com.baidu.recorder.media.gl;

import android.content.Context;

public class CameraRenderer {
    private int textureId = -1;
    private boolean filterEnabled;
    private float[] colorParams = new float[3];
    private int previewWidth;
    private int previewHeight;

    public CameraRenderer(Context context) {
    }

    public void init() {
        textureId = GlUtils.createTexture(36197, 0, 0);
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTransformMatrix(float[] matrix) {
    }

    public void drawToFramebuffer(int texture, int framebuffer) {
    }

    public void setColorParams(float b, float w, float c) {
        colorParams = new float[] {b, w, c};
    }

    public void setFilterEnabled(boolean enabled) {
        filterEnabled = enabled;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void release() {
        textureId = -1;
    }
}

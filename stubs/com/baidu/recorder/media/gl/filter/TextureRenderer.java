// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.filter.TextureRenderer (not served
// by any registry): draws a texture; GL rendering is not rebuilt here.
package com.baidu.recorder.media.gl.filter;

public class TextureRenderer {
    protected boolean initialized;
    protected int viewportWidth;
    protected int viewportHeight;

    public void init() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setViewport(int width, int height) {
        viewportWidth = width;
        viewportHeight = height;
    }

    public void setMatrix(float[] matrix) {
    }

    public void draw(int texture, int framebuffer) {
    }

    public void release() {
        initialized = false;
    }
}

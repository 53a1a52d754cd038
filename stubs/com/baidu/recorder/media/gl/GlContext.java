// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.GlContext (not served by any registry):
// an EGL context; GL rendering is not rebuilt here.
package com.baidu.recorder.media.gl;

public class GlContext {
    private boolean released;

    public GlContext(GlContext shared, int flags) {
    }

    public void release() {
        released = true;
    }

    public boolean isReleased() {
        return released;
    }
}

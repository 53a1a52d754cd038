// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.EglSurface (not served by any registry):
// an EGL window surface; GL rendering is not rebuilt here.
package com.baidu.recorder.media.gl;

import android.view.Surface;

public class EglSurface {
    private final GlContext context;
    private final Surface surface;
    private long presentationTime;

    public EglSurface(GlContext context, Surface surface, boolean recordable) {
        this.context = context;
        this.surface = surface;
    }

    public void makeCurrent() {
    }

    public void swapBuffers() {
    }

    public void setPresentationTime(long time) {
        presentationTime = time;
    }

    public void release() {
    }
}

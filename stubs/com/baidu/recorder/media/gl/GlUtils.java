// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.GlUtils (not served by any registry):
// hands out texture and framebuffer names; no GL objects are made here.
package com.baidu.recorder.media.gl;

public class GlUtils {
    private static int nextName = 1;

    public static synchronized int createTexture(int target, int width, int height) {
        return nextName++;
    }

    public static synchronized int createFramebuffer(int texture, int target) {
        return nextName++;
    }

    public static void deleteTexture(int texture) {
    }

    public static void deleteFramebuffer(int framebuffer) {
    }
}

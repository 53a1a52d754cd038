// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.gl.filter.PixelReader (not served by any
// registry): reads the drawn frame back as RGBA bytes; with no GL here the frame is blank.
package com.baidu.recorder.media.gl.filter;

public class PixelReader extends TextureRenderer {
    public void drawTexture(int texture) {
    }

    public byte[] readPixels() {
        return new byte[Math.max(0, viewportWidth * viewportHeight * 4)];
    }
}

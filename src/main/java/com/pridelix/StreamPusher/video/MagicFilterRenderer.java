/*
 * Draws a texture through a MagicFilter using a fixed vertex quad and a texture-coordinate quad
 * that can be swapped for a flipped variant. The constructor fills both direct buffers, and
 * setSize forwards size changes to the filter. drawFrame passes the texture id and both buffers on
 * each frame. release destroys the filter and drops the buffers, after which every field it
 * touches is null.
 */
package com.pridelix.StreamPusher.video;

import com.pridelix.StreamPusher.filter.gles.MagicFilter;
import com.pridelix.StreamPusher.filter.gles.Rotation;
import com.pridelix.StreamPusher.filter.gles.TextureCoords;
import com.pridelix.StreamPusher.utils.ALog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class MagicFilterRenderer{

    private int width = 0, height = 0;
    private int outputWidth = 0, outputHeight = 0;
    private FloatBuffer vertexBuffer, textureBuffer;
    private MagicFilter filter = new MagicFilter();

    public MagicFilterRenderer(VideoConfig config) {

        // Four bytes per float, in native byte order and direct memory; the position is reset to
        // zero after put so readers start at the first coordinate.
        this.vertexBuffer = ByteBuffer.allocateDirect(TextureCoords.VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.vertexBuffer.put(TextureCoords.VERTICES).position(0);

        this.textureBuffer = ByteBuffer.allocateDirect(TextureCoords.TEXTURE_VERTICES.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        this.textureBuffer.put(TextureCoords.getTextureCoords(Rotation.NORMAL, false, true)).position(0);
    }

    public final void initFilter() {
        this.filter.init();
    }

    public final void drawFrame(int tex) {
        filter.onDrawFrame(tex, vertexBuffer, textureBuffer);
    }

    public final void setSize(int w, int h, int o_w, int o_h) {
        // Returns early when all four sizes match the stored ones, so repeating the same sizes
        // never reaches the filter.
        if (this.width == w && this.height == h && this.outputWidth == o_w && this.outputHeight == o_h) {
            return;
        }

        ALog.e("VideoMagicFilter", "width = " + w + " , height " + h);
        this.width = w;
        this.height = h;
        this.outputWidth = o_w;
        this.outputHeight = o_h;

        filter.onOutputSizeChanged(o_w, o_h);
        filter.onDisplaySizeChanged(this.width, this.height);
    }

    public final void setFlipped(boolean flipped) {
        if (flipped) {
            // The two branches differ only in the second flag of getTextureCoords; the buffer is
            // overwritten in place and rewound, so the next drawFrame reads the new coordinates.
            textureBuffer.put(TextureCoords.getTextureCoords(Rotation.NORMAL, true, true)).position(0);

        } else {
            textureBuffer.put(TextureCoords.getTextureCoords(Rotation.NORMAL, false, true)).position(0);
        }
    }

    public synchronized final void release() {
        if (filter != null) {
            filter.destroy();
            filter = null;
        }

        if (vertexBuffer != null) {
            vertexBuffer.clear();
            vertexBuffer = null;
        }

        if (textureBuffer != null) {
            textureBuffer.clear();
            textureBuffer = null;
        }
    }

}

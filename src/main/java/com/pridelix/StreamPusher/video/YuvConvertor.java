/*
 * Declares native colour-conversion entry points and two Java helpers. One helper builds a
 * synthetic YUV frame for encoder probing; the other splits interleaved chroma bytes into two
 * planes.
 */
package com.pridelix.StreamPusher.video;

import java.nio.ByteBuffer;

public class YuvConvertor {

    public static native int convertI420ToNV21(byte[] src, byte[] dst, int w, int h);
    public static native int convertI420ToNV12(byte[] src, byte[] dst, int w, int h);
    public native int convertABGRToYUVI420(ByteBuffer abgr, byte[] i420, int src_w, int src_h, int src_stride_ARGB);
    public native int convertABGRToI420(byte[] src, byte[] dst, int src_w, int src_h, int dst_w, int dst_h, int rotate90cnt);


    /**
     * size is the luma count, and the result is size*3/2 bytes. Y values are 40 + i % 199,
     * followed by interleaved chroma pairs from offset size. For size 4 the result has 6 bytes,
     * and the pair at indexes 4 and 5 holds 44 and 143.
     */
    public static byte[] createTestPattern(int size) {

        byte[] src = new byte[size * 3 / 2];
        for (int i = 0; i < size; i+=1)
            src[i] = (byte) (40 + (i % 199)); // Y
        for (int i = size; i < src.length;i+=2) {
            src[i]   = (byte) (40  + i % 200); // Cb
            src[i+1] = (byte) (40 + (i + 99) % 200); // Cr
        }

        return src;
    }

    /**
     * Example with w 4 and h 2: luma is 8 and edges 2. src[9] goes to dst[8], src[11] to dst[9],
     * src[8] to dst[10] and src[10] to dst[11], so the second byte of each pair forms the first
     * plane. dst must hold at least w*h*3/2 bytes.
     */
    public static byte[] swapUvPlanes(byte[] src, byte[] dst, int w, int h) {
        int luma = w * h;
        int edges = luma / 4;

        // copy Y plane
        System.arraycopy(src, 0, dst, 0, luma);

        // split the interleaved chroma bytes into two planes
        for (int i = 0; i < edges; i++) {
            dst[luma + i]        = src[luma + (i<<1) + 1];
            dst[luma + edges + i] = src[luma + (i<<1)];
        }

        return dst;
    }
}

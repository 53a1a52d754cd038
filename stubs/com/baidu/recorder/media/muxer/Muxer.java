// Stand-in for the Baidu recorder SDK's com.baidu.recorder.media.muxer.Muxer (not served by any registry).
package com.baidu.recorder.media.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public interface Muxer {
    int addTrack(MediaFormat format);

    void writeSampleData(int trackIndex, ByteBuffer data, MediaCodec.BufferInfo info);
}

// Stand-in for the Baidu recorder SDK's com.baidu.recorder.encoder.AudioOutputSink (not served by any registry).
package com.baidu.recorder.encoder;

public interface AudioOutputSink {
    void pushAudioFrame(byte[] data, int length, long timestamp);
}

/*
 * Declares the recorder contract: set audio and video options and a session listener, open a
 * destination url, push timestamped audio samples and video frames, then close and release.
 */
package com.baidu.recorder.engine;

import com.baidu.recorder.api.SessionStateListener;

public interface RecorderEngine {
    public int close();

    public int open(String url);

    public int pushAudioSamples(byte[] data, long size, long timestamp);

    public int pushVideoFrame(byte[] data, long size, long timestamp);

    public void release();

    public void setAudioOptions(int sampleRate, int channels, long bitrate, long bufferSize);

    public void setListener(SessionStateListener listener);

    public void setVideoOptions(int width, int height, int frameRate, long bitrate);
}

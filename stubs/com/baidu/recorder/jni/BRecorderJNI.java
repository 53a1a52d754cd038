// Stand-in for the Baidu recorder SDK's JNI bridge com.baidu.recorder.jni.BRecorderJNI (its native
// library cannot load here): keeps the push URL and options and counts what it is handed, so the
// session reports its state; nothing is encoded or sent.
package com.baidu.recorder.jni;

import com.baidu.recorder.api.SessionStateListener;

public class BRecorderJNI {
    private String url;
    private boolean audio;
    private boolean opened;
    private SessionStateListener listener;
    private long videoBitrate;
    private long videoFrames;
    private long audioSamples;

    public int open(String url, Boolean audio) {
        this.url = url;
        this.audio = audio != null && audio;
        opened = url != null && !url.isEmpty();
        return opened ? 0 : -1;
    }

    public int close() {
        opened = false;
        return 0;
    }

    public void release() {
        opened = false;
        listener = null;
    }

    public void setListener(SessionStateListener listener) {
        this.listener = listener;
    }

    public void setVideoOptions(int width, int height, int frameRate, long bitrate) {
        videoBitrate = bitrate;
    }

    public void setAudioOptions(int sampleRate, int channels, long bitrate, long bufferSize) {
    }

    public int supplyVideoFrame(byte[] data, long size, long timestamp) {
        if (!opened) return -1;
        videoFrames++;
        return 0;
    }

    public int supplyAudioSamples(byte[] data, long size, long timestamp) {
        if (!opened || !audio) return -1;
        audioSamples++;
        return 0;
    }

    public void changeVideoBitrate(long bitrate) {
        videoBitrate = bitrate;
    }

    public double getCurrentUploadBandwidthKbps() {
        return 0.0;
    }

    public double getCurrentUploadFps() {
        return 0.0;
    }

    public String getUrl() {
        return url;
    }

    public boolean isOpened() {
        return opened;
    }
}

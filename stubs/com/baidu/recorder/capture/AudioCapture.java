// Stand-in for the Baidu recorder SDK's com.baidu.recorder.capture.AudioCapture (not served by any registry):
// the microphone is a device and is not rebuilt; this keeps and reports the recorder's state.
package com.baidu.recorder.capture;

import com.baidu.recorder.api.SessionStateListener;
import com.baidu.recorder.engine.RecorderEngine;

public class AudioCapture {
    private final int sampleRate;
    private RecorderEngine sink;
    private SessionStateListener sessionListener;
    private volatile boolean opened;
    private volatile boolean recording = true;
    private long startTimestamp;

    public AudioCapture(RecorderEngine sink, int sampleRate) {
        this.sink = sink;
        this.sampleRate = sampleRate;
    }

    public boolean openRecorder() {
        opened = true;
        return true;
    }

    public void releaseRecorder() {
        opened = false;
    }

    public void stopPreview() {
        opened = false;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isRecording() {
        return opened && recording;
    }

    public void setSessionListener(SessionStateListener listener) {
        sessionListener = listener;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void destroy() {
        opened = false;
        sink = null;
        sessionListener = null;
    }
}

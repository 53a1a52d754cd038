/*
 * Maps the recorder contract onto one BRecorderJNI instance created in the constructor, forwarding
 * options, listener, media pushes and lifecycle calls to it. Every int-returning call yields -1
 * when that instance is null rather than calling through. open sets an opened flag and close
 * clears it, and close only calls the native close while the flag is set. Video pushes also update
 * a locally measured frame rate, separate from the upload figures read from the native side.
 */
package com.baidu.recorder.engine;

import com.baidu.recorder.api.SessionStateListener;
import com.baidu.recorder.jni.BRecorderJNI;

public class RecorderEngineImpl implements RecorderEngine {

    private BRecorderJNI jni;
    /**
     * No shown code changes this, so open always passes true as the audio flag.
     */
    private boolean audioEnabled = true;
    private boolean opened = false;
    private double measuredFps = 0;
    private int frameCount = 0;
    private long lastFrameTimeMillis = 0;

    public RecorderEngineImpl() {
        jni = new BRecorderJNI();
    }

    private void setOpened(boolean opened) {
        this.opened = opened;
    }

    @Override
    public int close() {
        int result;
        if (jni != null && isOpened()) {
            result = jni.close();
        } else {
            result = -1;
        }
        // The flag is cleared even when the native close was skipped, so a second close in a row
        // returns -1.
        setOpened(false);
        return result;
    }

    @Override
    public int open(String url) {
        int result;
        BRecorderJNI recorder = jni;
        if (recorder != null) {
            result = recorder.open(url, Boolean.valueOf(audioEnabled));
        } else {
            result = -1;
        }
        // The flag is set whatever open returned, and close relies on it alone to decide whether
        // to call through.
        setOpened(true);
        return result;
    }

    @Override
    public int pushVideoFrame(byte[] data, long size, long timestamp) {
        long now = System.currentTimeMillis();
        // This frame is counted before the window check, so the frame that closes a window is part
        // of its rate.
        int count = frameCount + 1;
        frameCount = count;
        long elapsed = now - lastFrameTimeMillis;
        // Frame rate is sampled over windows of 2 to 4 seconds; longer gaps reset it.
        if (elapsed >= 4000L) {
            // The first frame always lands here because lastFrameTimeMillis starts at 0, which
            // starts the first window at that frame's time with a count of zero.
            measuredFps = 0.0D;
            frameCount = 0;
            lastFrameTimeMillis = now;
        } else if (elapsed >= 2000L) {
            // Example: 50 frames counted when 2500 ms have elapsed gives 50 * 1000.0 / 2500 = 20.0
            // fps, and the next window starts from zero.
            this.measuredFps = count * 1000.0 / elapsed;
            frameCount = 0;
            lastFrameTimeMillis = now;
        }
        BRecorderJNI recorder = jni;
        int result;
        if (recorder != null) {
            result = recorder.supplyVideoFrame(data, size, timestamp);
        } else {
            result = -1;
        }
        return result;
    }

    @Override
    public void setVideoOptions(int width, int height, int frameRate, long bitrate) {
        BRecorderJNI recorder = jni;
        if (recorder != null) {
            recorder.setVideoOptions(width, height, frameRate, bitrate);
        }
    }

    @Override
    public void setAudioOptions(int sampleRate, int channels, long bitrate, long bufferSize) {
        BRecorderJNI recorder = jni;
        if (recorder != null) {
            recorder.setAudioOptions(sampleRate, channels, bitrate, bufferSize);
        }
    }

    public void setVideoBitrate(long bitrate) {
        BRecorderJNI recorder = jni;
        if (recorder != null) {
            recorder.changeVideoBitrate(bitrate);
        }
    }

    @Override
    public void setListener(SessionStateListener listener) {
        BRecorderJNI recorder = jni;
        if (recorder != null) {
            recorder.setListener(listener);
        }
    }

    @Override
    public int pushAudioSamples(byte[] data, long size, long timestamp) {
        BRecorderJNI recorder = jni;
        int result;
        if (recorder != null) {
            result = recorder.supplyAudioSamples(data, size, timestamp);
        } else {
            result = -1;
        }
        return result;
    }

    @Override
    public void release() {
        BRecorderJNI recorder = jni;
        if (recorder != null) {
            recorder.release();
        }
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Both upload figures come from the native side and read 0.0 when it is null.
     */
    public double getUploadBandwidthKbps() {
        BRecorderJNI jniObj = jni;
        return (jniObj == null) ? 0.0 : jniObj.getCurrentUploadBandwidthKbps();
    }

    public double getUploadFps() {
        BRecorderJNI jniObj = jni;
        return (jniObj == null) ? 0.0 : jniObj.getCurrentUploadFps();
    }

    /**
     * Rate from the last 2 to 4 second window; 0.0 before one completes or after a gap of 4
     * seconds or more.
     */
    public double getMeasuredFps() {
        return measuredFps;
    }

}

// Stand-in for the Baidu recorder SDK's com.baidu.recorder.api.LiveConfig (not served by any registry):
// the settings LiveSession reads, filled by its Builder.
package com.baidu.recorder.api;

public class LiveConfig {
    private int videoWidth = 1280;
    private int videoHeight = 720;
    private int videoFPS = 25;
    private int initVideoBitrate = 1024000;
    private int cameraId = 0;
    private int cameraOrientation = 1;
    private int gopLengthInSeconds = 2;
    private int audioBitrate = 64000;
    private int audioSampleRate = 44100;
    private boolean audioEnabled = true;
    private boolean videoEnabled = true;
    private boolean energySaving = false;
    private float micGain = 1.0f;
    private float musicGain = 1.0f;
    private boolean qosEnabled = false;
    private int qosSensitivity = 5;
    private int maxVideoBitrate = 1024000;
    private int minVideoBitrate = 200000;

    public int getVideoWidth() { return videoWidth; }
    public int getVideoHeight() { return videoHeight; }
    public int getVideoFPS() { return videoFPS; }
    public int getInitVideoBitrate() { return initVideoBitrate; }
    public int getCameraId() { return cameraId; }
    public int getCameraOrientation() { return cameraOrientation; }
    public int getGopLengthInSeconds() { return gopLengthInSeconds; }
    public int getAudioBitrate() { return audioBitrate; }
    public int getAudioSampleRate() { return audioSampleRate; }
    public boolean isAudioEnabled() { return audioEnabled; }
    public boolean isVideoEnabled() { return videoEnabled; }
    public boolean isEnergySaving() { return energySaving; }
    public float getMicGain() { return micGain; }
    public float getMusicGain() { return musicGain; }
    public boolean isQosEnabled() { return qosEnabled; }
    public int getQosSensitivity() { return qosSensitivity; }
    public int getMaxVideoBitrate() { return maxVideoBitrate; }
    public int getMinVideoBitrate() { return minVideoBitrate; }

    public static class Builder {
        private final LiveConfig config = new LiveConfig();

        public Builder setCameraId(int v) { config.cameraId = v; return this; }
        public Builder setCameraOrientation(int v) { config.cameraOrientation = v; return this; }
        public Builder setVideoWidth(int v) { config.videoWidth = v; return this; }
        public Builder setVideoHeight(int v) { config.videoHeight = v; return this; }
        public Builder setVideoFPS(int v) { config.videoFPS = v; return this; }
        public Builder setInitVideoBitrate(int v) { config.initVideoBitrate = v; return this; }
        public Builder setAudioBitrate(int v) { config.audioBitrate = v; return this; }
        public Builder setAudioSampleRate(int v) { config.audioSampleRate = v; return this; }
        public Builder setGopLengthInSeconds(int v) { config.gopLengthInSeconds = v; return this; }
        public Builder setQosEnabled(boolean v) { config.qosEnabled = v; return this; }
        public Builder setMinVideoBitrate(int v) { config.minVideoBitrate = v; return this; }
        public Builder setMaxVideoBitrate(int v) { config.maxVideoBitrate = v; return this; }
        public Builder setQosSensitivity(int v) { config.qosSensitivity = v; return this; }

        public LiveConfig build() { return config; }
    }
}

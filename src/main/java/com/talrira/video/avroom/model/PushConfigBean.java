/*
 * Holds push-side settings: resolution text, bitrate, frame rate, camera choice, a
 * hardware-encoding value, three tuning integers (whitening, pink, beauty_param) and a push SDK
 * choice. The two constants give the meaning of push_hardware_decode, and isSupportHardWare
 * reduces that field to a boolean. Fields are independent, with no checks on ranges.
 */
package com.talrira.video.avroom.model;

import java.io.Serializable;

/**
 * 推流参数
 */
public class PushConfigBean implements Serializable {
    /**
     * 1 means hardware and 2 means software. Any other value, including the default 0, matches
     * neither.
     */
    public static final int DECODE_HARD=1;
    public static final int DECODE_SOFR=2;

    /**
     * 视频分辨率
     */
    private String resolution;
    /**
     * 视频码率
     */
    private int    bps;
    /**
     * 帧率
     */
    private int    fps;
    /**
     * 前置或后置摄像头
     */
    private int    camera;
    /**
     * 是否支持硬解编码
      */
    private int    push_hardware_decode;
    private int    whitening;
    private int    pink;
    private int    beauty_param;
    /**
     * 推流Sdk
     */
    private int push_sdk;

    public int getBeauty_param() {
        return beauty_param;
    }

    public int getBps() {
        return bps;
    }

    public int getCamera() {
        return camera;
    }

    public int getFps() {
        return fps;
    }

    public int getPink() {
        return pink;
    }

    public int getPush_hardware_decode() {
        return push_hardware_decode;
    }

    public int getPush_sdk() {
        return push_sdk;
    }

    public String getResolution() {
        return resolution;
    }

    public int getWhitening() {
        return whitening;
    }

    public void setBeauty_param(int beauty_param) {
        this.beauty_param = beauty_param;
    }

    public void setBps(int bps) {
        this.bps = bps;
    }

    public void setCamera(int camera) {
        this.camera = camera;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setPink(int pink) {
        this.pink = pink;
    }

    public void setPush_hardware_decode(int push_hardware_decode) {
        this.push_hardware_decode = push_hardware_decode;
    }

    public void setPush_sdk(int push_sdk) {
        this.push_sdk = push_sdk;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setWhitening(int whitening) {
        this.whitening = whitening;
    }
    /**
     * True only when push_hardware_decode is exactly 1. A value of 2, an unset 0 or any other
     * number gives false, so an unset field reads as no hardware support.
     */
    public boolean isSupportHardWare(){
        return push_hardware_decode==DECODE_HARD;
    }
}

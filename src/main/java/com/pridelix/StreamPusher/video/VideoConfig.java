/*
 * Carries the video settings used by the snapshot, filter and encoder code: size, frame rate,
 * mirroring, bitrate, profile and encoder choice. It also holds the SPS and PPS that
 * VideoHwEncoder.isReady fills in after probing the encoder. The two-argument constructor copies
 * most values from an EventDispatcher.
 */
package com.pridelix.StreamPusher.video;

import android.content.Context;

import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.camera.ResolutionUtil;
import com.pridelix.StreamPusher.sdk.SPManager;

public final class VideoConfig {
	public SPManager.VideoResolution resolution = SPManager.VideoResolution.VIDEO_RESOLUTION_540P;
	public SPManager.VideoRatio ratio = SPManager.VideoRatio.RATIO_FIT_SCREEN;
	public int orientation = 0;
	public int rotationDegrees = 0;
    public int width = 0;
    public int height = 0;
    public int frameRate = 15;
    public boolean mirror = false;
    
    public int bitrate = 1048576;
    public int keyFrameInterval = 90;
    public int profile = 0;
    
    public Context context;
    /**
     * Parameter sets are stored without their 4-byte start code and stay null until a probe
     * succeeds.
     */
    public byte[] sps;
    public byte[] pps;
    
    public boolean hardwareEncode = false;
    public boolean beautyEnabled;
    
    public VideoConfig() {
    	
    }
    
    public VideoConfig(Context applicationContext, EventDispatcher eventDispatcher) {
    	this.resolution = eventDispatcher.resolution;
    	this.ratio = eventDispatcher.ratio;
    	
    	// Height is the resolution's own value; width is derived from that resolution, the ratio
    	// and the application context.
    	this.height = this.resolution.getResolutionValue();
    	this.width = ResolutionUtil.computeWidth(applicationContext, eventDispatcher.resolution, eventDispatcher.ratio);

    	this.context = applicationContext;
    	
    	this.frameRate = eventDispatcher.frameRate;
    	this.mirror = eventDispatcher.mirror;
    	
    	this.bitrate = eventDispatcher.bitrate;
    	// Not copied from the dispatcher; VideoHwEncoder sets its own one-second key frame
    	// interval.
    	this.keyFrameInterval = 0;	
    	this.profile = eventDispatcher.profile;
    	
    	this.beautyEnabled = eventDispatcher.beautyEnabled;
    	int mode = eventDispatcher.mode;
    	this.hardwareEncode = eventDispatcher.hardwareEncode;
    }
}

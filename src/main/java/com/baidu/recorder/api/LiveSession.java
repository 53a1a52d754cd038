/*
 * Sets up a live streaming session that captures camera and microphone and pushes them to an RTMP
 * address, leaving transport, encoding and native library loading to a subclass. Callers build it
 * from a LiveConfig, bind a preview surface, call prepareSessionAsync, then startRtmpSession and
 * later stopRtmpSession, and finally destroyRtmpSession. Preparing, connecting and stopping each
 * run on their own background thread and report back through internalListener. That listener sends
 * statistics, runs a once-a-second adaptive bitrate timer while streaming, and forwards each event
 * to the caller's stateListener.
 */
package com.baidu.recorder.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;

import com.baidu.recorder.capture.AudioCapture;
import com.baidu.recorder.capture.VideoCaptureDevice;
import com.baidu.recorder.stat.SdkReporter;
import com.baidu.recorder.stat.StatRestClient;
import com.baidu.recorder.core.video.filter.BeautyFilter;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public abstract class LiveSession {
	protected AudioCapture audioCapture = null;
	protected VideoCaptureDevice videoCapture = null;
	/**
	 * Held weakly, so the session does not keep the Context reachable on its own; every statistics
	 * call dereferences it again with get().
	 */
	protected WeakReference contextRef = null;
	
	/**
	 * Receives events from the capture devices and the worker threads in this class. It adds
	 * statistics reporting and adaptive-bitrate timer management, then passes each event on to the
	 * caller's stateListener if one is set.
	 */
	protected SessionStateListener internalListener = new SessionStateListener() {
        @Override
        public void onSessionError(int errorCode) {
        	try {
        		StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
        		if (stat != null) stat.reportError(rtmpUrl, errorCode, "");
        	} catch (Exception e) {
        		Log.d("LiveSession", "StatRestClient exception:" + e.getMessage());
        	}
            // An error stops the bitrate timer, so the encoder bitrate is not adjusted after the
            // session has failed.
            if (statTimer != null) {
            	statTimer.cancel();
            	statTimer = null;
            }
            if (stateListener != null)
                stateListener.onSessionError(errorCode);
        }

        @Override
        public void onSessionPrepared(int errorCode) {
            if (stateListener != null)
                stateListener.onSessionPrepared(errorCode);
        }

        @Override
        public void onSessionStarted(int errorCode) {
            if (stateListener != null)
                stateListener.onSessionStarted(errorCode);

            if (qosEnabled) {
            	// Any timer left from an earlier start is cancelled first, so only one adjustment
            	// task runs at a time.
            	if (statTimer != null) {
                    statTimer.cancel();
                    statTimer = null;
                }
                statTimer = new Timer();
                // Runs every 1000 ms after a first delay of 1000 ms. The sample counters are
                // fields of this task, so each new timer starts with an empty window.
                statTimer.schedule(new TimerTask() {
                    private int sampleCount = 0;
                    private double sumBuffer = 0;
                    private double sumLatency = 0;
                    @Override
                    public void run() {
                    	if (!qosEnabled) {
                    		if (statTimer != null) {
                                statTimer.cancel();
                                statTimer = null;
                            }
                    		return;
                    	}
                    	
                        if(videoEnabled){
                        	double bufferLevel = getUploadBufferLevel();
                        	double latency = getUploadLatency();
                        	// Only readings where both values are positive are counted; other
                        	// ticks are skipped without clearing the window.
                        	if (bufferLevel > 0 && latency > 0){
                        		sampleCount ++;
                        		sumBuffer += bufferLevel;
                        		sumLatency += latency;
                        		// The window closes after qosSensitivity + 1 samples, about six
                        		// seconds for the default of 5. The sums are then averaged and
                        		// reset.
                        		if (sampleCount > qosSensitivity) {
                        			double avgBuffer = sumBuffer / sampleCount;
                        			double avgLatency = sumLatency / sampleCount;
                        			// relative deviation of the buffer level from the latency
                        			double bufferLatencyRate = (avgBuffer - avgLatency) / avgLatency;
                        			sumBuffer = 0;
                        			sumLatency = 0;
                        			sampleCount = 0;
                        			
                        			double currentVideoBitrate = -1;
                        			int lastVideoBitrate = videoBitrate;
                        			// For example, an average buffer of 60 and an average latency
                        			// of 100 give (60 - 100) / 100 = -0.4. At 1024000 bps that
                        			// halves the bitrate to max(512000, 200000) = 512000. A rate
                        			// above -0.1 raises it by 10% up to maxVideoBitrate. A rate
                        			// from -0.3 to -0.1 leaves currentVideoBitrate at -1, so
                        			// nothing changes.
                        			if (bufferLatencyRate < -0.3) {
                        				currentVideoBitrate = Math.max(videoBitrate * 0.5, minVideoBitrate);
                        			} else if (bufferLatencyRate > -0.1) {
                        				currentVideoBitrate = Math.min(videoBitrate * 1.1, maxVideoBitrate);
                        			}
                        			// A value already at its clamp, such as 1024000 * 1.1 capped
                        			// back to a maximum of 1024000, equals videoBitrate and is not
                        			// applied again.
                        			if (currentVideoBitrate > 0 && currentVideoBitrate != videoBitrate) {
                        				videoBitrate = (int)currentVideoBitrate;
                        				Log.d("LiveSession", "timer current mVideoBitrate=" + videoBitrate);
                        				// videoBitrate is in bits per second and the encoder takes
                        				// kbps, so 512000 is passed as 512.
                        				setEncoderBitrate(videoBitrate / 1000);
                        			}
                        			
                        			if (videoBitrate != lastVideoBitrate) {                        				
                        				try {
                            				StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
                            				if (stat != null) {
                            					JSONObject o1 = new JSONObject();
                                    			o1.put("fromBitrate", lastVideoBitrate);
                                    			o1.put("toBitrate", videoBitrate);
                                    			stat.reportBitrate(rtmpUrl, o1);
                            				}
                                   	 	} catch (Exception e) {
        		                    		Log.d("LiveSession", "StatRestClient exception:" + e.getMessage());
        		                    	}
                        				
                        				// Code 1 reports a raised bitrate and code 2 a lowered
                        				// one; the second argument is the new bitrate in bits per
                        				// second.
                        				if (infoListener != null) {
                                            int code = 1;
                                            if (lastVideoBitrate > videoBitrate) {
                                            	code = 2;
                                            }
                                            infoListener.onInfo(code, videoBitrate);
        				                }
                        			}
                        		}
                            }                          	
                        } else {
                        	// While video is off, any partial window is dropped, so samples from
                        	// before and after the pause are never averaged together.
                        	sampleCount = 0;
                			sumBuffer = 0;
                			sumLatency = 0;
                        }
                    }
                } ,1000, 1000);
            }
            
            //stat
            try {
			    // Sends one snapshot of the starting configuration. The channel count is fixed at
			    // 2 and both continuous focus and exposure flags are fixed at false, whatever the
			    // capture devices use.
			    StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
			    if (stat != null) {
			    	JSONObject o = new JSONObject();
			    	o.put("videoEnabled", videoEnabled);
			        o.put("videoWidth", adaptedVideoWidth);
			        o.put("videoHeight", adaptedVideoHeight);
			        o.put("bitrate", videoBitrate);
			        o.put("fps", videoFps);
			        // The profile label comes only from energySaving: "main" when it is set,
			        // "high" otherwise.
			        o.put("profile", (energySaving ? "main" : "high"));
			        o.put("gopLength", gopLengthSeconds);
			        o.put("audioEnabled", audioEnabled);
			        o.put("audioBitrate", audioBitrate);
			        o.put("audioChannelCount", 2);
			        o.put("audioSampleRate", audioSampleRate);
			        o.put("cameraDevice", (cameraId == 1 ? "front" : "back"));
			        o.put("cameraOrientation", (cameraOrientation == 2 ? "landscape" : "portrait"));
			        o.put("torch", torchEnabled);
			        o.put("continuousAutofocus", false);
			        o.put("continuousExposure", false);
			        o.put("micGain", micGain);
			        o.put("useAdaptiveBitrate", qosEnabled);
			        o.put("sensibility", qosSensitivity);
			        o.put("maxBitrate", maxVideoBitrate);
			        o.put("minBitrate", minVideoBitrate);
			    	stat.reportStart(rtmpUrl, o);
			    }
        	} catch (Exception e) {
        		Log.d("LiveSession", "StatRestClient exception:" + e.getMessage());
        	}
        }

        @Override
        public void onSessionStopped(int errorCode) {
        	try {
        		// The end report is sent before the timer is cancelled and before the caller is
        		// notified.
        		StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
        		if (stat != null) {
        			JSONObject o = new JSONObject();
        			stat.reportEnd(rtmpUrl, o);
        		}
        	} catch (Exception e) {
        		Log.d("LiveSession", "StatRestClient exception:" + e.getMessage());
        	}
            if (statTimer != null) {
            	statTimer.cancel();
            	statTimer = null;
            }
            if (stateListener != null)
                stateListener.onSessionStopped(errorCode);
        }
    };
    SessionStateListener stateListener = null;
    SessionInfoListener infoListener = null;	
	/**
	 * Volatile because the worker threads write these flags and the caller's thread reads them.
	 */
	protected volatile boolean prepared = false;
    protected volatile boolean streaming = false;
    private volatile boolean starting = false;
    protected int zoomFactor = 0;
    
    /**
     * These are defaults that the constructor overwrites from the config. After preparing, width
     * and height take the size the camera actually opened.
     */
    protected int adaptedVideoWidth = 1280;
    protected int adaptedVideoHeight = 720;
    /**
     * In bits per second. The adaptive timer changes it while streaming, so the start report shows
     * the value at connect time.
     */
    protected int videoBitrate = 1024000;
    protected int videoFps = 25;
    protected int gopLengthSeconds = 2;
    protected int cameraId = 0;
    protected int audioBitrate = 64000;
    protected int audioSampleRate = 44100;
    protected int cameraOrientation = 1;
    protected boolean energySaving = false;
    
    volatile boolean videoEnabled = true;
    volatile boolean audioEnabled = true;
    boolean torchEnabled = false;
    protected float micGain = 1.0f;
    protected float musicGain  = 1.0f;
    volatile boolean qosEnabled = false;
    /**
     * Number of one-second samples, minus one, averaged before each bitrate decision.
     */
    int qosSensitivity = 5;
    int maxVideoBitrate = 1024000;
    int minVideoBitrate = 200000;
    private BeautyFilter beautyFilter = null;

    String rtmpUrl;
    /**
     * Static, so one key is shared by every session. The constructor reads it once, so setAk must
     * be called before a session is built for that session to pass it on.
     */
    private static String accessKey = "";
    /**
     * Created in onSessionStarted only when qosEnabled is set. Cancelled and cleared on error,
     * stop or restart.
     */
    Timer statTimer;

	public LiveSession(Context context, LiveConfig config) {
		// Runs before any capture object is built, ahead of all other set-up.
		loadLibraries();
		contextRef = new WeakReference(context);

		//setup states
		this.prepared = false;
        this.streaming = false;
        this.zoomFactor = 0;     
        
        //setup video
        adaptedVideoWidth = config.getVideoWidth();
        adaptedVideoHeight = config.getVideoHeight();
        videoFps = config.getVideoFPS();
        videoBitrate = config.getInitVideoBitrate();
        cameraId = config.getCameraId();
        gopLengthSeconds = config.getGopLengthInSeconds();
        //setup audio
        audioBitrate = config.getAudioBitrate();
        cameraOrientation = config.getCameraOrientation();
        audioSampleRate = config.getAudioSampleRate();
        // The recorder is only constructed here; it is opened later by prepareSessionAsync.
        audioCapture = new AudioCapture(null, audioSampleRate);
        audioEnabled= config.isAudioEnabled();
        audioCapture.setRecording(audioEnabled);
        
        // A cameraOrientation of 1 is passed as true, and any other value as false. The same
        // mapping is used again when the camera is opened.
        videoCapture = new VideoCaptureDevice(null,adaptedVideoWidth,adaptedVideoHeight,videoFps,cameraId,(cameraOrientation == 1 ? true : false),context);
        videoEnabled = config.isVideoEnabled();
        videoCapture.setRecording(videoEnabled);
        
        energySaving = config.isEnergySaving();
        micGain = config.getMicGain();
        musicGain = config.getMusicGain();
        qosEnabled  = config.isQosEnabled();
    	qosSensitivity = config.getQosSensitivity();
    	maxVideoBitrate = config.getMaxVideoBitrate();
    	minVideoBitrate = config.getMinVideoBitrate();

        try {
	    	// Fails if the Context has already been collected; the exception is logged and
	    	// construction continues.
	    	SdkReporter ins = SdkReporter.getInstance(((Context)(contextRef.get())).getApplicationContext());
	    	if (ins != null) {
	    		ins.setAccessKey(accessKey);
	    		ins.setSdkVersion("2.1.4");
	    	}
    	} catch (Exception e) {
    		Log.d("LiveSession", "" + e.getMessage());
    	}
	}
    
	protected abstract void loadLibraries();
	/**
	 * Takes kbps, not the bits per second held in videoBitrate.
	 */
	protected abstract void setEncoderBitrate(int kbps);
    protected abstract boolean connect(String url);
    protected abstract double getUploadBufferLevel();
    protected abstract double getUploadLatency();
    protected abstract void startCapture();
    protected abstract void stopCapture();
    
    public static String getAk() {
		return accessKey;
	}
    
	public static void setAk(String aK) {
		accessKey = aK;
	}
	
	/**
	 * Registers the video device as the surface callback, so the camera follows the preview
	 * surface's lifecycle. It must be called before the surface is created to receive its first
	 * events.
	 */
	public void bindPreviewDisplay(SurfaceHolder paraSuface) {
        paraSuface.addCallback(videoCapture);
        paraSuface.setType(3);
    }
	
	public boolean canSwitchCamera() {
        return videoCapture.hasMultipleCameras();
    }
	
	public void cancelZoomCamera() {
        // zoomFactor is reset only when the camera accepts zoom 0.
        boolean ret = videoCapture.setZoom(0);
        if (ret)
            zoomFactor = 0;
    }
	
	 /**
	  * Each device is released in its own try block, so a failure closing the camera does not skip
	  * releasing the recorder. Both references are nulled afterwards, and prepared is cleared so
	  * the session cannot be restarted.
	  */
	 public void destroyRtmpSession() {
	        Log.d("LiveSession", "Destroying RtmpSession...");
	        this.prepared = false;
	        try {
	        	if (videoCapture != null) {
	        		videoCapture.releaseCamera();
	        		videoCapture.destroy();
	        		videoCapture = null;
		        }
	        } catch (Exception e) {
	        	Log.d("LiveSession", "destroyRtmpSession close videodevice: " + e.getMessage());
	        }
	        try {
	        	if (audioCapture != null) {
	        		audioCapture.releaseRecorder();
	        		audioCapture.destroy();
	        		audioCapture = null;
	        	}
	        } catch (Exception e) {
	        	Log.d("LiveSession", "destroyRtmpSession close audiodevice: " + e.getMessage());
	        }
	    }
	 
	 public void enableDefaultBeautyEffect(boolean paramBoolean) {
		 if (videoCapture !=null) {
			 videoCapture.setFilterEnabled(paramBoolean);
		 }
	 }
	 
	 public void focusToPosition(int x, int y) {
		 videoCapture.focusAt(x, y);
	 }
	 
	 public int getAdaptedVideoHeight() {
	        return adaptedVideoHeight;
	    }
	 
	 public int getAdaptedVideoWidth() {
	        return adaptedVideoWidth;
	    }
	 
	 public abstract double getCurrentUploadBandwidthKbps();
	 
	 public int getCurrentZoomFactor() {
	        return zoomFactor;
	    }
	 
	 public int getMaxZoomFactor() {
	        return videoCapture.getMaxZoom();
	    }
	 
	 public boolean isPreviewSizeSupported(int width, int height) {
	        // Accepts every size; the size actually used is whatever the camera reports after
	        // opening.
	        return true;
	    }
	 
    /**
     * Does nothing if the session is already prepared. Otherwise it attaches internalListener to
     * both devices and opens them on a new thread.
     */
    public void prepareSessionAsync() {
        if (prepared)
            return;
        videoCapture.setSessionListener(internalListener);
        audioCapture.setSessionListener(internalListener);
        new Thread(new Runnable() {
            public void run() {
                // The recorder is opened before the camera. Either failure reports error -1 and
                // leaves prepared false.
                if (!audioCapture.openRecorder()) {
                    if (internalListener != null)
                        internalListener.onSessionError(-1);
                    return;
                }
                if (!videoCapture.openCamera(adaptedVideoWidth, adaptedVideoHeight, videoFps, cameraId,(cameraOrientation == 1 ? true : false)))
                {
                    if (internalListener != null)
                        internalListener.onSessionError(-1);
                    return;
                }
                // The camera may open at a size other than the one requested, so the reported size
                // replaces the configured one before anyone is notified.
                adaptedVideoWidth = videoCapture.getWidth();
                adaptedVideoHeight = videoCapture.getHeight();
                prepared = true;
                if (internalListener != null)
                    internalListener.onSessionPrepared(0);
            }
        }).start();
    }
    
    public void setAudioEnabled(boolean enabled) {
    	// After destroyRtmpSession has nulled the recorder, this does nothing and records no
    	// statistic.
    	if (audioCapture != null) {
    		audioEnabled = enabled;
    		audioCapture.setRecording(enabled);
    		
    		//stat
    		try {
    	    	StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
    			if (stat != null) {
    				stat.recordToggle(2, enabled ? 201 : 202);
    			}
    		} catch (Exception e) {
    			Log.d("LiveSession", "StatRestClient addSwitchAction exception:" + e.getMessage());
    		}
    	}
    }
    
    public void setBeautyEffectLevel(float b, float w, float c) {      
        if (videoCapture !=null) {
       	 // Each level is clamped to 0..1, so 1.3 becomes 1 and -0.2 becomes 0.
       	 if (b < 0) b = 0;
       	 else if (b > 1) b = 1;
       	 if (w < 0) w = 0;
       	 else if (w > 1) w = 1;
       	 if (c < 0) c = 0;
       	 else if (c > 1) c = 1;
       	 videoCapture.setColorParams(b, w, c);
        }
   }
    
    public void setBeautyEffectLevelEnum(int effectLevelEnum) {
    	// Values outside 0..4 are logged and ignored. Level 0 returns with no change and no
    	// statistic, and levels 1 to 4 each apply a fixed set of three levels.
    	if (effectLevelEnum < 0 || effectLevelEnum > 4) {
    		Log.e("LiveSession", "setBeautyEffectLevelEnum effectLevelEnum should be LiveConfig.BEAUTY_EFFECT_LEVEL_XXXXX");
    		return;
    	}
    	if (effectLevelEnum == 0) {
    		return;
    	}
    	float b = 0;
    	float w = 0;
    	float c = 0;
    	if (effectLevelEnum == 1) {
    		b = 0.4f; w = 0.55f; c = 0.05f;
    	} else if (effectLevelEnum == 2) {
    		b = 0.65f; w = 0.35f; c = 0.45f;
    	} else if (effectLevelEnum == 3) {
    		b = 0.6f; w = 0.35f; c = 0.95f;
    	} else if (effectLevelEnum == 4) {
    		b = 0.65f; w = 0.8f; c = 0.65f;
    	} 
    	setBeautyEffectLevel(b, w, c);
    	
    	//stat
		try {
	    	StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
			if (stat != null) {
				stat.recordToggle(5, effectLevelEnum);
			}
		} catch (Exception e) {
			Log.d("LiveSession", "StatRestClient addSwitchAction exception:" + e.getMessage());
		}
    }
    
    public boolean setCameraZoomLevel(int zoomLevel) {
        // zoomFactor and the statistic change only when the camera accepts the level, so a
        // rejected step leaves the counter where it was.
        boolean ret = videoCapture.setZoom(zoomLevel);
        if (ret){
            zoomFactor = zoomLevel;
            //stat
            try {
    	    	StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
    			if (stat != null) {
    				stat.recordToggle(6, zoomLevel);
    			}
    		} catch (Exception e) {
    			Log.d("LiveSession", "StatRestClient addSwitchAction exception:" + e.getMessage());
    		}
        }
        return ret;
    }
    
    public void setInfoListener(SessionInfoListener listener) {
    	infoListener = listener;
    }
    
    public void setStateListener(SessionStateListener listener) {
    	stateListener = listener;
    }
    
    public void setVideoEnabled(boolean enabled) {
    	if (videoCapture != null) {
    		videoEnabled = enabled;
    		videoCapture.setRecording(enabled);
    		
    		//stat
    		try {
    	    	StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
    			if (stat != null) {
    				stat.recordToggle(1, enabled ? 101 : 102);
    			}
    		} catch (Exception e) {
    			Log.d("LiveSession", "StatRestClient addSwitchAction exception:" + e.getMessage());
    		}
    	}
    }
    
    public synchronized boolean startRtmpSession(final String url) {
        // Starting needs a prepared session that is not already streaming or starting and a
        // non-empty URL; false means nothing was tried.
        if (!prepared || streaming || starting || TextUtils.isEmpty(url)) 
            return false;
        // Set while the lock is still held, so a second call made during the slow connect returns
        // false.
        starting = true;

        Log.d("LiveSession", "Starting RtmpSession...");
        
        try {
	    	// Stored before the worker starts because every later statistics report sends this
	    	// URL.
	    	rtmpUrl = url;
	    	SdkReporter ins = SdkReporter.getInstance(((Context)(contextRef.get())).getApplicationContext());
	    	if (ins != null) {
	    		ins.setRtmpUrl(rtmpUrl);
	    	}
    	} catch (Exception e) {
    		Log.d("LiveSession", "" + e.getMessage());
    	}
        
        new Thread(new Runnable() {
            public void run() {
                //connect rtmpserver
                if (!connect(url)){
                	starting = false;
                	if (internalListener != null) {
                		internalListener.onSessionError(-2);
                	}
                	return;
                }
                
                // streaming is set before starting is cleared, so another caller always sees at
                // least one of them true and cannot start twice.
                streaming = true;
                starting = false;
                // Audio and video get the same start time, so both streams' timestamps count from
                // one origin.
                long startTs = System.nanoTime();
                audioCapture.setStartTimestamp(startTs);
                videoCapture.setStartTime(startTs);
                startCapture();
                if (internalListener != null)
                    internalListener.onSessionStarted(0);
            }
        }).start();
        return true;
    }

    /**
     * Returns true as soon as the stop thread is launched. streaming stays true until stopCapture
     * has finished, so a new start is refused until then.
     */
    public boolean stopRtmpSession() {
        if (!prepared || !streaming)
            return false;

        Log.d("LiveSession", "Stopping RtmpSession...");

        new Thread(new Runnable() {
            public void run() {
                stopCapture();

                streaming = false;

                if (internalListener != null)
                    internalListener.onSessionStopped(0);
            }
        }).start();
        return true;
    }
    
    public void switchCamera(int facing) {
    	// Switching also resets zoomFactor to 0 without asking the camera, whatever zoom it had
    	// before.
    	cameraId = facing;
        videoCapture.setFacing(facing);
        zoomFactor = 0;
        //stat
        try {
	    	StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
			if (stat != null) {
				stat.recordToggle(4, (facing == 1 ? 401 : 402));
			}
		} catch (Exception e) {
			Log.d("LiveSession", "StatRestClient addSwitchAction exception:" + e.getMessage());
		}
    }
    
    public void toggleFlash(boolean paramBoolean) {
    	// The torch flag is stored even if the camera cannot light, because the start report reads
    	// this field and not the device.
    	torchEnabled = paramBoolean;
    	videoCapture.setTorch(paramBoolean);
    	 
    	//stat
        try {
	    	StatRestClient stat = StatRestClient.getInstance((Context)(contextRef.get()));
			if (stat != null) {
				stat.recordToggle(3, (paramBoolean ? 301 : 302));
			}
		} catch (Exception e) {
			Log.d("LiveSession", "StatRestClient addSwitchAction exception:" + e.getMessage());
		}
     }
    
    public boolean zoomInCamera() {
        // Steps from the stored zoomFactor. Zooming out from 0 asks for -1, and the camera decides
        // whether to accept it.
        return setCameraZoomLevel(zoomFactor + 1);
    }

    public boolean zoomOutCamera() {
        return setCameraZoomLevel(zoomFactor - 1);
    }
}

/*
 * Runs one process-wide live streaming pipeline: a camera video source, microphone capture through
 * an audio filter chain, video and audio encoders, an RTMP pusher and a recording muxer. Most
 * public methods do not touch the pipeline themselves. They pack their arguments into a UserEvent
 * with a numeric id and post it on EventBus2, and the static methods that take a PushManager do
 * the work against its fields. init must run first: it builds the settings and media configs,
 * registers five subscribers and posts event 0, and until then every post returns false. Pushing
 * starts the RTMP pusher before the encoders, and stopping halts the encoders before the pusher.
 */
package com.pridelix.StreamPusher;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cnc.cad.validsdk.ValidParam;
import cnc.cad.validsdk.ValidSdk;

import com.pridelix.StreamPusher.audio.AudioCapture;
import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.audio.AudioHwEncoder;
import com.pridelix.StreamPusher.audio.AudioSwEncoder;
import com.pridelix.StreamPusher.audio.filter.AudioFilterManager;
import com.pridelix.StreamPusher.audio.filter.AudioParams;
import com.pridelix.StreamPusher.camera.CameraHelper;
import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.ErrorEvent;
import com.pridelix.StreamPusher.event.EventBus2;
import com.pridelix.StreamPusher.eventbus.EventSubscriber;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.eventbus.ProgressEvent;
import com.pridelix.StreamPusher.eventbus.StatusEvent;
import com.pridelix.StreamPusher.eventbus.UserEvent;
import com.pridelix.StreamPusher.muxer.FFmpegMuxer;
import com.pridelix.StreamPusher.muxer.GIFMuxer;
import com.pridelix.StreamPusher.muxer.MuxerParameters;
import com.pridelix.StreamPusher.rtmp.RtmpPusher;
import com.pridelix.StreamPusher.sdk.SPConfig;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.sdk.SPVideoFilter;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.video.CameraSource;
import com.pridelix.StreamPusher.video.VideoConfig;
import com.pridelix.StreamPusher.video.VideoHwEncoder;
import com.pridelix.StreamPusher.video.VideoSurfaceEncoder;
import com.pridelix.StreamPusher.video.VideoSwEncoder;

import java.io.File;
import java.util.Date;
import java.util.List;

public class PushManager {


    static {
        // Both native libraries load once, when the class is first touched, so they are present
        // before any instance or encoder exists.
        System.loadLibrary("rtmp");
        System.loadLibrary("adapter");
    }

    /**
     * Built lazily by getInstance; the private constructor leaves every component null until init
     * fills them.
     */
    private static PushManager instance;
    /**
     * Holds the application context, never an Activity. It is set only on the first init, and
     * authentication and VideoConfig read it.
     */
    public static Context appContext;

    /**
     * Live flags such as isPushing, isMute, hasVideo, hasAudio and the chosen filter. Outside code
     * gets a clone from getPushState, never this object.
     */
    SPManager.PushState pushState = new SPManager.PushState();

    // 线程同步锁
    final Object encoderLock = new Object();
    /**
     * Guards mediaEventReceiver. init creates the receiver and sendEvent posts under this same
     * lock, so a post never sees a half-registered receiver.
     */
    private final Object eventLock = new Object();

    /**
     * Built from the SPConfig in init. Almost every static worker reads it, so they all assume
     * init has run.
     */
    EventDispatcher settings = null;
    VideoConfig videoSource = null;
    AudioConfig audioSource = null;
    /**
     * Recording limits and output naming. init recreates it, and setConfigIndeed pushes new limits
     * into it.
     */
    MuxerParameters recordManager = null;

    // encoder
    Encoder videoEncoder = null;
    Encoder audioEncoder = null;

    // sources and audio filter
    FilterController videoController = null;
    /**
     * Audio capture object created by initAudioSource. It is non-null only together with
     * audioFilter, and releaseAudioLoop relies on that pairing.
     */
    FilterController loopController = null;
    AudioFilterManager audioFilter = null;

    // rtmp push manager.
    RtmpPusher rtmpPusher = new RtmpPusher();
    private ValidParam authParam = null;
    /**
     * The muxer from the latest startRecord. It is never cleared, so stopRecord keeps acting on
     * the last one.
     */
    private BaseMuxer activeMuxer;

    // 事件接收器
    private EventSubscriber mediaEventReceiver = null;
    private EventSubscriber statusEventReceiver = null;
    private EventSubscriber authEventReceiver = null;
    private EventSubscriber streamEventReceiver = null;
    private EventSubscriber pushEventReceiver = null;

    private PushManager() {
    }

    /**
     * Double-checked creation on the class lock. After the first call, later calls return the same
     * instance without locking.
     */
    public static PushManager getInstance() {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts a UserEvent carrying id, the media flag and the payload. It returns false without
     * posting while mediaEventReceiver is null, which is the case before init. Otherwise it
     * returns whatever post() reports.
     */
    private boolean sendEvent(int id, boolean isMediaEvent, Object param) {
        boolean result = false;
        synchronized (eventLock) {
            if (mediaEventReceiver != null) {
                BusEvent event = UserEvent.create(id, isMediaEvent);
                event.payload = param;
                result = event.post();
            }
        }
        return result;
    }

    /**
     * Volume changes only reach an audio filter that exists. Without audio capture the call does
     * nothing.
     */
    static void setMicVolumeIndeed(PushManager manager, float volume) {
        AudioFilterManager audioFilter = manager.audioFilter;
        if (audioFilter != null) {
            audioFilter.setVolume(volume);
        }
    }

    static void showWaterMarkTimeIndeed(PushManager manager, float xoffset, float yoffset, float size, int color, float alpha) {
        ALog.d("Manager", "showWaterMarkTimeIndeed 1");
        FilterController controller = manager.videoController;
        // initVideoSource only ever stores a CameraSource here, which is why this cast holds.
        if (controller != null) {
            ((CameraSource) controller).showWaterMarkTime(xoffset, yoffset, size, color, alpha);
        }
        ALog.d("Manager", "showWaterMarkTimeIndeed 2");
    }

    /**
     * pushState.filter is updated only when a controller applied the filter, so the state never
     * reports a filter that was not set.
     */
    static void switchFilterIndeed(PushManager manager, SPManager.FilterType filterType) {
        ALog.d("Manager", "switchFilterIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.switchFilter(filterType);
            manager.pushState.filter = filterType;
        }
        ALog.d("Manager", "switchFilterIndeed 2");
    }

    static void setFilterIndeed(PushManager manager, SPVideoFilter videoFilter) {
        ALog.d("Manager", "setFilterIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.setVideoFilter(videoFilter);
        }
        ALog.d("Manager", "setFilterIndeed 2");
    }

    static void setBackgroundMusicIndeed(PushManager manager, String musicFile) {
        AudioFilterManager audioFilter = manager.audioFilter;
        if (audioFilter != null) {
            audioFilter.setBackgroundMusic(musicFile);
        }
    }

    static void showWaterMarkLogoIndeed(PushManager manager, String path, float xOffset, float yOffset, float w, float h, float alpha) {
        ALog.d("Manager", "showWaterMarkLogoIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            ((CameraSource) controller).showWaterMarkLogo(path, xOffset, yOffset, w, h, alpha);
        }
        ALog.d("Manager", "showWaterMarkLogoIndeed 2");
    }

    /**
     * Takes a raw List and hands it straight to the controller. Element type checks, if any,
     * happen there.
     */
    static void setFiltersIndeed(PushManager manager, List filters) {
        ALog.d("Manager", "setFilterIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.setVideoFilters(filters);
        }
        ALog.d("Manager", "setFilterIndeed 2");
    }

    /**
     * Returns false and changes nothing while pushing. Otherwise it applies the URL, bitrate,
     * frame rate and recording limits and returns true. isPushing is checked again at each step
     * because this runs when the event is handled, after the public setConfig check.
     */
    static boolean setConfigIndeed(PushManager manager, SPConfig config) {
        if (!manager.pushState.isPushing) {
            String rtmpUrl = config.getRtmpUrl();
            ALog.d("Manager", "setUrlIndeed 1");
            if (!manager.pushState.isPushing) {
                // The URL goes to settings, to the pusher and to EventDispatcher's static current
                // URL. prepareRtmpPusher later reads the one in settings.
                manager.settings.rtmpUrl = rtmpUrl;
                manager.rtmpPusher.setUrl(rtmpUrl);
                EventDispatcher.setCurrentRtmpUrl(rtmpUrl);
            }
            ALog.d("Manager", "setUrlIndeed 2");
            EventDispatcher.setCurrentRtmpUrl(config.getRtmpUrl());

            int videoBitrate = config.getVideoBitrate();
            ALog.d("Manager", "setVideoBitrateIndeed 1");
            // Bitrate is applied only when a video source exists. Audio-only setups keep their
            // previous settings.videoBitrate.
            if (!manager.pushState.isPushing && manager.videoSource != null) {
                // The clamp uses the autoBitrate value already in settings. The new config's flag
                // is stored only further down.
                if (manager.settings.autoBitrate) {
                    // 码率限制在当前分辨率允许的范围内
                    SPManager.VideoResolution resolution = null;
                    switch (manager.settings.videoResolutionX) {
                        case VIDEO_RESOLUTION_360P:
                            resolution = SPManager.VideoResolution.VIDEO_RESOLUTION_360P;
                            break;
                        case VIDEO_RESOLUTION_480P:
                            resolution = SPManager.VideoResolution.VIDEO_RESOLUTION_480P;
                            break;
                        case VIDEO_RESOLUTION_540P:
                            resolution = SPManager.VideoResolution.VIDEO_RESOLUTION_540P;
                            break;
                        case VIDEO_RESOLUTION_720P:
                            resolution = SPManager.VideoResolution.VIDEO_RESOLUTION_720P;
                            break;
                    }
                    // Resolutions outside the four listed cases leave resolution null, and the
                    // requested bitrate passes through unclamped.
                    if (resolution != null) {
                        if (videoBitrate < resolution.getMinBitrate()) {
                            videoBitrate = resolution.getMinBitrate();
                        } else if (videoBitrate > resolution.getMaxBitrate()) {
                            videoBitrate = resolution.getMaxBitrate();
                        }
                    }
                }
                manager.settings.videoBitrate = videoBitrate;
                manager.videoSource.bitrate = videoBitrate;
                // Announces the bitrate finally applied, after clamping, as a string in InfoEvent
                // 5308.
                BusEvent event = InfoEvent.create(5308);
                event.message = String.valueOf(videoBitrate);
                event.post();
            }
            ALog.d("Manager", "setVideoBitrateIndeed 2");

            int fps = config.getFps();
            boolean varFramerate = config.isVarFramerate();
            ALog.d("Manager", "setFpsIndeed 1");
            if (!manager.pushState.isPushing) {
                VideoConfig videoSource = manager.videoSource;
                if (videoSource != null) {
                    // Frame rate is held to 5..30. For example, 60 becomes 30, and 0 or 2 become
                    // 5.
                    if (fps < 5) {
                        fps = 5;
                    } else if (fps > 30) {
                        fps = 30;
                    }
                    EventDispatcher settings = manager.settings;
                    settings.fps = fps;
                    videoSource.fps = fps;
                    settings.varFramerate = varFramerate;
                    videoSource.varFramerate = varFramerate;
                }
            }
            ALog.d("Manager", "setFpsIndeed 2");

            // This part runs whenever not pushing, even without a video source. It only touches
            // the source when one exists.
            manager.settings.autoBitrate = config.isAutoBitrate();
            VideoConfig videoSource = manager.videoSource;
            if (videoSource != null) {
                videoSource.hardwareEncode = config.isAutoBitrate();
            }
            manager.settings.maxRecordFileSize = config.getMaxRecordFileSize();
            manager.settings.maxRecordDuration = config.getMaxRecordDuration();
            manager.settings.gifMaxRecordDuration = config.getGIFMaxRecordDuration();
            manager.settings.recordVideoType = config.getRecordVideoType();
            // Limits go both into settings, which a recreated MuxerParameters is built from, and
            // into the live recordManager.
            MuxerParameters recordManager = manager.recordManager;
            if (recordManager != null) {
                recordManager.setMaxRecordFileSize(config.getMaxRecordFileSize());
                manager.recordManager.setMaxRecordDuration(config.getMaxRecordDuration());
                manager.recordManager.setGifMaxRecordDuration(config.getGIFMaxRecordDuration());
                manager.recordManager.setRecordVideoType(config.getRecordVideoType());
            }
            FilterController controller = manager.videoController;
            // A controller exists only when videoSource was non-null in initVideoSource, so
            // currentSource is expected to be non-null here.
            if (controller != null) {
                VideoConfig currentSource = manager.videoSource;
                ((CameraSource) controller).setFrameRate(currentSource.fps, currentSource.varFramerate);
            }
            return true;
        }
        return false;
    }

    /**
     * Always destroys the old controller before replacing it. Two camera sources never hold the
     * camera at once.
     */
    static void initVideoSource(PushManager manager) {
        ALog.i("Manager", "initVideoSource ...");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.destroy();
        }
        if (manager.videoSource != null) {
            ALog.i("Manager", "initVideoSource 2 ...");
            // The new source draws on the settings' surface view. With video disabled the
            // controller stays null, and every camera call becomes a no-op.
            manager.videoController = new CameraSource(manager.videoSource);
            manager.videoController.setSurfaceView(manager.settings.surfaceView);
            return;
        }
        manager.videoController = null;
    }

    static void flashCameraIndeed(PushManager manager, int isOpen) {
        ALog.d("Manager", "flashCameraIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.switchFlash(isOpen);
        }
        ALog.d("Manager", "flashCameraIndeed 2");
    }

    /**
     * encoderMode 0 picks a hardware path by API level: the surface encoder on 18 and up, the
     * buffer encoder on 16 and 17. Mode 1 picks the software encoder, and any other mode yields
     * null. A null encoder is reported as StatusEvent 1101.
     */
    static void initVideoEncoder(PushManager manager) {
        EventDispatcher settings = manager.settings;
        if (!settings.hasVideo) {
            manager.videoEncoder = null;
            return;
        }
        int encoderMode = settings.encoderMode;
        if (encoderMode == 0) {
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 18) {
                manager.videoEncoder = new VideoSurfaceEncoder(manager.videoSource, manager.settings.surfaceView);
            } else if (sdkInt >= 16) {
                manager.videoEncoder = new VideoHwEncoder(manager.videoSource);
            }
        } else if (encoderMode != 1) {
            manager.videoEncoder = null;
        } else {
            manager.videoEncoder = new VideoSwEncoder(manager.videoSource);
        }
        Encoder videoEncoder = manager.videoEncoder;
        if (videoEncoder != null) {
            // The encoder takes its frames from the current videoController, so initVideoSource
            // has to run before this.
            videoEncoder.setSource(manager.videoController).prepare();
            return;
        }
        ALog.e("Manager", "encoderMode =" + manager.settings.encoderMode + " error mode!");
        BusEvent event = StatusEvent.create(1101);
        event.message = "encoderMode =" + manager.settings.encoderMode + " error mode!";
        event.post();
    }

    static void muteMicIndeed(PushManager manager, int isMute) {
        // Only 1 means mute, so any other int unmutes.
        boolean mute = isMute == 1;
        ALog.d("Manager", "muteMic : " + mute);
        SPManager.PushState state = manager.pushState;
        boolean currentMute = state.isMute;
        // The flag flips only when an audio filter can apply it. Without one, pushState.isMute
        // stays out of step with the request, and a later call tries again.
        if (currentMute != mute) {
            AudioFilterManager audioFilter = manager.audioFilter;
            if (audioFilter != null) {
                state.isMute = !currentMute;
                audioFilter.setMute(state.isMute);
            }
            ALog.d("Manager", "set muteMic " + manager.pushState.isMute);
        }
    }

    /**
     * Same mode rules as video: mode 0 gives the hardware encoder on API 16 and up, mode 1 the
     * software one, anything else null with error 1101. Unlike the video encoder, no prepare call
     * is made here.
     */
    static void initAudioEncoder(PushManager manager) {
        EventDispatcher settings = manager.settings;
        if (!settings.hasAudio) {
            manager.audioEncoder = null;
            return;
        }
        int encoderMode = settings.encoderMode;
        if (encoderMode == 0) {
            if (Build.VERSION.SDK_INT >= 16) {
                manager.audioEncoder = new AudioHwEncoder(manager.audioSource);
            }
        } else if (encoderMode != 1) {
            ALog.e("Manager", "encoderMode =" + manager.settings.encoderMode + " error mode!");
            manager.audioEncoder = null;
        } else {
            manager.audioEncoder = new AudioSwEncoder(manager.audioSource);
        }
        if (manager.audioEncoder == null) {
            ALog.e("Manager", "encoderMode =" + manager.settings.encoderMode + " error mode!");
            BusEvent event = StatusEvent.create(1101);
            event.message = "encoderMode =" + manager.settings.encoderMode + " error mode!";
            event.post();
        }
    }

    static void setFocusModeIndeed(PushManager manager, int focusMode) {
        manager.settings.manualFocus = focusMode == 1;
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.setFocusMode(focusMode);
        }
    }

    /**
     * Copies the settings URL into the pusher session and attaches each encoder with its config
     * only when pushState says that track exists. A disabled track gets nulls.
     */
    static void prepareRtmpPusher(PushManager manager) {
        EventDispatcher.setCurrentRtmpUrl(manager.settings.rtmpUrl);
        manager.rtmpPusher.getSession().setUrl(manager.settings.rtmpUrl);
        // Takes the same lock startRecord holds while wiring its muxer, so pusher and muxer see
        // one consistent encoder and config pair.
        synchronized (manager.encoderLock) {
            if (manager.pushState.hasVideo) {
                manager.rtmpPusher.setVideoSource(manager.videoEncoder, manager.videoSource);
            } else {
                manager.rtmpPusher.setVideoSource(null, null);
            }
            if (manager.pushState.hasAudio) {
                manager.rtmpPusher.setAudioSource(manager.audioEncoder, manager.audioSource);
            } else {
                manager.rtmpPusher.setAudioSource(null, null);
            }
        }
    }

    /**
     * State 1 turns the audio loop on, and any other value turns it off.
     */
    static void switchAudioLoopIndeed(PushManager manager, int state) {
        if (manager.audioFilter != null) {
            ALog.d("Manager", "switchAudioLoopIndeed 1 , state : " + state);
            manager.audioFilter.setAudioLoop(state == 1);
            ALog.d("Manager", "switchAudioLoopIndeed 2");
        }
    }

    /**
     * Always tears down the previous capture and filter first. Capture is rebuilt only when audio
     * is enabled, an audio config exists and a surface view is set.
     */
    static void initAudioSource(PushManager manager) {
        manager.releaseAudioLoop();
        EventDispatcher settings = manager.settings;
        if (settings.hasAudio) {
            AudioConfig audioSource = manager.audioSource;
            if (audioSource != null && settings.surfaceView != null) {
                manager.loopController = new AudioCapture(audioSource);
                manager.loopController.setMode(1);
                AudioConfig currentSource = manager.audioSource;
                // The filter is built from the capture's sample rate and channel count, and it is
                // started before capture resumes.
                manager.audioFilter = new AudioFilterManager(new AudioParams(currentSource.sampleRate, currentSource.channels, 2));
                manager.audioFilter.start();
                manager.loopController.setFilter(new AudioSourceListener(manager));
                manager.loopController.resume();
                return;
            }
        }
        manager.loopController = null;
    }

    static void switchAudioReverbIndeed(PushManager manager, int level) {
        if (manager.audioFilter != null) {
            ALog.d("Manager", "switchAudioReverbIndeed 1 , level : " + level);
            manager.audioFilter.setReverbLevel(level);
            ALog.d("Manager", "switchAudioLoopIndeed 2");
        }
    }

    /**
     * Rejects a null or empty URL with InfoEvent 3302 and returns false. It announces
     * ProgressEvent 5000 with TRUE before anything starts.
     */
    static boolean startPushStreamIndeed(PushManager manager) {
        if (TextUtils.isEmpty(manager.settings.rtmpUrl)) {
            BusEvent error = InfoEvent.create(3302);
            error.message = "start push failed, rtmp url is empty";
            error.post();
            return false;
        }
        ALog.d("Manager", "startPushStreamIndeed 1");
        BusEvent event = ProgressEvent.create(5000);
        event.payload = Boolean.TRUE;
        event.post();
        RtmpPusher rtmpPusher = manager.rtmpPusher;
        if (rtmpPusher != null) {
            // The pusher starts before the encoder clock is reset and the encoders start.
            rtmpPusher.start();
        }
        ALog.d("Manager", "startPushStreamIndeed 2");
        Encoder.resetClock();
        Encoder videoEncoder = manager.videoEncoder;
        if (videoEncoder != null) {
            videoEncoder.start();
        }
        ALog.d("Manager", "startPushStreamIndeed 3");
        Encoder audioEncoder = manager.audioEncoder;
        if (audioEncoder != null) {
            audioEncoder.start();
            AudioFilterManager audioFilter = manager.audioFilter;
            if (audioFilter != null) {
                // The cast requires the audio encoder to implement
                // AudioFilterManager.OutputListener. Filtered audio reaches the encoder only from
                // here on.
                audioFilter.setOutputListener((AudioFilterManager.OutputListener) manager.audioEncoder);
            }
        }
        ALog.d("Manager", "startPush: hasVideo: " + manager.pushState.hasVideo + " hasAudio: " + manager.pushState.hasAudio);
        ALog.d("Manager", "startPushStreamIndeed 4");
        return true;
    }

    /**
     * Stops in reverse: encoders first, then the filter output is detached, then the pusher stops.
     * ProgressEvent 5000 is then posted with FALSE to mirror the start.
     */
    static void stopPushStreamIndeed(PushManager manager) {
        ALog.d("Manager", "stopPushStreamIndeed 1");
        Encoder videoEncoder = manager.videoEncoder;
        if (videoEncoder != null) {
            videoEncoder.stop();
        }
        ALog.d("Manager", "stopPushStreamIndeed 2");
        Encoder audioEncoder = manager.audioEncoder;
        if (audioEncoder != null) {
            audioEncoder.stop();
        }
        ALog.d("Manager", "stopPushStreamIndeed 3");
        if (manager.rtmpPusher != null) {
            AudioFilterManager audioFilter = manager.audioFilter;
            if (audioFilter != null) {
                audioFilter.setOutputListener(null);
            }
            manager.rtmpPusher.stop();
        }
        BusEvent event = ProgressEvent.create(5000);
        event.payload = Boolean.FALSE;
        event.post();
        ALog.d("Manager", "stopPushStreamIndeed 4");
    }

    static void switchCameraIndeed(PushManager manager) {
        ALog.d("Manager", "switchCameraIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.switchCamera();
        }
        ALog.d("Manager", "switchCameraIndeed 2");
    }

    static void flipCameraIndeed(PushManager manager) {
        ALog.d("Manager", "flipCameraIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.flipCamera();
        }
        ALog.d("Manager", "flipCameraIndeed 2");
    }

    static void onResumeIndeed(PushManager manager) {
        ALog.d("Manager", "onResumeIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.resume();
        }
        ALog.d("Manager", "onResumeIndeed 2");
    }

    /**
     * Pausing calls release on the controller, and onResumeIndeed calls resume on it.
     */
    static void onPauseIndeed(PushManager manager) {
        ALog.d("Manager", "onPauseIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            controller.release();
        }
        ALog.d("Manager", "onPauseIndeed 2");
    }

    static void hideWaterMarkTimeIndeed(PushManager manager) {
        ALog.d("Manager", "hideWaterMarkTimeIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            ((CameraSource) controller).hideWaterMarkTime();
        }
        ALog.d("Manager", "hideWaterMarkTimeIndeed 2");
    }

    static void hideWaterMarkLogoIndeed(PushManager manager) {
        ALog.d("Manager", "hideWaterMarkLogoIndeed 1");
        FilterController controller = manager.videoController;
        if (controller != null) {
            ((CameraSource) controller).hideWaterMarkLogo();
        }
        ALog.d("Manager", "hideWaterMarkLogoIndeed 2");
    }

    /**
     * Clears whatever effects the audio filter holds. Without an audio filter this does nothing.
     */
    static void resetAudioFilterIndeed(PushManager manager) {
        AudioFilterManager audioFilter = manager.audioFilter;
        if (audioFilter != null) {
            audioFilter.clear();
        }
    }

    /**
     * outputFormat is an OutputFormat ordinal, as sent by setOutputFormat. A value outside the
     * enum throws ArrayIndexOutOfBoundsException.
     */
    final synchronized boolean startRecord(int outputFormat) {
        if (recordManager == null) {
            recordManager = new MuxerParameters(settings);
        }

        // 准备输出文件
        String dateString = recordManager.getDateFormat().format(new Date());
        // The file name is the record directory plus the formatted current date. MP4 and FLV get
        // their extension appended here.
        String recordFile = recordManager.getRecordDir() + File.separator + dateString;

        switch (SPManager.OutputFormat.values()[outputFormat]) {
            case MUXER_OUTPUT_MPEG_4:
                recordFile += ".mp4";
                activeMuxer = new FFmpegMuxer(recordFile);
                recordManager.setOutputName("mp4");
                break;
            case MUXER_OUTPUT_FLV:
                recordFile += ".flv";
                activeMuxer = new FFmpegMuxer(recordFile);
                recordManager.setOutputName("flv");
                break;
            case MUXER_OUTPUT_GIF:
                activeMuxer = new GIFMuxer(recordFile);
                recordManager.setOutputName(".gif");
                break;
        }

        // The video track also makes the muxer listen to videoController. With video off, every
        // video input is nulled.
        synchronized (encoderLock) {
            // 添加视频流
            if (pushState.hasVideo) {
                activeMuxer.setSourceListener(videoController);
                activeMuxer.setVideoSource(videoEncoder, videoSource);
            } else {
                activeMuxer.setSourceListener((FilterController) null);
                activeMuxer.setVideoSource((Encoder) null, (VideoConfig) null);
            }
            // 添加音频流
            if (pushState.hasAudio) {
                activeMuxer.setAudioSource(audioEncoder, audioSource);
            } else {
                activeMuxer.setAudioSource((Encoder) null, (AudioConfig) null);
            }
        }

        // The recording limits from recordManager are handed to the muxer before startMuxer runs.
        activeMuxer.setRecordConfig(recordManager);
        // 开始录制
        if (activeMuxer != null) {
            activeMuxer.startMuxer();
            return true;
        }
        return false;
    }

    /**
     * Releases capture before detaching its listener, then frees the filter. Both fields are
     * nulled together, keeping the rule that audioFilter exists only alongside loopController.
     */
    final void releaseAudioLoop() {
        if (loopController != null) {
            loopController.release();
            loopController.setFilter(null);
            audioFilter.releaseFilter();
            audioFilter = null;
            loopController = null;
        }
    }

    // 停止录制
    final synchronized boolean stopRecord() {
        // Reports true whenever a muxer was ever started, even one already stopped.
        boolean result = false;
        if (activeMuxer != null) {
            activeMuxer.stopMuxer();
            result = true;
        }
        return result;
    }

    // 请求鉴权
    final synchronized boolean checkAuthentication() {
        int maxCount = 10;
        boolean isAuth = false;
        // 获取鉴权状态
        int authResult;
        // The parameter is built once and cached. If appId or authKey is empty it stays null, so a
        // later call with filled settings tries again.
        if (authParam == null) {
            ValidParam param;
            if (!TextUtils.isEmpty(settings.appId) && !TextUtils.isEmpty(settings.authKey)) {
                EventDispatcher.setCurrentAppId(settings.appId);
                param = new ValidParam("STREAMER_SDK", 1, settings.appId, settings.authKey);
            } else {
                ALog.e("Manager", "authenticate appId or authKey is empty, you must provider all of them.");
                param = null;
            }
            authParam = param;
        }
        if (authParam == null) {
            ALog.e("Manager", "authenticate appId or authKey is empty, you must provider all of them.");
            BusEvent err = StatusEvent.create(1101);
            err.message = "appId or authKey is empty";
            err.post();
            return false;
        }

        // Starts validation asynchronously, then the loop below polls checkValid for the outcome.
        ValidSdk.valid(authParam, appContext, null, 1, false);
        do {
            authResult = ValidSdk.checkValid(authParam, appContext, null);
            if (authResult == 0) {
                if (maxCount-- > 0) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
            }
            break;
        } while (true);

        switch (authResult) {
            case -1:
                ALog.e("Manager", "authenticate error, you don't have push stream permission!!!!");
                BusEvent error = ErrorEvent.create(2105);
                error.message = "authenticate error";
                error.post();
                break;
            case 0:
                ALog.e("Manager", "authenticating now, you can do nothing !!!!");
                BusEvent error1 = ErrorEvent.create(2001);
                error1.message = "authenticating";
                error1.post();
                break;
            // Case 1 falls through to default, so any result other than -1 and 0 counts as
            // authenticated.
            case 1:
                ALog.i("Manager", "authenticate has successed!!!!");
            default:
                isAuth = true;
        }
        return isAuth;
    }

    // 用当前配置填充spConfig并返回.
    public final SPConfig fillConfig(SPConfig config) {
        // With no settings, as before init, the config comes back unchanged.
        if (settings != null) {
            config.setAudioSampleRate(settings.audioSampleRate);
            // A few settings fields are first refreshed from the live video source, so the copy
            // reflects it.
            if (videoSource != null) {
                settings.cameraId = videoSource.profile;
                settings.manualFocus = videoSource.beautyEnabled;
                settings.autoBitrate = videoSource.hardwareEncode;
            }

            config.setCameraId(settings.cameraId);
            config.setEncoderMode(settings.encoderMode);
            config.setDecoderMode(settings.decoderMode);
            config.setAudioPlayMode(settings.audioPlayMode);
            config.setFps(settings.fps);
            config.setVarFramerate(settings.varFramerate);
            config.setRtmpUrl(settings.rtmpUrl);
            config.setSurfaceView(settings.surfaceView);
            config.setVideoBitrate(settings.videoBitrate);
            config.setVideoResolution(settings.videoResolutionX, settings.videoResolutionY);
            config.setHasAudio(settings.hasAudio);
            config.setHasVideo(settings.hasVideo);
            ALog.e("Manager", "spConfig.setHasVideo:" + settings.hasVideo);
            config.setCameraManualFocusMode(settings.manualFocus);
            config.setAutoBitrate(settings.autoBitrate);
            config.setMaxRecordDuration(settings.maxRecordDuration);
            config.setGIFMaxRecordDuration(settings.gifMaxRecordDuration);
            config.setMaxRecordFileSize(settings.maxRecordFileSize);
            config.setRecordVideoType(settings.recordVideoType);
        }
        return config;
    }

    // 初始化
    public final synchronized void init(Context context, SPConfig config) {
        ALog.i("Manager", "init ... ");
        settings = new EventDispatcher(config);

        if (appContext == null) {
            // appContext保存Application的上下文
            appContext = context.getApplicationContext();
            ALog.init(context);
        }

        // Checked again under eventLock because sendEvent reads this field under the same lock.
        if (mediaEventReceiver == null) {
            synchronized (eventLock) {
                if (mediaEventReceiver == null) {
                    mediaEventReceiver = new ManagerEventHandler(this);
                    // UserEvents go to a SINGLE thread-mode subscriber, so the queued commands run
                    // there one at a time.
                    mediaEventReceiver.setTag(UserEvent.class.getSimpleName())
                            .setThreadMode(EventSubscriber.ThreadMode2.SINGLE);
                    EventBus2.getDefault().register(mediaEventReceiver);
                }
            }
        }

        if (statusEventReceiver == null) {
            statusEventReceiver = new ErrorEventHandler(this);
            statusEventReceiver.setTag(StatusEvent.class.getSimpleName());
            EventBus2.getDefault().register(statusEventReceiver);
        }

        if (authEventReceiver == null) {
            authEventReceiver = new RetryErrorHandler(this);
            authEventReceiver.setTag(ErrorEvent.class.getSimpleName());
            EventBus2.getDefault().register(authEventReceiver);
        }

        if (streamEventReceiver == null) {
            streamEventReceiver = new StateEventHandler(this);
            streamEventReceiver.setTag(InfoEvent.class.getSimpleName());
            EventBus2.getDefault().register(streamEventReceiver);
        }

        if (pushEventReceiver == null) {
            pushEventReceiver = new PropertyEventHandler(this);
            // Progress events use POSTING mode, so they are handled on whichever thread posts
            // them.
            pushEventReceiver.setTag(ProgressEvent.class.getSimpleName())
                    .setThreadMode(EventSubscriber.ThreadMode2.POSTING);
            EventBus2.getDefault().register(pushEventReceiver);
        }

        // State is reset before the track flags are set, so a disabled track ends up false
        // whatever reset left.
        pushState.reset();

        if (settings.hasVideo) {
            videoSource = new VideoConfig(appContext, settings);
        } else {
            pushState.hasVideo = false;
            videoSource = null;
        }

        if (settings.hasAudio) {
            audioSource = new AudioConfig(settings);
        } else {
            pushState.hasAudio = false;
            audioSource = null;
        }
        // Both pusher flags are taken from pushState after the track flags above are set.
        rtmpPusher.dropFrames = pushState.hasAudio;
        rtmpPusher.keepAlive = pushState.hasVideo;

        // 设置视频方向
        if (videoSource != null) {
            // The camera rotation in degrees is stored in keyFrameInterval and then decides the
            // frame orientation.
            videoSource.keyFrameInterval = CameraHelper.getCameraRotation(appContext, settings.cameraId);
            switch (videoSource.keyFrameInterval) {
                case 0:
                case 180:
                    // 水平方向的视频
                    break;
                case 90:
                case 270:
                    // 垂直方向的视频
                    int b = videoSource.width;
                    videoSource.width = videoSource.height;
                    videoSource.height = b;
                    break;
            }
            if (pushState != null) {
                pushState.videoHeight = videoSource.height;
                pushState.videoWidth = videoSource.width;
            }
        }

        recordManager = new MuxerParameters(settings);

        // Posts media event 0. The receiver was registered above, so this post is always delivered
        // to it.
        sendEvent(0, true, null);
    }

    public final boolean setMicVolume(float volume) {
        return sendEvent(22, false, volume);
    }

    public final boolean showWaterMarkTime(float xoffset, float yoffset, float size, int color, float alpha) {
        // 在Bundle中保存参数
        Bundle bundle = new Bundle(5);
        bundle.putFloat("xoffset", xoffset);
        bundle.putFloat("yoffset", yoffset);
        bundle.putFloat("size", size);
        bundle.putInt("color", color);
        bundle.putFloat("alpha", alpha);
        return sendEvent(15, false, bundle);

    }

    public final boolean setMicMute(int isMute) {
        // Normalised to 1 or 0, so 2 or -1 are sent as 0, meaning unmute.
        return sendEvent(4, false, isMute == 1 ? 1 : 0);
    }

    public final boolean switchFilter(SPManager.FilterType filterType) {
        return sendEvent(7, false, filterType);
    }

    public final boolean setOutputFormat(SPManager.OutputFormat format) {
        // Only the ordinal is sent. startRecord turns it back into the enum with
        // values()[ordinal].
        return sendEvent(13, false, format.ordinal());
    }

    public final boolean setFilter(SPVideoFilter videoFilter) {
        return sendEvent(24, false, videoFilter);
    }

    public final boolean setBackgroundMusic(String musicFile) {
        // Background music is only posted on API 16 (JELLY_BEAN) and up. Older devices get false
        // with no event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return sendEvent(20, false, musicFile);
        }
        return false;
    }

    public final boolean showWaterMarkLogo(String path, float xOffset, float yOffset, float w, float h, float alpha) {
        // 在Bundle中保存所有需要的参数
        Bundle bundle = new Bundle(6);
        bundle.putString("path", path);
        bundle.putFloat("xoffset", xOffset);
        bundle.putFloat("yoffset", yOffset);
        bundle.putFloat("diaplaywidth", w);
        bundle.putFloat("displayheight", h);
        bundle.putFloat("alpha", alpha);
        return sendEvent(17, false, bundle);

    }

    public final boolean setFilters(List filters) {
        return sendEvent(25, false, filters);
    }

    public final boolean onResume() {
        return sendEvent(23, true, null);
    }

    public final boolean switchFlash(int isOpen) {
        // Normalised like setMicMute: only 1 becomes 1.
        return sendEvent(5, false, isOpen == 1 ? 1 : 0);
    }

    public final boolean setConfig(SPConfig spConfig) {
        // Early reject on the caller's thread. setConfigIndeed checks isPushing again when the
        // event is handled.
        if (pushState.isPushing) {
            ALog.e("Manager", "正在推流，无法改变配置参数");
            return false;
        } else {
            return sendEvent(8, false, spConfig);
        }
    }

    public final boolean stopPush() {
        return sendEvent(1, false, null);
    }

    public final boolean setFocusMode(int newFocusMode) {
        return sendEvent(11, false, newFocusMode);
    }

    public final boolean switchCamera() {
        return sendEvent(2, false, null);
    }

    public final boolean setAudioReverb(int audioReverbMode) {
        return sendEvent(12, false, audioReverbMode);
    }

    public final boolean startPush() {
        return sendEvent(14, false, null);
    }

    public final boolean setAudioLoop(int musicId) {
        return sendEvent(19, false, musicId);
    }

    public final boolean flipCamera() {
        return sendEvent(3, false, null);
    }

    public final boolean pauseCapture() {
        return sendEvent(6, false, null);
    }

    public final boolean hideWaterMarkLogo() {
        return sendEvent(9, true, null);
    }

    public final boolean hideWaterMarkTime() {
        return sendEvent(10, true, null);
    }

    /**
     * Returns a copy, so callers cannot change the live state. If cloning throws, the trace is
     * printed and null is returned.
     */
    public final SPManager.PushState getPushState() {
        try {
            return pushState.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final boolean resetVideoFilter() {
        return sendEvent(21, false, null);
    }

    public final boolean pauseRecord() {
        return sendEvent(16, false, null);
    }

    public final boolean resumeRecord() {
        return sendEvent(18, false, null);
    }

    /**
     * Posts ErrorEvent 2105 and returns false on every call, under the instance monitor.
     */
    public final synchronized boolean checkChatPermission() {
        boolean result = false;
        ALog.e("Manager", "authenticate error, you don't have chat permission!!!!");
        BusEvent error = ErrorEvent.create(2105);
        error.message = "authenticate error";
        error.post();
        return result;
    }

}

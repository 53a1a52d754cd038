/*
 * Controls RTMP playback. Setters configure the URL, display surface and decoder mode. start sets
 * up rendering and either a native software player or a pair of decoders with an RtmpSource, and
 * stop tears all of it down. playLock guards the player resources and threadLock guards the loop
 * thread. stop takes threadLock first and playLock second. The loop thread only sleeps and briefly
 * takes playLock while running is true.
 */
package com.pridelix.StreamPusher.rtmp;

import android.os.SystemClock;

import com.pridelix.StreamPusher.Decoder;
import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.PushManager;
import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.audio.AudioDecoder;
import com.pridelix.StreamPusher.rtc.EglCore;
import com.pridelix.StreamPusher.rtc.SurfaceUtils;
import com.pridelix.StreamPusher.sdk.SPSurfaceView;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.video.FileRecorder;
import com.pridelix.StreamPusher.video.VideoConfig;

public class RtmpPlayer {

    private static final String TAG = "RtmpPlayer";
    private String url = "";
    private boolean softwareDecoder = false;
    private Decoder videoDecoder;
    private Decoder audioDecoder;
    private FilterController.FrameSink callback;
    private RtmpSource source;
    private long startTime = 0;
    private int errorCount = 0;
    private int statusCode = 0;
    private final Object playLock = new Object();
    private final Object threadLock = new Object();
    private Thread playThread = null;
    /**
     * Read by PlayerLoopThread; it is volatile so that the thread sees the false set in stop.
     */
    volatile boolean running = false;

    private VideoConfig videoBuffer = new VideoConfig();
    private AudioConfig audioBuffer = new AudioConfig();

    private EglCore rtcSession = null;

    private SPSurfaceView displayView;

    /**
     * Native handle from createMediaPlayer, set only in software-decoder mode; 0 means no native
     * player exists.
     */
    private long mediaPlayerHandle = 0;

    private native long createMediaPlayer(SPSurfaceView surface, String url);

    private native long destroyMediaPlayer(long handle);

    public final RtmpPlayer setOnStartListener(Decoder.DecoderListener startListener) {
        ALog.i(TAG, "setOnStartListener " + startListener);
        return this;
    }

    public final RtmpPlayer setDisplayView(SPSurfaceView surface) {
        ALog.i(TAG, "setDisplayView " + surface);
        displayView = surface;
        return this;
    }

    public final RtmpPlayer setRtmpUrl(String Url) {
        ALog.i(TAG, "setRtmpUrl " + Url);
        url = Url;
        return this;
    }


    public final void start() {
        ALog.i(TAG, "start ...");

        // Without chat permission from PushManager nothing is set up and start simply returns.
        boolean result = PushManager.getInstance().checkChatPermission();
        if (!result) {
            ALog.e(TAG, "without auth ...");
            return;
        }

        if (displayView != null) {

            //init eglcore
            rtcSession = EglCore.create();
            try {
                displayView.init(rtcSession.getEglContext(), null);
            } catch (Exception e) {
                ALog.e(TAG, "init exception ", e);
            }
            displayView.setScalingType(SurfaceUtils.ScalingType.SCALE_ASPECT_FIT);

        }


        synchronized (playLock) {
            // Software mode skips RtmpSource, the decoders and the loop thread; a second start
            // while a handle exists is refused.
            if (softwareDecoder) {

                if (mediaPlayerHandle != 0) {
                    ALog.e(TAG, "player already create ...");
                    return;
                }
                ALog.i(TAG, "createMediaPlayer url " + url);
                mediaPlayerHandle = createMediaPlayer(displayView, url);

                return;
            }
            //check player already start
            if (source != null) {
                ALog.e(TAG, "already start ...");
                return;
            }

            videoDecoder = new FileRecorder(videoBuffer, displayView);
            audioDecoder = new AudioDecoder(audioBuffer);
            if (videoDecoder == null || audioDecoder == null) {
                ALog.e(TAG, "Unsupport decoder !");
                return;
            }
            startTime = SystemClock.elapsedRealtime();
            new PlayerStartListener(this);
            this.callback = new PlayerEventCallback(this);

            this.source = new RtmpSource(videoBuffer, audioBuffer);
            this.source.setUrl(url);

            //start
            this.source.reset();
        }

        // Guarded separately, so repeated start calls create at most one loop thread.
        synchronized (threadLock) {
            if (playThread != null) {
                return;
            }
            running = true;
            playThread = new PlayerLoopThread(this);
            playThread.start();
        }
        ALog.i(TAG, "start done ...");
    }

    /**
     * Stops the loop thread first, then frees native and rendering resources under playLock. The
     * view and EGL context are released and nulled, so a view must be set again before the next
     * start for anything to render.
     */
    public final void stop() {
        ALog.i(TAG, "stop ...");
        synchronized (threadLock) {
            if (playThread != null) {
                running = false;
                // The interrupt cuts short the 50 ms sleep in idleWait, so join returns quickly.
                playThread.interrupt();
                try {
                    playThread.join();
                } catch (InterruptedException ignored) {

                }
                playThread = null;
            }
        }

        synchronized (playLock) {
            if (mediaPlayerHandle != 0) {
                destroyMediaPlayer(mediaPlayerHandle);
                mediaPlayerHandle = 0;
            }
            if (source != null) {
                source.release();
                source = null;
            }
            if (videoDecoder != null) {
                videoDecoder.stop();
                videoDecoder = null;
            }
            if (audioDecoder != null) {
                audioDecoder.stop();
                audioDecoder = null;
            }
            if (displayView != null) {
                displayView.release();
                displayView = null;
            }
            if (rtcSession != null) {
                rtcSession.release();
                rtcSession = null;
            }
        }

        ALog.i(TAG, "stop done ...");
    }

    /**
     * Each loop pass sleeps 50 ms and then briefly takes playLock, so it waits while start or stop
     * holds that lock.
     */
    public final void idleWait() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException ignored) {

        }

        synchronized (playLock) {
        }
    }

    public final SPSurfaceView getDisplayView() {
        ALog.i(TAG, "getDisplayView " + displayView);
        return displayView;
    }

    /**
     * Must be called before start to take effect, since start chooses its path from this flag.
     */
    public final RtmpPlayer enableSwDecoder() {
        ALog.i(TAG, "enableSwDecoder ...");
        softwareDecoder = true;
        return this;
    }

    public final RtmpPlayer enableOpenSL() {
        ALog.i(TAG, "enableOpenSL ...");
        return this;
    }

}

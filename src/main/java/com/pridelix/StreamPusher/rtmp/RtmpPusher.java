/*
 * Publishes encoded audio and video to an RTMP server through native calls. prepare must run
 * before start, because start attaches to each encoder the callback that prepare creates. Encoder
 * output then flows through PusherFrameCallback into the static frameQueue, and PusherSendThread
 * connects, sends the metadata and codec headers, and drains that queue. stop detaches the
 * encoders, passes the bitrate limits again, joins the send thread and clears the sample pool. The
 * class also keeps rolling fps and bitrate statistics fed by the callback.
 */
package com.pridelix.StreamPusher.rtmp;

import com.pridelix.StreamPusher.Encoder;
import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.base.StreamStats;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.eventbus.ProgressEvent;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.video.VideoConfig;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RtmpPusher {
    private static final String TAG = "RtmpPusher";

    private String url = "";
    /**
     * Static, so one callback is shared; each prepare call replaces it with one bound to the
     * newest pusher.
     */
    private static Encoder.OutputListener frameCallback;

    VideoConfig videoInfo = null;
    AudioConfig audioInfo = null;
    private Encoder videoSource = null;
    private Encoder audioSource = null;

    /**
     * Native connection handle; 0 means not connected, and the send loop treats 0 as disconnected.
     */
    long rtmpHandle = 0;
    private Thread pushThread = null;
    /**
     * Cleared by stop; it is volatile so the send thread and the encoder callbacks see the change.
     */
    volatile boolean running = false;
    public boolean keepAlive = true;
    public boolean dropFrames = true;

    private final Object threadLock = new Object();

    /**
     * Static queue shared by every pusher instance, filled by the frame callback and drained by
     * the send thread.
     */
    static Queue frameQueue = new ConcurrentLinkedQueue();

    //====================rtmp part=========================================
    private native long rtmpInit(String url);

    final native void rtmpFree(long handle);

    private native void rtmpSetDropTime(long handle, int time);

    private native void rtmpSetMaxMemory(long handle, int time);

    private native int rtmpSendMetaData(long handle, int width, int height, int fps, int vCodec, int sample, int channel, int aCodec);

    private native int rtmpSendVideoHeader(long handle, byte[] pps, int ppslen, byte[] sps, int spslen);

    final native int rtmpSendVideo(long handle, int flags, int width, int height, int nal, byte[] bytes, int length);

    private native int rtmpSendAccHeader(long handle, int audioType, int data1);

    final native int rtmpSendAudio(long handle, int format, int rate, int bit, int channel, byte[] bytes, int length);
    //====================rtmp end=========================================

    //==============dynamic bitrate limits=========================
    private native void setAutoBitrate(int min, int max, int suggest, Encoder mediaCodec);
    //============ dynamic bitrate limits end ======================

    public final RtmpPusher prepare() {
        frameCallback = new PusherFrameCallback(this);
        return this;
    }

    public final RtmpPusher setAudioSource(Encoder source, AudioConfig info) {
        audioSource = source;
        audioInfo = info;
        return this;
    }

    public final RtmpPusher setVideoSource(Encoder source, VideoConfig info) {
        videoSource = source;
        videoInfo = info;
        return this;
    }


    public final RtmpPusher setUrl(String Url) {
        url = Url;
        return this;
    }

    public final boolean isKeepAlive() {
        return keepAlive;
    }

    public final boolean isDropFrames() {
        return dropFrames;
    }


    /**
     * Holds both the object monitor and threadLock. If there is no encoder at all it refuses to
     * start and posts a 3305 info event.
     */
    public final synchronized void start() {
        ALog.i(TAG, "start ...");
        synchronized (threadLock) {
            if (pushThread != null) {
                return;
            }

            if (videoSource == null && audioSource == null) {
                ALog.e(TAG, "There is neither video nor audio , no need start push.");

                BusEvent event = InfoEvent.create(3305);
                event.message = "There is neither video nor audio , start push failed.";
                event.post();

                return;
            }

            running = true;

            //重置动态码率
            if (videoInfo != null && videoInfo.hardwareEncode) {
                // With hardware encoding, the native side gets the resolution's min and max
                // bitrate, the configured bitrate as the suggestion, and the video encoder.
                setAutoBitrate(videoInfo.resolution.getMinBitrate(), videoInfo.resolution.getMaxBitrate(), videoInfo.bitrate, videoSource);
            }
            pushThread = new PusherSendThread(this);
            pushThread.start();
        }
        // reset fps statistics
        fpsCounter = 0;
        fpsWindowStart = 0;

        //预设转码结果回调函数
        if (videoSource != null) {
            // Listeners are attached last, so no frames reach the queue before the send thread
            // exists.
            videoSource.setListener(frameCallback);
        }
        if (audioSource != null) {
            audioSource.setListener(frameCallback);
        }
    }

    public final synchronized void stop() {
        ALog.i(TAG, "stop ...");

        //去掉转码反馈函数
        if (videoSource != null) {
            videoSource.setListener(null);
        }

        if (audioSource != null) {
            audioSource.setListener(null);
        }

        //还原动态码率
        if (videoInfo != null && videoInfo.hardwareEncode) {
            // The same limits as in start are passed again, this time with a null encoder.
            setAutoBitrate(videoInfo.resolution.getMinBitrate(), videoInfo.resolution.getMaxBitrate(), videoInfo.bitrate, null);
        }
        //停止推流线程
        synchronized (threadLock) {
            if (pushThread != null) {
                running = false;
                // The interrupt shortens the send loop's 1 ms idle sleep; join waits until the
                // thread has freed the handle and cleared the queue.
                pushThread.interrupt();
                try {
                    pushThread.join();
                } catch (InterruptedException ignored) {

                }
                pushThread = null;
            }
        }

        //clear pool
        PooledSample.clearPool();
    }

    private int fpsCounter = 0;
    private long fpsWindowStart = 0;

    // flags value 10 marks an audio sample
    synchronized void reportEncodeFps(int flags, long now) {
        if (flags == 10) return;
        int fps = ++fpsCounter;
        // A value of 0 means the window start is unset, so the first video frame after a reset
        // opens the window.
        if (fpsWindowStart == 0) fpsWindowStart = now;
        long window = 5 * 1000; // 5-second window
        if (now - fpsWindowStart >= window) {
            int fps5 = fps / 5;
            ALog.i(TAG, "encode fps:" + fps5);
            BusEvent event = InfoEvent.create(5305);
            event.message = String.valueOf(fps5);
            event.post();
            fpsCounter = 0;
            fpsWindowStart = now;
        }
    }

    private long lastAudioTime;
    private long lastVideoTime;
    private long frameCount;
    private long bitrateWindowStart = 0;
    private long byteCount = 0;

    /**
     * Adds up bytes of both audio and video but counts only video frames. After 60 s it divides by
     * 60, e.g. 7,500,000 bytes and 1,800 frames give 125000 bytes per second and 30 fps,
     * dispatched with the last audio and video timestamps.
     */
    final synchronized void updateBitrateStats(int flags, long now, long size) {
        if (flags == 10) { //audio
            lastAudioTime = now;
        } else { //video
            frameCount++;
            lastVideoTime = now;
        }
        if (bitrateWindowStart == 0) bitrateWindowStart = now;
        byteCount += size;

        long window = 60 * 1000; // 1-minute window
        if (now - bitrateWindowStart >= window) {
            long bitrate = byteCount / 60;
            long frates = frameCount / 60;
            EventDispatcher.dispatch(new StreamStats(String.valueOf(bitrate), String.valueOf(frates), String.valueOf(
                    lastAudioTime), String.valueOf(
                    lastVideoTime), "0", "0"));
            byteCount = 0;
            frameCount = 0;
            bitrateWindowStart = now;
        }
    }

    /**
     * Runs on the send thread. It opens the native handle, sets drop time 2000 and max memory 50,
     * and sends the metadata, then the video header built from SPS and PPS, and finally the audio
     * header.
     */
    final void connect() {
        ALog.d(TAG, "connect ...");
        rtmpHandle = rtmpInit(url);
        rtmpSetDropTime(rtmpHandle, 2000);
        rtmpSetMaxMemory(rtmpHandle, 50);

        // Missing streams send zeros, and bitrates are divided by 1024, e.g. 2,048,000 becomes
        // 2000.
        int metaResult = rtmpSendMetaData(rtmpHandle,
                videoInfo == null ? 0 : videoInfo.width,
                videoInfo == null ? 0 : videoInfo.height,
                videoInfo == null ? 0 : videoInfo.frameRate,
                videoInfo == null ? 0 : (videoInfo.bitrate / 1024),

                audioInfo == null ? 0 : audioInfo.sampleRate,
                audioInfo == null ? 0 : audioInfo.channels,
                audioInfo == null ? 0 : (audioInfo.bitrate / 1024));

        ALog.d(TAG, "rtmpSendMetaData result " + metaResult);

        //发送meta信息失败，停止推流
        if (metaResult < 0) {
            BusEvent progress = ProgressEvent.create(5000);
            progress.data = Boolean.FALSE;
            progress.post();

            BusEvent info = InfoEvent.create(3305);
            info.message = "Pushstream send meta data failed";
            info.post();

            return;
        }

        if (videoSource != null) {
            if (videoInfo != null) {
                byte[] pps = videoInfo.pps;
                byte[] sps = videoInfo.sps;

                if (pps == null || sps == null) {
                    ALog.e(TAG, "sps or pps invalid");
                    //没有声音且sps或pps失效直接停止推流
                    if (audioSource == null) {
                        BusEvent progress = ProgressEvent.create(5000);
                        progress.data = Boolean.FALSE;
                        progress.post();

                        BusEvent info = InfoEvent.create(3305);
                        info.message = "There is no audio , but sps or pps invalid,stop push.";
                        info.post();

                    } else { //有声音，但sps或pps失效，则只推音频
                        BusEvent info = InfoEvent.create(3345);
                        info.message = "sps or pps invalid";
                        info.post();

                        // With video dropped, connect() is called again on a new handle and sends
                        // audio-only metadata; the earlier handle is freed before that.
                        videoSource = null;
                        videoInfo = null;
                        ALog.e(TAG, "There is no video  , reconect try to send audio only");
                        rtmpFree(rtmpHandle);
                        // videoSource is now null, so the nested call skips this video block and
                        // the recursion goes at most one level deep.
                        connect();
                    }
                } else {
                    // The SPS and PPS lengths come from the arrays, and their bytes are added to
                    // the sent-byte total.
                    metaResult = rtmpSendVideoHeader(rtmpHandle, pps, pps.length, sps, sps.length);
                    EventDispatcher.addSentBytes(pps.length + sps.length);
                    ALog.d(TAG, "rtmpSendVideoHeader result " + metaResult);
                }
            }
        }

        if (audioSource != null) {
            if (audioInfo != null) {
                // The audio header is sent with the sample rate and channel count.
                metaResult = rtmpSendAccHeader(rtmpHandle, audioInfo.sampleRate, audioInfo.channels);
                ALog.d(TAG, "rtmpSendAccHeader result " + metaResult);
            }
        }
    }

}

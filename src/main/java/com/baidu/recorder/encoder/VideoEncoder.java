/*
 * Wraps an Android MediaCodec video encoder that takes frames from an input Surface and passes the
 * encoded samples to a Muxer. The constructor picks an encoder for the MIME type and caps the AVC
 * profile and level. configure builds the format, creates the Surface, registers a muxer track,
 * starts the codec and starts a Looper thread. After startEncoding, each drainOutput call posts
 * message 1 so the thread pulls output buffers into writeSample. release posts message 2, joins
 * the thread, then tears down the codec; the volatile running flag, shared by both threads, is
 * re-checked around codec and muxer calls.
 */
package com.baidu.recorder.encoder;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Surface;

import com.baidu.recorder.media.muxer.Muxer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

public class VideoEncoder {

    private static final String TAG = "VideoEncoder";

    /**
     * Upper bounds for the profile and level requested in configure; the constructor can only
     * lower them, toward what the codec reports.
     */
    private int maxProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
    private int maxLevel = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
    /**
     * Volatile because the encoder thread reads it in drainEncoder while the caller thread
     * replaces or nulls it in changeBitrate and release.
     */
    private volatile MediaCodec codec;
    private Surface inputSurface;
    private MediaFormat format = null;
    private String mimeType = null;
    /**
     * Replaced by the index from muxer.addTrack in configure or setMuxer; until then writeSample
     * passes this initial value.
     */
    private int trackIndex = 100;
    private EncoderThread thread;
    private MediaCodecInfo codecInfo;
    private MediaCodecInfo.CodecProfileLevel profileLevel = null;
    private volatile Muxer muxer = null;
    /**
     * Gates whether drainOutput posts work and whether drainEncoder touches the codec or muxer.
     */
    private volatile boolean running = false;

    /**
     * Looper thread that owns the handler; output draining runs here, off the caller's thread.
     */
    private static class EncoderThread extends Thread {
        private MediaFormat outputFormat;
        private VideoEncoder owner;
        private MediaCodec.BufferInfo bufferInfo;
        private final Object readyLock = new Object();
        private volatile boolean ready = false;
        private EncoderHandler handler;


        public EncoderThread(VideoEncoder encoder) {
            this.owner = encoder;
            bufferInfo = new MediaCodec.BufferInfo();
        }

        /**
         * Blocks until run has created the handler; interrupts are swallowed and the wait resumes.
         */
        public void awaitReady() {
            synchronized (readyLock) {
                while (!ready) {
                    try {
                        readyLock.wait();
                    } catch (InterruptedException e) {
                    }
                }
            }
        }

        /**
         * Throws before run has set ready, and again once the looper has quit and run cleared
         * ready.
         */
        public EncoderHandler getHandler() {
            synchronized (readyLock) {
                if (!ready) {
                    throw new RuntimeException("not ready");
                }
            }
            return handler;
        }

        /**
         * Non-blocking drain with a zero timeout: it loops until dequeueOutputBuffer returns
         * INFO_TRY_AGAIN_LATER, so three ready buffers are written and released in one call, and
         * the fourth dequeue ends it.
         */
        public void drainEncoder() {
            if (!owner.running) return;
            ByteBuffer[] encoderOutputBuffers = owner.codec.getOutputBuffers();
            while (owner.running) {
                int encoderStatus = owner.codec.dequeueOutputBuffer(bufferInfo, 0);
                if (encoderStatus == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // running can turn false mid-loop from stopEncoding, so it is checked again
                    // before touching the codec.
                    if (!owner.running) continue;
                    encoderOutputBuffers = owner.codec.getOutputBuffers();
                } else if (encoderStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    if (owner.running) {
                        outputFormat = owner.codec.getOutputFormat();
                    }
                    // When not running, this logs the previously stored format, or null if none
                    // was stored.
                    Log.d(TAG, "encoder output format changed: " + outputFormat);
                } else if (encoderStatus < 0) {
                    Log.w(TAG, "unexpected result from encoder.dequeueOutputBuffer: " + encoderStatus);
                } else {
                    ByteBuffer encoderOutputBuffer = encoderOutputBuffers[encoderStatus];
                    if (encoderOutputBuffer == null) {
                        throw new RuntimeException("encoderOutputBuffer " + encoderStatus
                                + " was null");
                    }
                    // Zero-size buffers, such as flag-only ones, are released but never written to
                    // the muxer.
                    if (bufferInfo.size != 0) {
                        // Narrows the buffer to the encoded bytes so the muxer reads only offset
                        // to offset plus size.
                        encoderOutputBuffer.position(bufferInfo.offset);
                        encoderOutputBuffer.limit(bufferInfo.offset + bufferInfo.size);
                        if (owner.running) {
                            owner.writeSample(encoderOutputBuffer, bufferInfo);
                        }
                    }
                    if (owner.running) {
                        // Skipped once running is false, leaving that buffer with the codec.
                        owner.codec.releaseOutputBuffer(encoderStatus, false);
                    }
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        Log.w(TAG, "reached end of stream unexpectedly");
                        break;
                    }
                }
            }
        }

        /**
         * Runs on the encoder thread through message 2, so myLooper is this thread's own looper.
         */
        void stopLooper() {
            Looper.myLooper().quit();
        }

        @Override
        public void run() {
            // The looper must exist before the handler is built, because the handler binds to the
            // looper of the thread that creates it.
            Looper.prepare();
            handler = new EncoderHandler(this);
            Log.d(TAG, "encoder thread ready");
            synchronized (readyLock) {
                ready = true;
                // Wakes a caller blocked in awaitReady.
                readyLock.notify();
            }
            Looper.loop();
            // Looper.loop() has exited.
            synchronized (readyLock) {
                // Cleared after the loop exits, so later getHandler calls throw instead of
                // returning a dead handler.
                ready = false;
                handler = null;
            }
            Log.d(TAG, "looper quit");
        }

        private static class EncoderHandler extends Handler {
            /**
             * Weak so the handler's queue does not keep the thread object reachable; a cleared
             * reference makes handleMessage log and return.
             */
            private WeakReference threadRef;

            public EncoderHandler(EncoderThread et) {
                threadRef = new WeakReference(et);
            }

            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                EncoderThread et = (EncoderThread) threadRef.get();
                if (et == null) {
                    Log.w(TAG, "EncoderHandler.handleMessage: weak ref is null");
                    return;
                }
                // 1: drain encoder output, 2: quit the looper
                switch (what) {
                    case 1:
                        et.drainEncoder();
                        break;
                    case 2:
                        et.stopLooper();
                        break;
                    default:
                        // Thrown on the encoder thread, which ends its loop.
                        throw new RuntimeException("unknown message " + what);
                }
            }
        }
    }

    /**
     * With saveBaseLine true, the cap drops to Baseline before the codec's levels are examined.
     */
    public VideoEncoder(String mimeType, Muxer muxer, boolean saveBaseLine) throws IOException {
        if (saveBaseLine) {
            maxProfile = MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline;
        }
        codecInfo = findEncoder(mimeType);
        codec = MediaCodec.createByCodecName(codecInfo.getName());
        MediaCodecInfo.CodecProfileLevel pl = selectProfileLevel(codecInfo, mimeType);
        if (null != pl) {
            // Only lowers the caps: if the best reported pair is Main at level 3.1 against a High
            // 4.2 cap, Main is lower, so both Main and 3.1 are taken.
            if (pl.profile < maxProfile || (pl.profile == maxProfile && pl.level < maxLevel)) {
                maxProfile = pl.profile;
                maxLevel = pl.level;
            }
        }
        this.muxer = muxer;
        this.mimeType = mimeType;
    }

    /**
     * Skips profiles above maxProfile and replaces the current pick whenever the candidate has a
     * higher level or a higher profile. The result therefore depends on list order: a current
     * Baseline 4.0 is replaced by Main 3.1 because the profile is higher. Returns null when no
     * entry passes the cap.
     */
    private MediaCodecInfo.CodecProfileLevel selectProfileLevel(MediaCodecInfo codecInfo, String mimeType) {
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(mimeType);
        MediaCodecInfo.CodecProfileLevel profileLevel = null;
        for (int i = 0; i < capabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel pl = capabilities.profileLevels[i];
            if (pl.profile > maxProfile) {
                continue;
            }
            if (null == profileLevel) {
                profileLevel = pl;
                continue;
            } else if (profileLevel.level >= pl.level && profileLevel.profile >= pl.profile) {
                continue;
            }
            profileLevel = pl;
        }
        return profileLevel;
    }

    /**
     * Returns the first encoder in MediaCodecList order whose supported types match
     * case-insensitively, or null when none does.
     */
    private MediaCodecInfo findEncoder(String mimeType) {
        MediaCodecInfo codec = null;
        int numCodecs = MediaCodecList.getCodecCount();
        for (int i = 0; i < numCodecs; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++) {
                if (types[j].equalsIgnoreCase(mimeType)) {
                    codec = codecInfo;
                    return codec;
                }
            }
        }
        return codec;
    }

    /**
     * Bit rate arrives in kbps and is multiplied by 1000, so 2000 becomes 2,000,000 bps; Surface
     * color format matches frames rendered into the input Surface.
     */
    private MediaFormat createFormat(String mimeType, int width, int height, int videoBitRate, int fps, int iFrameInterval) {
        MediaFormat format = MediaFormat.createVideoFormat(this.mimeType, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        return format;
    }

    /**
     * Muxer exceptions are logged and swallowed so one failed sample does not stop the drain loop.
     */
    private void writeSample(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        if (null == muxer) return;
        try {
            muxer.writeSampleData(trackIndex, data, bufferInfo);
        } catch (Exception e) {
            Log.e(TAG, "muxer write video sample failed.");
            e.printStackTrace();
        }
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * On API 19 and above the bit rate changes live; below that the codec is rebuilt from the
     * stored format with a new Surface and thread, so callers must fetch getInputSurface again.
     * Every exception is logged only.
     */
    @TargetApi(19)
    public void changeBitrate(int bitrate) {
        try {
            if (null != codec) {
                if (Build.VERSION.SDK_INT >= 19) {
                    Bundle params = new Bundle();
                    params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitrate * 1000);
                    codec.setParameters(params);
                } else {
                    // stopEncoding comes first so drainEncoder stops touching the codec before
                    // release flushes and frees it.
                    stopEncoding();
                    release();
                    codec = MediaCodec.createByCodecName(codecInfo.getName());
                    format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate * 1000);
                    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    inputSurface = codec.createInputSurface();
                    codec.start();
                    thread = new EncoderThread(this);
                    thread.start();
                    thread.awaitReady();
                    // Sets running back to true on the rebuilt codec.
                    startEncoding();
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "EncoderThread.changeBitrate exception:" + Log.getStackTraceString(e));
        }
    }

    /**
     * First tries with the profile and level caps; if that throws anything, it retries with the
     * plain format and no profile or level keys.
     */
    public void configure(int width, int height, int videoBitRate, int fps, int iFrameInterval) {

        MediaFormat format;
        try {
            format = createFormat(mimeType, width, height, videoBitRate, fps, iFrameInterval);
            format.setInteger(MediaFormat.KEY_PROFILE, maxProfile);
            format.setInteger(MediaFormat.KEY_LEVEL, maxLevel);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.format = format;
            Log.i(TAG, String.format("Encoder params: [%dx%d]@%dfps, bitrate: %d, profile: %d, level: %d",
                    width, height, fps, videoBitRate * 1000, this.format.getInteger(MediaFormat.KEY_PROFILE),
                    this.format.getInteger(MediaFormat.KEY_LEVEL)));
        } catch (Throwable e) {
            format = createFormat(mimeType, width, height, videoBitRate, fps, iFrameInterval);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            this.format = format;
            Log.d(TAG, String.format("Encoder params: [%dx%d]@%dfps, bitrate: %d",
                    width, height, fps, videoBitRate * 1000));
        }

        // Must come after configure and before start, as MediaCodec requires for Surface input.
        inputSurface = codec.createInputSurface();
        if (null != muxer) {
            // Registers the track with the format that configure accepted.
            trackIndex = muxer.addTrack(this.format);
        }

        if (null != codec) {
            codec.start();
        }

        thread = new EncoderThread(this);
        thread.start();
        // Waiting here guarantees drainOutput can get a handler as soon as configure returns.
        thread.awaitReady();
        Log.d(TAG, "AVCEncoder was setup.");
    }

    public void setMuxer(Muxer muxer) {
        this.muxer = muxer;
        if (null != this.muxer) {
            // Uses the format stored by configure, so it needs configure to have run first.
            trackIndex = this.muxer.addTrack(format);
        }
    }

    public void startEncoding() {
        running = true;
    }

    public void stopEncoding() {
        running = false;
    }

    /**
     * Quits the looper and joins the thread before freeing the codec, so no drain can run during
     * flush, stop and release.
     */
    public void release() {
        if (thread != null) {
            EncoderThread.EncoderHandler encoderHandler = thread.getHandler();
            encoderHandler.sendMessage(encoderHandler.obtainMessage(2));
            try {
                thread.join();
            } catch (InterruptedException e) {
                Log.w(TAG, "Encoder thread join() was interrupted", e);
            }
        }
        if (codec != null) {
            codec.flush();
            codec.stop();
            codec.release();
            // Nulling the codec turns later changeBitrate calls into no-ops.
            codec = null;
        }
        Log.d(TAG, "The avc encoder was destroyed!");
    }

    /**
     * Asynchronous: each call queues one drain message, and nothing is queued while running is
     * false.
     */
    public void drainOutput() {
        if (running) {
            EncoderThread.EncoderHandler encoderHandler = thread.getHandler();
            encoderHandler.sendMessage(encoderHandler.obtainMessage(1));
        }
    }
}

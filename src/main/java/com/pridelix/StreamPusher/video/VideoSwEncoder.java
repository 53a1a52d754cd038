/*
 * Encodes raw frames to H.264 through a native encoder addressed by a long handle. isReady runs a
 * one-off probe: it creates the encoder, encodes a test pattern until a key frame yields SPS and
 * PPS into config, then destroys it. start2 creates the encoder and attaches a SwFrameListener to
 * the frame sink. processFrame then pulls samples from frameQueue, encodes each one and hands the
 * output to the listeners, holding output back until a key frame. lock2 guards the handle across
 * creation, destruction and the probe loop.
 */
package com.pridelix.StreamPusher.video;

import android.os.Environment;
import android.util.Base64;

import com.pridelix.StreamPusher.Encoder;
import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.pool.PooledBuffer;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.utils.ALog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VideoSwEncoder extends Encoder {

    private VideoConfig config = null;
    /**
     * Zero means no native encoder exists; createCodec and destroyCodec set and clear it under
     * lock2.
     */
    private long encoderHandle = 0;

    /**
     * Written by encodeVideo on each call; element 0 equal to 1 marks the last output as a key
     * frame.
     */
    private byte[] keyFrameFlag = new byte[2];

    /**
     * processFrame takes one PooledSample input from this queue per call.
     */
    ConcurrentLinkedQueue frameQueue = null;

    private RandomAccessFile dumpFile = null;
    private final Object lock2 = new Object();

    public VideoSwEncoder(VideoConfig config) {
        super();

        threadName = "VideoSwEncoder";
        this.config = config;
        this.frameQueue = new ConcurrentLinkedQueue();
    }


    /**
     * Encodes the same input repeatedly for up to three seconds until the encoder reports a key
     * frame, then splits SPS and PPS out of that output. Times are in microseconds, so 3000 * 1000
     * is 3 s. Each of the sps and pps buffers is read as an int size followed by the bytes at its
     * read position. Returns false if the handle is cleared during the loop or if either size is
     * zero.
     */
    private boolean searchSpsPps(byte[] buf, int offset, int length) {
        ALog.d("VideoSwEncoder", "searchSPSandPPS offset: 0, length: " + length);

        PooledBuffer spsbuf = PooledBuffer.obtain(128);
        PooledBuffer ppsbuf = PooledBuffer.obtain(128);
        PooledBuffer h264buf = PooledBuffer.obtain(config.width * config.height);

        long start_time = System.nanoTime() / 1000;
        long current_time = 0;
        int sps_size = 0;
        int pps_size = 0;

        while (current_time < 3000 * 1000) {
            // The lock is taken per attempt, so destroyCodec can run between attempts; the
            // zero-handle check then ends the search.
            synchronized (lock2) {
                if (encoderHandle == 0) {
                    sps_size = 0;
                    pps_size = 0;
                    break;
                }

                // @return outlen, keyFrame
                int outlen = encodeVideo(encoderHandle, buf, length, h264buf.getData(), keyFrameFlag);

                if (keyFrameFlag[0] == 1) {
                    getSPSAndPPS(h264buf.getData(), outlen, spsbuf.getData(), ppsbuf.getData());
                    sps_size = spsbuf.readInt();
                    pps_size = ppsbuf.readInt();

                    ALog.d("VideoSwEncoder", "spsSize:" + sps_size + ", ppsSize:" + pps_size);
                    break;
                }
            }

            current_time = System.nanoTime() / 1000 - start_time;
        }

        if (sps_size == 0 || pps_size == 0) {
            // fail
            return false;
        }

        // success
        config.sps = new byte[sps_size];
        // config.sps receives the SPS bytes and config.pps the PPS bytes, and the log below prints
        // them in that order.
        config.pps = new byte[pps_size];
        System.arraycopy(spsbuf.getData(), spsbuf.getReadPos(), config.sps, 0, sps_size);
        System.arraycopy(ppsbuf.getData(), ppsbuf.getReadPos(), config.pps, 0, pps_size);

        ALog.d("VideoSwEncoder", "search sps "+Base64.encodeToString(config.sps, 0, config.sps.length, Base64.NO_WRAP) +
                ", pps " + Base64.encodeToString(config.pps, 0, config.pps.length, Base64.NO_WRAP));
        return true;
    }


    private void createCodec() {
        synchronized (lock2) {
            if (encoderHandle != 0)
                return;

            ALog.d("VideoSwEncoder", "createCodec ...");
            // The key-frame interval argument is the frame rate itself; a call while a handle
            // already exists does nothing.
            encoderHandle = initVideo(config.width, config.height, config.frameRate,
                    config.frameRate * 1, config.bitrate);
        }
    }

    private void destroyCodec() {
        synchronized (lock2) {
            if (encoderHandle != 0) {
                uninitVideo(encoderHandle);
                encoderHandle = 0;
            }
        }
    }

    @Override
    public final boolean isReady() {
        ALog.d("VideoSwEncoder", "probe ...");

        boolean ok = false;

        // createTestPattern takes the luma size and returns 3/2 times that many bytes, so
        // src.length covers a full frame.
        byte[] src = YuvConvertor.createTestPattern(config.width * config.height);
        byte[] input = new byte[config.width * config.height * 3 / 2];

        YuvConvertor.swapUvPlanes(src, input, config.width, config.height);

        // create & destroy codec
        try {
            // On the normal path the encoder is created and destroyed here. Any exception is
            // logged and leaves the result false.
            createCodec();
            ok = searchSpsPps(src, 0, src.length);
            destroyCodec();

        } catch (Exception e) {
            ALog.e("VideoSwEncoder", "Exception ", e);
        }

        return ok;
    }

    /**
     * @see Encoder#start2()
     */
    @Override
    public synchronized final void start2() {
        ALog.d("VideoSwEncoder", "start ...");

        try {
            File saveFile = new File(Environment.getExternalStorageDirectory(), "test3.h264");
            ALog.d("VideoSwEncoder", "to open file " + saveFile.getPath());
            // If opening fails the error is only logged and dumpFile stays null; the encoder is
            // still created and the callback still attached.
            dumpFile = new RandomAccessFile(saveFile, "rw");

        } catch (FileNotFoundException e) {
            ALog.e("VideoSwEncoder", "open file exception ", e);
        }

        createCodec();

        FilterController.FrameCallback filter = new SwFrameListener(this);
        if (frameSink != null)
            frameSink.setFilter(filter);

        // super.start2 runs last, after the encoder exists and the SwFrameListener is attached.
        super.start2();
    }

    /**
     * @see Encoder#stop()
     */
    @Override
    public synchronized final void stop() {
        ALog.d("VideoSwEncoder", "stop ...");

        // The superclass stops first, then the frame callback is detached and the encoder
        // destroyed; any exception from closing the file is ignored.
        super.stop();

        if (frameSink != null)
            frameSink.setFilter((FilterController.FrameCallback)null);

        // destroy codec
        destroyCodec();

        // close file
        try {
            if (dumpFile != null)
                dumpFile.close();

            dumpFile = null;

        } catch (Exception ex){

        }
    }


    public native int encodeVideo(long encodeHandle, byte[] input, int length, byte[] output, byte[] keyFrame);

    @Override
    protected final void processFrame() {

        // When enabled is set, the encoder is reset with the current config, which includes a
        // bitrate stored by onBitrateChange; clearing the flag makes the reset happen once.
        if (enabled) {
            // sw encoder reset
            resetVideo(encoderHandle, config.width, config.height, config.frameRate, config.frameRate * 1, config.bitrate);
            enabled = false;
        }
        PooledSample h264 = (PooledSample) frameQueue.poll();
        // With no input the thread sleeps 1 ms before returning, so an empty queue does not spin;
        // an interrupt is ignored.
        if (h264 == null) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException ex) {
            }
            return;
        }

        // The output buffer holds width*height bytes. The input sample is recycled right after
        // encoding, whether or not output was produced.
        PooledSample h264out = PooledSample.obtain2(config.width  * config.height);
        int outlen = encodeVideo(encoderHandle, h264.getData(), h264.available(), h264out.getData(), keyFrameFlag);

        h264out.setWritePos(outlen);
        h264.recycle();

        // 过滤掉等于0的
        if (outlen == 0) {
            ALog.e("VideoSwEncoder", "drop frame");
            return;
        }

        // While started is true, non-key frames are dropped; the first key frame clears it, so the
        // listeners' first frame is a key frame.
        if (this.keyFrameFlag[0] == 1)
            this.started = false;

        if (this.started) {
            ALog.d("VideoSwEncoder", "waiting key frame");
            return;
        }

        // flags is 1 for a key frame and 0 otherwise; the timestamp comes from elapsedMillis at
        // delivery, not from the input sample.
        h264out.flags = this.keyFrameFlag[0] == 1 ? 1 : 0;
        h264out.timestamp = elapsedMillis();
        if (errorListener != null)
            errorListener.onFrame(h264out);

        if (listener != null)
            listener.onFrame(h264out);

    }

    public native long initVideo(int width, int height, int frameRate, int keyFrameInterval, int bitrate);

    public native void uninitVideo(long swEncoderHandle);

    public native void getSPSAndPPS(byte[] h264, int h264Len, byte[] outSPS, byte[] outPPS);

    public native int resetVideo(long swEncoderHandle,  int width, int height, int frameRate, int keyFrameInterval, int bitrate);

    @Override
    protected void onBitrateChange(int bitrate) {
        super.onBitrateChange(bitrate);
        // The next resetVideo in processFrame reads this stored bitrate.
        config.bitrate = bitrate;
        Encoder.enable();
    }

}

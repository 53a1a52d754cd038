/*
 * Decodes the first audio track of a music file into PCM and dispatches each decoded chunk, as a
 * pooled packet, to the sinks of this SinkDispatcher. start launches a ParseThread that runs
 * parseFile, and stop ends the decode loop by setting inputDone and outputDone and then waits for
 * the thread. The file path, sample rate and codec name are static, so every instance shares them
 * and getDescription reads them. A FileSourceListener hears when decoding starts, ends or fails,
 * and every failure also posts an InfoEvent carrying a message.
 */
package com.pridelix.StreamPusher.audio.filter;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import com.pridelix.StreamPusher.base.EventDispatcher;
import com.pridelix.StreamPusher.base.FuncProcReport;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.pool.PooledBuffer;
import com.pridelix.StreamPusher.pool.PooledPacket;
import com.pridelix.StreamPusher.utils.ALog;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AudioWriter extends SinkDispatcher
{
    private Object lock = new Object();
    private Thread thread = null;
    AudioFormat format = null;
    FileSourceListener listener = null;
    /**
     * Both flags start true, so isRunning is false until start; the decode loop reads them on the
     * parse thread while stop writes them from the caller.
     */
    boolean inputDone = true;
    boolean outputDone = true;
    static int sampleRate;
    static String codecName;
    static String filePath;

    /**
     * Decodes the audio track of the music file and dispatches the decoded frames.
     */
    static void parseFile(AudioWriter source)
    {
        // Each early return tells the listener, if one is set, that decoding stopped and posts an
        // info event carrying the reason.
        if (filePath == null)
        {
            if (source.listener != null)
                source.listener.notifyStopped();

            BusEvent event = InfoEvent.create(3375);
            event.message = "file path is null";
            event.post();
            return;
        }

        MediaExtractor extractor = new MediaExtractor();

        try {
            extractor.setDataSource(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            if (source.listener != null)
                source.listener.notifyStopped();
            BusEvent event = InfoEvent.create(3375);
            event.message = "read file error";
            event.post();
            return;
        }

        MediaFormat outputFormat = null;

        // Only the first track whose mime type starts with audio/ is selected, and other tracks
        // are ignored.
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat inputFormat = extractor.getTrackFormat(i);
            if (inputFormat.getString("mime").startsWith("audio/")) {
                extractor.selectTrack(i);
                outputFormat = inputFormat;
                break;
            }
        }

        if (outputFormat == null)
        {
            Log.e("AudioFileParser", "not a valid file with audio track..");
            extractor.release();
            if (source.listener != null)
                source.listener.notifyStopped();
            BusEvent event = InfoEvent.create(3375);
            event.message = "unknown file format";
            event.post();
            return;
        }

        AudioFormat format = source.format;
        sampleRate = outputFormat.getInteger("sample-rate");
        int channelCount = outputFormat.getInteger("channel-count");
        source.format = new AudioFormat(sampleRate, channelCount, 2);

        // The format is published only when it differs from the previous file's; on the first run
        // source.format is null and matches returns false, so it is published.
        if (!source.format.matches(format))
            source.publishData(source.format);

        String mime = outputFormat.getString("mime");
        MediaCodec codec = null;

        try {
            codec = MediaCodec.createDecoderByType(mime);
            codec.configure(outputFormat, null, null, 0);
            codecName = codec.getCodecInfo().getName();
            codec.start();
            EventDispatcher.sendReport(new FuncProcReport(FuncProcReport.ModuleType.AUMIX, getDescription(), FuncProcReport.ActionType.OPEN));
        } catch (Exception e) {
            e.printStackTrace();
            if (codec != null)
                codec.release();
            extractor.release();
            if (source.listener != null)
                source.listener.notifyStopped();
            BusEvent event = InfoEvent.create(3375);
            event.message = "unsupported file format";
            event.post();
            return;
        }

        ByteBuffer[] codecInputBuffers = codec.getInputBuffers();
        ByteBuffer[] codecOutputBuffers = codec.getOutputBuffers();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

        // The listener hears of the start only once the decoder is running, so a failure above
        // never triggers notifyStarted.
        if (source.listener != null)
            source.listener.notifyStarted();

        try {
            // Runs until the end-of-stream buffer comes out or stop sets outputDone; both timeouts
            // are 5000 microseconds, so the loop rechecks the flag while the codec is idle.
            while (!source.outputDone) {
                if (!source.inputDone)
                {
                    int inputBufIndex = codec.dequeueInputBuffer(5000L);
                    if (inputBufIndex >= 0) {
                        int sampleSize = extractor.readSampleData(codecInputBuffers[inputBufIndex], 0);
                        // A negative size means the extractor has no more samples, so an empty
                        // buffer with the end-of-stream flag is queued for the decoder to flush
                        // its remaining output.
                        if (sampleSize < 0) {
                            Log.i("AudioFileParser", "saw input EOS.");
                            source.inputDone = true;
                            codec.queueInputBuffer(inputBufIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            long presentationTimeUs = extractor.getSampleTime();
                            codec.queueInputBuffer(inputBufIndex, 0, sampleSize, presentationTimeUs, 0);
                            extractor.advance();
                        }
                    }

                }

                int outputBufIndex = codec.dequeueOutputBuffer(info, 5000L);
                if (outputBufIndex >= 0)
                {
                    // Codec config buffers carry no PCM and are returned without being dispatched.
                    if ((info.flags & 0x2) != 0) {
                        Log.i("AudioFileParser", "audio encoder: codec config buffer");
                        codec.releaseOutputBuffer(outputBufIndex, false);
                    }
                    else {

                        if (info.size != 0)
                        {
                            ByteBuffer outBuf = codecOutputBuffers[outputBufIndex];

                            // Position and limit restrict the buffer to its valid bytes, so only
                            // info.size bytes starting at info.offset are copied into the pooled
                            // packet.
                            outBuf.position(info.offset);
                            outBuf.limit(info.offset + info.size);

                            PooledBuffer ab = PooledPacket.obtain(info.size);
                            ab.appendBuffer(outBuf);
                            codec.getOutputFormat();
                            source.dispatch(ab);
                        }

                        // The output buffer goes back to the codec after copying, empty buffers
                        // included, so the codec can reuse it.
                        codec.releaseOutputBuffer(outputBufIndex, false);

                        // The end-of-stream flag ends the loop and posts an event carrying the
                        // file path.
                        if ((info.flags & 0x4) != 0) {
                            Log.i("AudioFileParser", "saw output EOS.");
                            source.outputDone = true;
                            BusEvent event = InfoEvent.create(5309);
                            event.message = filePath;
                            event.post();
                        }
                    }
                }
                else if (outputBufIndex == -3) {
                    // The cached array is refreshed when the codec reports that its output buffers
                    // changed, so later indexes refer to the current buffers.
                    codecOutputBuffers = codec.getOutputBuffers();
                    Log.i("AudioFileParser", "output buffers have changed.");
                } else if (outputBufIndex == -2) {
                    MediaFormat outFormat = codec.getOutputFormat();
                    Log.i("AudioFileParser", "output format has changed to " + outFormat);
                }
            }
            // Reached whenever the loop ends without an exception, whether by end of stream or by
            // stop.
            if (source.listener != null)
                source.listener.notifyResumed();
        } catch (Exception e) {
            if (source.listener != null)
                source.listener.notifyStopped();
            BusEvent event = InfoEvent.create(3375);
            event.message = "parse file error";
            event.post();
            ALog.e("AudioFileParser", "" + e.getMessage());
        } finally {
            // Errors from stop are ignored so that the codec and the extractor are still released.
            try {
                codec.stop();
            } catch (Exception e) {
            }
            codec.release();
            extractor.release();
        }
    }

    public static void setFilePath(String path)
    {
        filePath = path;
    }

    /**
     * Keeps only the second-to-last dot-separated part of codecName and stores it back; for
     * example, x.y.z becomes y, while a name without dots is kept.
     */
    public static String getDescription()
    {
        if (codecName != null)
        {
            String[] parts = codecName.split("\\.");
            if (parts.length > 1)
                codecName = parts[(parts.length - 2)];
        }
        return filePath + "-" + sampleRate + "-" + codecName;
    }

    public final SinkDispatcher getSource()
    {
        return this;
    }

    public final void setListener(FileSourceListener l)
    {
        listener = l;
    }

    public final void start()
    {
        // A running decode is left alone; otherwise any finished thread is joined before the flags
        // are reset.
        if (isRunning())
            return;
        synchronized (lock)
        {
            if (thread != null)
                try
                {
                    thread.join();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            // Flags are cleared before the thread starts, so isRunning reports true immediately.
            inputDone = false;
            outputDone = false;
            thread = new ParseThread(this, "music file parse thread");
            thread.start();
        }
    }

    public final synchronized void stop()
    {
        synchronized (lock)
        {
            // Setting both flags makes the decode loop exit on its next check, and join then waits
            // for the codec and extractor to be released.
            inputDone = true;
            outputDone = true;
            if (thread != null)
            {
                try
                {
                    thread.join();
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                thread = null;
            }
        }
    }

    public final synchronized boolean isRunning()
    {
        return (!inputDone) || (!outputDone);
    }

    /**
     * 文件播放状态变化监听器
     */
    public static class FileSourceListener
    {
        final AudioLoopFilter owner;

        FileSourceListener(AudioLoopFilter filter)
        {
            owner = filter;
        }

        public void notifyStarted()
        {
            // Acts only while bgmEnabled is off: it turns the flag on, updates the data type and
            // starts the track.
            if (owner.bgmEnabled)
                return;
            owner.bgmEnabled = true;
            owner.updateDataType();
            owner.startTrack();
        }

        public void notifyResumed()
        {
            // notifyResumed and notifyStopped both turn bgmEnabled off, update the data type and
            // release the track, and each does nothing if the flag is already off.
            if (!owner.bgmEnabled)
                return;
            owner.bgmEnabled = false;
            owner.updateDataType();
            AudioLoopFilter.releaseTrack(owner, false);
        }

        public void notifyStopped()
        {
            if (!owner.bgmEnabled)
                return;
            owner.bgmEnabled = false;
            owner.updateDataType();
            AudioLoopFilter.releaseTrack(owner, false);
        }
    }
}

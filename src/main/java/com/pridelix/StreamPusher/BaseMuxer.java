/*
 * Base for a recorder that writes encoded audio and video into one file on a worker thread.
 * Callers attach encoders and their configs through the chained setters, set a MuxerParameters,
 * then call startMuxer, which launches a MuxerThread that calls prepare once and then writeFrame
 * repeatedly while running is true. stopMuxer clears that flag, interrupts the thread and joins
 * it. Subclasses use checkSizeLimit and checkExpectedSize to compare free space in the record
 * directory against a 104857600-byte threshold, and finishRecord to either report the finished
 * file through a ProgressEvent or delete a file whose track duration is zero.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.audio.AudioConfig;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.ProgressEvent;
import com.pridelix.StreamPusher.muxer.MuxerParameters;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.utils.AudioEffector;
import com.pridelix.StreamPusher.video.VideoConfig;

import java.io.File;

public abstract class BaseMuxer {
    private static final String TAG = "Muxer";
    /**
     * Both fields are static, so every muxer instance shares them; startTimeBase stays zero until
     * elapsedMs first runs and sets it.
     */
    protected static long duration;
    protected static long startTimeBase;

    private Thread workerThread = null;
    private String threadName = "Muxer";
    /**
     * Read by the MuxerThread loop on another thread; volatile so that the false written by
     * stopMuxer is seen at the loop's next check.
     */
    volatile boolean running = false;

    /**
     * Guards workerThread inside startMuxer and stopMuxer, in addition to the instance monitor
     * those synchronized methods already hold.
     */
    private final Object lock = new Object();

    protected AudioConfig audioConfig;
    protected VideoConfig videoConfig;

    protected String path;
    protected File file;
    /**
     * finishRecord treats a zero duration on a ready track as nothing recorded for it and deletes
     * the file.
     */
    protected long audioDuration;
    protected long videoDuration;
    protected long size;
    protected MuxerParameters recordConfig;
    protected boolean recordingStarted;
    protected boolean finished;

    protected FilterController.FrameCallback frameCallback = null;
    protected Encoder.OutputListener sourceListener = null;

    protected FilterController effects;

    protected Encoder videoSource = null, audioSource = null;

    protected BaseMuxer(String path) {
        this.path = path;
        this.file = new File(this.path);
    }

    // Returns true when recording has to stop: too little free space, or a GIF exceeded its maximum duration
    protected final boolean checkSizeLimit(long duration) {
        // Without a record config there is no directory to check, so recording is allowed to go
        // on.
        if (recordConfig == null) return false;
        long available = AudioEffector.getAvailableBytes(recordConfig.getRecordDir());

        // Low free space stops recording for every video type; for example, 50,000,000 available
        // bytes is below 104857600, so the method returns true.
        if (available < 104857600L) {
            ALog.e(TAG, "Recording to limit:" + "available:" + available + " limit:104857600");
            BusEvent event = ProgressEvent.obtain(5552);
            event.message = "Recording to limit!";
            event.withDelay(500).cancel();
            return true;
        }

        // Applies only to TYPE_GIF; a duration of 6001 against a maximum of 6000 returns true,
        // while exactly 6000 does not.
        if (recordConfig.getVideoType() == SPManager.VideoType.TYPE_GIF && duration > recordConfig.getMaxGifDuration()) {
            ALog.e(TAG, "RecordDuration:" + duration + " MaxGIFRecordDurationMs():" + recordConfig.getMaxGifDuration());
            BusEvent event = ProgressEvent.obtain(5550);
            event.message = "Record File come to MaxRecordDuration!";
            event.post();
            return true;
        }

        return false;
    }

    // Milliseconds elapsed since the first call
    protected static synchronized long elapsedMs() {
        // The first caller fixes the base in microseconds, so the first call returns 0; the final
        // division turns the microsecond difference into milliseconds, and the method is
        // synchronized so that two first callers cannot both set the base.
        if (startTimeBase == 0) {
            startTimeBase = System.nanoTime() / 1000L;
        }
        return (System.nanoTime() / 1000L - startTimeBase) / 1000L;
    }

    /**
     * The encoder and its config must both be set; checkExpectedSize and finishRecord use this to
     * decide which tracks count.
     */
    public final boolean isVideoReady() {
        return videoSource != null && videoConfig != null;
    }

    public final boolean isAudioReady() {
        return audioSource != null && audioConfig != null;
    }

    public final BaseMuxer setEffects(FilterController effects) {
        this.effects = effects;
        return this;
    }

    public final BaseMuxer setAudioSource(Encoder audioSource, AudioConfig audioConfig) {
        this.audioSource = audioSource;
        this.audioConfig = audioConfig;
        return this;
    }

    public final BaseMuxer setVideoSource(Encoder videoSource, VideoConfig videoConfig) {
        this.videoSource = videoSource;
        this.videoConfig = videoConfig;
        return this;
    }

    public final void setRecordConfig(MuxerParameters recordConfig) {
        this.recordConfig = recordConfig;
    }

    protected void prepare() {
    }

    protected void onStart() {
    }

    protected abstract void writeFrame();

    /**
     * A second call while a worker exists does nothing, so at most one MuxerThread runs per muxer;
     * running is set before start so that the loop sees true on its first check.
     */
    public synchronized void startMuxer() {
        ALog.d(TAG, "start " + TAG + "...");
        synchronized (lock) {
            if (workerThread != null) return;
            running = true;
            workerThread = new MuxerThread(this, threadName);
            workerThread.start();
        }
        ALog.d(TAG, "start " + TAG + " done...");
    }

    /**
     * Clearing running ends the loop after the current writeFrame returns, interrupt wakes a
     * writeFrame blocked in an interruptible wait, and join blocks the caller until the thread
     * exits; resetting workerThread to null lets startMuxer launch a fresh thread later.
     */
    public synchronized void stopMuxer() {
        ALog.d(TAG, "stop " + TAG + " ... ");
        synchronized (lock) {
            if (workerThread != null) {
                running = false;
                workerThread.interrupt();
                try {
                    workerThread.join();
                } catch (InterruptedException ignored) {
                }
                workerThread = null;
            }
        }
        ALog.d(TAG, "stop " + TAG + " done ...");
    }

    /**
     * Posts a ProgressEvent warning when the planned recording may not fit into free space minus
     * the threshold; it returns false only when recordConfig is null, and every other path returns
     * true.
     */
    protected final boolean checkExpectedSize() {
        if (recordConfig == null) return false;

        long available = AudioEffector.getAvailableBytes(recordConfig.getRecordDir());

        // For long videos the configured maximum file size is compared directly with free space
        // minus the threshold.
        if (recordConfig.getVideoType() == SPManager.VideoType.TYPE_LONG_VIDEO && recordConfig.getMaxFileSize() >= available - 104857600L) {
            ALog.e(TAG, "Recording available:" + available + " expected size:" + recordConfig.getMaxFileSize());
            BusEvent event = ProgressEvent.obtain(5555);
            event.message = "Recording may stop before you expected!";
            event.withDelay(500).cancel();
            return true;
        }

        if (recordConfig.getVideoType() == SPManager.VideoType.TYPE_SHORT_VIDEO) {

            // For short videos the size is estimated per ready track as bitrate times max duration
            // / 8 / 1000; for example, a bitrate of 2,000,000 and a duration of 10,000 give
            // 2,500,000. When no track is ready the estimate stays 0.
            long expectedByte = 0;

            if (isAudioReady()) {
                expectedByte += audioConfig.bitrate * recordConfig.getMaxRecordDuration() / 8 / 1000;
            }

            if (isVideoReady()) {
                expectedByte += videoConfig.bitrate * recordConfig.getMaxRecordDuration() / 8 / 1000;
            }

            if (expectedByte >= available - 104857600L) {
                ALog.e(TAG, "Recording available:" + available + " expected size:" + expectedByte);
                BusEvent event = ProgressEvent.obtain(5555);
                event.message = "Recording may stop before you expected!";
                event.withDelay(500).cancel();
                return true;
            }
        }

        return true;
    }

    /**
     * Returns true when the file is kept and reported with event 5554. It returns false when the
     * file is deleted and event 5553 is posted, or when there is neither a config nor a file. With
     * both tracks ready only videoDuration decides; with one track ready a zero duration on that
     * track deletes the file; with neither track ready the file is reported as finished.
     */
    protected final boolean finishRecord() {

        // Proceeds when either a config is set or the file already exists.
        if (recordConfig != null || file.exists()) {

            if (isVideoReady() && isAudioReady()) {

                if (videoDuration != 0) {
                    if (file.exists()) {
                        size = file.length();
                        BusEvent event = ProgressEvent.obtain(5554);
                        event.message = "Record file stop!";
                        event.message = "path:" + path
                                + " size:" + size
                                + " duration:" + duration;
                        event.post();
                    }

                    return true;
                } else {
                    if (file != null) file.delete();
                }
            } else if (isVideoReady() && videoDuration == 0) {
                if (file != null) file.delete();
            } else if (isAudioReady() && audioDuration == 0) {
                if (file != null) file.delete();
            } else {
                if (file.exists()) {
                    size = file.length();
                    BusEvent event = ProgressEvent.obtain(5554);
                    event.message = "Record file stop!";
                    event.message = "path:" + path
                            + " size:" + size
                            + " duration:" + duration;
                    event.post();
                }

                return true;
            }

            // Reached only after one of the delete branches, so the posted path names a file that
            // has just been deleted.
            BusEvent event = ProgressEvent.obtain(5553);
            event.message = "Record file unreache min limit!";
            event.payload = file.getAbsolutePath();
            event.post();

            return false;
        }

        return false;
    }
}

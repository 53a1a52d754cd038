/*
 * Base for encoders that run on their own worker thread. start2 creates one EncoderThread, which
 * calls onStart, repeats processFrame while running is true, then calls onStop. stop clears
 * running, interrupts the thread and joins it. Subclasses send output through the listeners and
 * the frameSink that the chained setters install. elapsedMillis is a process-wide clock that gives
 * millisecond timestamps shared by every encoder.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.utils.ALog;

public abstract class Encoder {
    protected static boolean enabled;
    private static long baseTime;
    protected OutputListener listener;
    protected OutputListener errorListener;
    protected double bitrateScale = 0.0;
    protected boolean started = true;
    private Thread workerThread = null;
    volatile boolean running = false;
    protected FilterController frameSink = null;
    protected String threadName = "Encoder";

    private final Object lock = new Object();

    public static void enable() {
        Encoder.enabled = true;
    }

    /**
     * Zero marks the clock as unset, so the next elapsedMillis call starts counting again from
     * that moment.
     */
    public static void resetClock() {
        Encoder.baseTime = 0;
    }


    /**
     * Pins baseTime in microseconds on the first call after a reset, so that call returns 0. A
     * later call 2,500,000 ns on gives 2500 microseconds, and integer division by 1000 truncates
     * that to 2 ms.
     */
    public static synchronized long elapsedMillis() {
        if (Encoder.baseTime == 0) {
            Encoder.baseTime = System.nanoTime() / 1000L;
        }
        return (System.nanoTime() / 1000L - Encoder.baseTime) / 1000L;
    }

    public final synchronized Encoder setListener(OutputListener listener) {
        this.listener = listener;
        return this;
    }

    public final synchronized Encoder setFrameSink(FilterController sink) {
        this.frameSink = sink;
        return this;
    }

    public abstract boolean isReady();

    public final synchronized Encoder setErrorListener(OutputListener listener) {
        this.errorListener = listener;
        return this;
    }

    protected abstract void processFrame();

    public void start2() {
        ALog.d("Encoder", "start ..." + this);
        synchronized (lock) {
            // A second start while a worker exists does nothing, which keeps one worker per start
            // and stop cycle.
            if (workerThread != null) {
                return;
            }
            started = true;
            running = true;
            workerThread = new EncoderThread(this, threadName);
            workerThread.start();
        }
        ALog.d("Encoder", "start done " + this);
    }


    public void stop() {
        ALog.d("Encoder", "stop ... " + this);
        synchronized (lock) {
            if (workerThread != null) {
                // running is cleared before the interrupt, so the loop ends after the current
                // processFrame returns, and join then waits for onStop. If the caller is
                // interrupted while waiting, the reference is still dropped.
                running = false;
                workerThread.interrupt();
                try {
                    workerThread.join();
                } catch (InterruptedException e) {
                }
                workerThread = null;
            }
        }
        ALog.d("Encoder", "stop done " + this);
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onBitrateChange(int bitrateInKbit) {
        // Posts the new bitrate as text on event 5308, which StateEventHandler passes on to the
        // state listener.
        BusEvent event = InfoEvent.obtain(5308);
        event.message = String.valueOf(bitrateInKbit);
        event.post();
    }

    public interface OutputListener {

        void onFrame(PooledSample sample);
    }
}

/*
 * Abstract base for decoders that hold an input queue and an output queue. Stop waits until the
 * private lock is free, then empties both queues, output first.
 */
package com.pridelix.StreamPusher;

import com.pridelix.StreamPusher.utils.ALog;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class Decoder {

    private Thread thread = null;
    private volatile boolean running = false;
    protected FilterController frameSink = null;

    private final Object lock = new Object();

    /**
     * Concurrent queues let stop clear them while other threads add or poll without holding the
     * lock.
     */
    private Queue inputQueue = new ConcurrentLinkedQueue();
    private Queue outputQueue = new ConcurrentLinkedQueue();


    public void stop() {
        ALog.d("Decoder", "stop ... " + this);
        synchronized (lock) {
            // only waits until no other thread holds the lock
        }
        outputQueue.clear();
        inputQueue.clear();
        ALog.d("Decoder", "stop done " + this);
    }

    public interface DecoderListener {

    }


}

/*
 * Keeps free objects in per-size queues, keyed by an int in a SparseArray, so an acquire and a
 * release with the same key reuse objects. acquire returns null when that queue is empty and
 * leaves creation to the caller. release drops the object once the queue already holds maxSize
 * items. Both methods create the queue for an unseen key.
 */
package com.pridelix.StreamPusher.pool;

import android.util.Log;
import android.util.SparseArray;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class BufferPool {
    /**
     * -1 means no cap; clear sets it to 0 for a while, so give rejects every buffer during
     * draining.
     */
    private int maxSize = -1;
    private SparseArray queues;

    public BufferPool() {
        queues = new SparseArray();
    }

    public BufferPool(int maxSize) {
        this.maxSize = maxSize;
        queues = new SparseArray();
    }

    // Pooling is disabled while the queues are drained
    public final void clear() {
        Log.d("PoolArena", "clear ...");
        int maxSize = this.maxSize;
        this.maxSize = 0;
        // SparseArray.clone copies the key and value arrays but not the values, so draining the
        // clone empties the live PoolQueue objects.
        SparseArray snapshot = queues.clone();
        for (int i = 0; i < snapshot.size(); ++i) {
            ((PoolQueue) snapshot.valueAt(i)).drain();
        }
        this.maxSize = maxSize;
    }

    public final void release(int size, Object buffer) {

        PoolQueue queue = (PoolQueue) queues.get(size);

        if (queue == null) {
            queue = new PoolQueue();
            queues.put(size, queue);
        }

        queue.give(buffer);
    }

    public final Object acquire(int size) {

        PoolQueue queue = (PoolQueue) queues.get(size);

        if (queue == null) {
            queue = new PoolQueue();
            queues.put(size, queue);
        }

        return queue.take();
    }

    // Rounds up to the next multiple of 1024; exact multiples also move up one block
    public static int roundUp(int size) {
        // For example, 1000 >>> 10 is 0, which gives 1024; 1500 gives 2048, and 1024 also gives
        // 2048.
        return ((size >>> 10) + 1) << 10;
    }

    final class PoolQueue {

        public PoolQueue() {
        }

        private Queue arrayQueue = new ConcurrentLinkedQueue();

        public final Object take() {
            return arrayQueue.poll();
        }

        public final void give(Object buffer) {
            // A queue already at maxSize drops the buffer; size() on ConcurrentLinkedQueue walks
            // the whole queue to count its items.
            if (maxSize != -1 && arrayQueue.size() >= maxSize) return;
            arrayQueue.offer(buffer);
        }

        public final void drain() {
            arrayQueue.clear();
        }
    }
}

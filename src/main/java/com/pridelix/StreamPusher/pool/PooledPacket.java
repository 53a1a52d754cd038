/*
 * Subtype of PooledSample with its own pool of up to 20 objects per size; obtain3 and the final
 * recycle both use that pool, so a packet always goes back to packet storage.
 */
package com.pridelix.StreamPusher.pool;

public final class PooledPacket extends PooledSample {
    private static BufferPool pool3 = new BufferPool(20);

    public static PooledPacket obtain3(int size) {
        PooledPacket buffer;
        size = BufferPool.roundUp(size);

        if ((buffer = (PooledPacket) pool3.acquire(size)) == null) {
            buffer = new PooledPacket(size);
        }

        return buffer;
    }

    private PooledPacket(int capacity) {
        super(capacity);
    }

    @Override
    public final void recycle() {
        reset();

        pool3.release(getCapacity(), this);
    }
}

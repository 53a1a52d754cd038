/*
 * Buffer that also carries a payload object, flags and a timestamp, pooled separately from
 * PooledBuffer with at most 6 per size. obtain2 and recycle follow PooledBuffer's pattern but use
 * pool2; recycle resets only the read and write positions, so payload, flags and timestamp keep
 * their old values until they are overwritten.
 */
package com.pridelix.StreamPusher.pool;

public class PooledSample extends PooledBuffer {
    private static BufferPool pool2 = new BufferPool(6);


    public static PooledSample obtain2(int size) {
        PooledSample sample;
        size = BufferPool.roundUp(size);

        if ((sample = (PooledSample) pool2.acquire(size)) == null) {
            sample = new PooledSample(size);
        }

        return sample;
    }

    public static void clearPool() {
        pool2.clear();
    }

    protected PooledSample(int size) {
        super(size);
    }

    public Object payload;
    public int flags;
    public long timestamp;

    @Override
    public void recycle() {
        reset();

        pool2.release(getCapacity(), this);
    }
}

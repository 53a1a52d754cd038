/*
 * Byte array with separate write and read positions, recycled through a static BufferPool that
 * keeps at most 60 buffers per size. obtain rounds the request up with BufferPool.roundUp and
 * either reuses a pooled buffer of that capacity or allocates a new one. recycle resets both
 * positions and returns the buffer under its capacity, so obtain can hand it out again; the array
 * contents are not cleared. The append methods write at writePos, and readInt consumes from
 * readPos.
 */
package com.pridelix.StreamPusher.pool;

import java.nio.ByteBuffer;

public class PooledBuffer {
    private static BufferPool pool = new BufferPool(60);

    private int capacity;
    private byte[] data;
    private int writePos = 0, readPos = 0;

    protected PooledBuffer(int capacity) {
        this.capacity = capacity;
        this.data = new byte[capacity];
    }


    /**
     * For example, obtain(1500) looks up key 2048 and, on a miss, allocates a 2048-byte buffer.
     */
    public static PooledBuffer obtain(int size) {
        PooledBuffer buffer;

        size = BufferPool.roundUp(size);

        if ((buffer = (PooledBuffer) pool.acquire(size)) == null) {
            buffer = new PooledBuffer(size);
        }

        return buffer;
    }

    public void recycle() {
        reset();

        // The key is the capacity, which is already a rounded size, so any later request rounding
        // to the same block, such as obtain(2000) for 2048, can find this buffer.
        pool.release(capacity, this);
    }

    public final PooledBuffer reset() {
        writePos = 0;
        readPos = 0;
        return this;
    }

    public final int getCapacity() {
        return capacity;
    }

    public final PooledBuffer setReadPos(int readPos) {
        this.readPos = readPos;
        return this;
    }

    public final int getReadPos() {
        return readPos;
    }

    public final PooledBuffer setWritePos(int writePos) {
        this.writePos = writePos;
        return this;
    }

    /**
     * Counts the bytes written but not yet read.
     */
    public final int available() {
        return writePos - readPos;
    }

    public final PooledBuffer writeZero(int length) {
        // Writes length zero bytes.
        for (int i = 0; i < length; i++) {
            data[writePos++] = 0;
        }
        return this;
    }


    public final byte[] getData() {
        return data;
    }

    // Reads a big-endian int and advances the read position
    public final int readInt() {
        // For example, bytes 00 00 01 02 give 258; masking with 0xFF keeps bytes above 0x7F from
        // being sign-extended.
        int value = (data[readPos] & 0xFF) << 24 | (data[readPos + 1] & 0xFF) << 16 | (data[readPos + 2] & 0xFF) << 8 | (data[readPos + 3] & 0xFF);
        readPos += 4;
        return value;
    }

    public final PooledBuffer appendBuffer(ByteBuffer buffer) {
        int length = buffer.remaining();
        // ByteBuffer.get copies every remaining byte and advances the source buffer's position up
        // to its limit.
        buffer.get(data, writePos, length);
        writePos += length;
        return this;
    }

    public final PooledBuffer appendBytes(byte[] bytes) {
        System.arraycopy(bytes, 0, data, writePos, bytes.length);
        writePos += bytes.length;
        return this;
    }

    public final PooledBuffer appendRange(byte[] data, int offset, int length) {

        if (data.length < length - offset) {
            throw new IllegalArgumentException("byte array length must greater than copy length");
        }

        System.arraycopy(data, offset, this.data, writePos, length);
        writePos += length;
        return this;
    }
}

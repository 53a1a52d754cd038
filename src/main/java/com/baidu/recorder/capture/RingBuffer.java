/*
 * Fixed-size circular byte store, 1 MiB by default, that hands out bytes in order from readIndex;
 * read is synchronized and succeeds only when the whole request is available.
 */
package com.baidu.recorder.capture;

public class RingBuffer
{
  private byte[] data = null;
  private volatile int available = 0;
  private volatile int readIndex = 0;
  private volatile int writeIndex = 0;
  private int capacity = 0;
  
  public RingBuffer()
  {
    this(1048576);
  }
  
  public RingBuffer(int capacity)
  {
    this.capacity = capacity;
    this.data = new byte[capacity];
  }
  
  public int getAvailable()
  {
    return this.available;
  }
  
  public synchronized boolean read(byte[] dest, int length)
  {
    // A failed read copies nothing and consumes nothing.
    if ((dest == null) || (dest.length < length) || (length > this.available)) {
      return false;
    }
    if (this.readIndex + length <= this.capacity)
    {
      System.arraycopy(this.data, this.readIndex, dest, 0, length);
      this.readIndex = (length + this.readIndex);
      this.available -= length;
      return true;
    }
    // the requested range wraps around the end of the buffer
    System.arraycopy(this.data, this.readIndex, dest, 0, this.capacity - this.readIndex);
    // Example: capacity 10, readIndex 8 and length 5 copy bytes 8–9, then 0–2 into dest from
    // offset 2, leaving readIndex at 8 + 5 − 10 = 3.
    System.arraycopy(this.data, 0, dest, this.capacity - this.readIndex, length + this.readIndex - this.capacity);
    this.readIndex += length - this.capacity;
    this.available -= length;
    return true;
  }
}

/*
 * Plays queued 16-bit stereo PCM chunks through a 44100 Hz streaming AudioTrack on a worker thread
 * that the constructor starts, and forwards each chunk to an optional output sink. enqueue adds
 * chunks from caller threads, and playLoop drains them one at a time. When mixing is on and the
 * ring buffer holds enough bytes, the loop blends buffered audio into the chunk or plays the
 * buffered audio in its place. The volatile flags and gains are re-read for every chunk.
 */
package com.baidu.recorder.capture;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.baidu.recorder.api.SessionStateListener;
import com.baidu.recorder.encoder.AudioOutputSink;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioPlayer
{
  private volatile AudioOutputSink outputSink = null;
  private volatile boolean mixEnabled = false;
  private volatile boolean inPlace = false;
  private volatile boolean outputEnabled = true;
  private volatile boolean running = false;
  private volatile boolean ducking = false;
  private Thread thread = null;
  /**
   * Unbounded queue filled by enqueue on caller threads and drained only by the worker thread.
   */
  private Queue chunkQueue = null;
  /**
   * Ring buffer of 6 × 1048576 bytes, read out in chunk-sized pieces while mixing.
   */
  private RingBuffer buffer = null;
  private volatile float primaryGain = 1.0F;
  private volatile float secondaryGain = 1.0F;
  private volatile boolean underrun = false;
  private SessionStateListener sessionListener = null;
  File file = null;
  OutputStream outputStream = null;
  protected AudioTrack audioTrack;
  
  public AudioPlayer(boolean inPlace)
  {
    this.outputSink = null;
    this.chunkQueue = new LinkedBlockingQueue();
    this.buffer = new RingBuffer(6291456);
    int minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT);
    this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
    this.audioTrack.play();
    this.inPlace = inPlace;
    this.running = true;
    this.thread = new Thread(new AudioPlayLoop(this));
    this.thread.start();
  }
  
  final void playLoop()
  {
    while (this.running)
    {
      // poll returns null at once on an empty queue, so the loop sleeps 5 ms between checks
      // instead of blocking and keeps rechecking running.
      AudioChunk chunk = (AudioChunk) this.chunkQueue.poll();
      if (chunk == null)
      {
        try
        {
          Thread.sleep(5L);
        }
        catch (Exception exception)
        {
          exception.printStackTrace();
        }
        continue;
      }
      byte[] playData = null;
      int available = this.buffer.getAvailable();
      int length;
      byte[] outputData;
      // Mixing needs at least a full chunk's worth of buffered bytes; with fewer, the chunk passes
      // through unmixed and the buffer is left untouched.
      if (this.mixEnabled && available >= chunk.length)
      {
        if (!this.underrun) {
          this.underrun = true;
        }
        length = chunk.length;
        playData = chunk.data;
        byte[] buffered = new byte[length];
        this.buffer.read(buffered, length);
        // In place, the chunk's own array is overwritten with the mix, so the byte array the
        // caller passed to enqueue is changed; the mix is both played and sent to the sink.
        if (this.inPlace)
        {
          // mix the buffered 16-bit little-endian samples into the chunk
          for (int index = 0; index < length - 1; index += 2)
          {
            int low = playData[index] & 0xff;
            int next = index + 1;
            short sample = (short) (low | (playData[next] & 0xff) << 8);
            short bufferedSample = (short) (buffered[index] & 0xff | (buffered[next] & 0xff) << 8);
            // With both gains at 1 and both samples at 10000: (10000 + 8000) * 0.4 = 7200; at full
            // scale 32767 for both, the result is about 23592, inside short range.
            short mixed = (short) (int) ((sample * this.primaryGain + bufferedSample * this.secondaryGain * 0.8) * 0.4000000059604645);
            playData[index] = (byte) (mixed & 0xff);
            playData[next] = (byte) (mixed >> 8 & 0xff);
          }
          outputData = playData;
        }
        else
        {
          // Otherwise the buffered bytes are played while the untouched chunk goes to the sink.
          outputData = playData;
          playData = buffered;
        }
      }
      else
      {
        outputData = chunk.data;
        length = chunk.length;
        // Without mixing, only in-place mode plays the chunk; otherwise nothing is written to the
        // track and the chunk only reaches the sink.
        if (this.inPlace) {
          playData = chunk.data;
        }
        if (this.ducking && this.underrun && available < chunk.length) {
          this.underrun = false;
        }
      }
      if (playData != null) {
        this.audioTrack.write(playData, 0, length);
      }
      if (this.outputEnabled && this.outputSink != null) {
        this.outputSink.pushAudioFrame(outputData, length, chunk.timestamp);
      }
    }
  }
  
  public void stop()
  {
    this.running = false;
    try
    {
      Thread worker = this.thread;
      if (worker != null) {
        // Waits at most one second for the worker to leave its loop before the track is released.
        worker.join(1000L);
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
    if (this.audioTrack != null)
    {
      this.audioTrack.flush();
      this.audioTrack.release();
      this.audioTrack = null;
    }
    this.chunkQueue.clear();
    // After stop the queue is null; enqueue reads it once and skips a null queue.
    this.chunkQueue = null;
    this.buffer = null;
    OutputStream stream = this.outputStream;
    if (stream != null)
    {
      try
      {
        stream.close();
      }
      catch (IOException ioException)
      {
        ioException.printStackTrace();
      }
    }
  }
  
  public void setOutputSink(AudioOutputSink outputSink)
  {
    this.outputSink = outputSink;
  }
  
  public void setSessionListener(SessionStateListener sessionListener)
  {
    this.sessionListener = sessionListener;
  }
  
  public void setInPlace(boolean inPlace)
  {
    this.inPlace = inPlace;
  }
  
  public void enqueue(byte[] data, int length, long timestamp)
  {
    Queue queue = this.chunkQueue;
    if (!this.running || queue == null) {
      return;
    }
    // The chunk keeps a reference to the caller's array rather than a copy, so its bytes must not
    // be reused until played.
    queue.add(new AudioChunk(data, length, timestamp));
  }
  
  private class AudioChunk
  {
    public byte[] data;
    public int length;
    public long timestamp;
    
    public AudioChunk(byte[] data, int length, long timestamp)
    {
      this.data = data;
      this.length = length;
      this.timestamp = timestamp;
    }
  }
}

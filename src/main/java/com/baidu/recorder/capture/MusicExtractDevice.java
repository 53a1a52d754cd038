/*
 * Owns a MediaCodec and an AudioTrack tied to an AudioPlayer and tears them down on stop, which
 * waits up to 500 ms for its worker thread before releasing the codec and then the track.
 */
package com.baidu.recorder.capture;

import android.media.AudioTrack;
import android.media.MediaCodec;
import android.util.Log;

public class MusicExtractDevice
{
  protected MediaCodec codec;
  protected AudioTrack audioTrack;
  protected volatile Boolean stopped = Boolean.valueOf(true);
  private Thread thread = null;
  private AudioPlayer player = null;
  
  public MusicExtractDevice(AudioPlayer player)
  {
    this.player = player;
  }
  
  private void releaseCodecs()
  {
    if (this.codec != null)
    {
      this.codec.stop();
      this.codec.release();
      this.codec = null;
    }
    if (this.audioTrack != null)
    {
      this.audioTrack.flush();
      this.audioTrack.release();
      this.audioTrack = null;
    }
  }
  
  public void stop()
  {
    // stopped starts as true, so stop does nothing until it is set false; repeat calls return at
    // once.
    if (this.stopped.booleanValue()) {
      return;
    }
    Log.d("MusicExtractDevice", "Calling stop().");
    this.stopped = Boolean.valueOf(true);
    Thread worker = this.thread;
    if (worker != null)
    {
      try
      {
        worker.join(500L);
      }
      catch (InterruptedException interruptedException)
      {
        interruptedException.printStackTrace();
      }
    }
    releaseCodecs();
  }
}

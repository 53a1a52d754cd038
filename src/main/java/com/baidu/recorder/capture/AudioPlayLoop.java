/*
 * Runnable that runs the player's playLoop as its worker thread body.
 */
package com.baidu.recorder.capture;

class AudioPlayLoop implements Runnable
{
  final AudioPlayer player;
  
  AudioPlayLoop(AudioPlayer player)
  {
    this.player = player;
  }
  
  public void run()
  {
    this.player.playLoop();
  }
}

/*
 * Runnable that calls stopPreview on the AudioCapture it was built with.
 */
package com.baidu.recorder.capture;

class StopPreviewTask implements Runnable
{
  final AudioCapture capture;
  
  StopPreviewTask(AudioCapture capture)
  {
    this.capture = capture;
  }
  
  public void run()
  {
    this.capture.stopPreview();
  }
}

/*
 * Runnable that stops the capturer's preview, clears its pending flag, then tells the optional
 * callback whether the capturer's settings now face front.
 */
package com.pridelix.StreamPusher.rtc;

import android.hardware.Camera;

final class CameraSwitchTask implements Runnable {

	private final Camera2.CameraFrameCallback callback;
	private Camera2 capturer;
	
	CameraSwitchTask(Camera2 capturer, Camera2.CameraFrameCallback callback) {
		this.capturer = capturer;
		this.callback = callback;
	}
	
	@Override
	public final void run() {
		capturer.stopPreviewLocked();
		// The pending flag is cleared under capturer.lock, and only after preview has stopped.
		synchronized (capturer.lock) {
			capturer.setPending(false);
		}
		if (callback != null) {
			callback.onResult(capturer.settings.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
		}
	}

}

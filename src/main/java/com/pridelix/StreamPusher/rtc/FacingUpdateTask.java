/*
 * Runnable that applies mirroring for a facing value to the capturer's open camera and records the
 * result in its mirror state.
 */
package com.pridelix.StreamPusher.rtc;

import android.hardware.Camera;

final class FacingUpdateTask implements Runnable {

	private final int facing;
	private Camera2 capturer;
	
	FacingUpdateTask(Camera2 capturer, int facing) {
		this.capturer = capturer;
		this.facing = facing;
	}

	@Override
	public final void run() {
		// Does nothing until both a camera and a mirror state exist.
		if (capturer.camera == null || capturer.mirrorState == null) {
			return;
		}
		boolean mirror = capturer.applyMirror(capturer.camera, facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
		// mirrored changes only when applyMirror returns true.
		if (mirror) {
			capturer.mirrorState.mirrored = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
		}
	}

}

/*
 * Applies the result of a camera switch to the shared VideoSource: on success it rewrites the
 * profile, mirroring, flash and preview for the new lens, and on error or pending it posts an
 * InfoEvent carrying the camera's text. It reads and writes VideoSource fields directly, so those
 * fields must be set before any switch completes.
 */
package com.pridelix.StreamPusher.video;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.rtc.Camera2;
import com.pridelix.StreamPusher.utils.ALog;

final class CameraSwitchForwarder implements Camera2.CameraFrameCallback {
	private VideoSource source;

	CameraSwitchForwarder(VideoSource vs) {
		source = vs;
	}

	@Override
	public final void onCameraSwitchDone(boolean frontCamera) {
		ALog.d("VideoSource", "onCameraSwitchDone isFrontCamera = " + frontCamera);
		// 更新VideoSource上的config
		source.config.profile = frontCamera ? 1 : 0;
		source.surfaceView.setMirror(source.config.profile == 1);
		source.camera.setFlashMode("off");
		source.startPreview();
	}

	@Override
	public final void onCameraSwitchError(String error) {
		ALog.e("VideoSource", "onCameraSwitchError: " + error);
		BusEvent e = InfoEvent.obtain(3342);
		e.message = error;
		e.post();
	}

	@Override
	public final void onCameraSwitchPending(String error) {
		ALog.e("VideoSource", "onCameraSwitchPending: " + error);
		BusEvent e = InfoEvent.obtain(3347);
		e.message = error;
		e.post();
	}
}

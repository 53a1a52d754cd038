/*
 * Runnable that sets a flash mode on the capturer's open camera when the camera lists it as
 * supported, then posts a bus event whose flag says whether torch mode is now on.
 */
package com.pridelix.StreamPusher.rtc;

import android.hardware.Camera;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.ProgressEvent;
import com.pridelix.StreamPusher.utils.ALog;

import java.util.List;

final class FlashModeTask implements Runnable {

	private final String flashMode;
	private Camera2 capturer;
	
	FlashModeTask(Camera2 capturer, String flashMode) {
		this.capturer = capturer;
		this.flashMode = flashMode;
	}
	
	@Override
	public final void run() {
		if (capturer.camera == null) {
			return;
		}
		final Camera.Parameters parameters = capturer.camera.getParameters();
		List<String> supportedFlashModes = parameters.getSupportedFlashModes();
		// A null list, or a mode the camera doesn't offer, leaves the parameters untouched and
		// posts nothing.
		if (supportedFlashModes != null
				&& supportedFlashModes.contains(flashMode)) {
			try {
				parameters.setFlashMode(flashMode);
				capturer.camera.setParameters(parameters);
                ProgressEvent event = BusEvent.obtain(5002);
                event.flag = "torch".equals(flashMode);
                event.post();
                ALog.d("VideoCapturerAndroid", "Changed flash successfully!");
			} catch (RuntimeException e) {
				ALog.e("VideoCapturerAndroid", "Unable to set flash" + e);
			}
		}
	}

}

/*
 * Runnable that moves the open camera's zoom index one step in or out, kept within 0 to
 * getMaxZoom(), and logs when zoom isn't supported.
 */
package com.pridelix.StreamPusher.rtc;

import android.hardware.Camera;

import com.pridelix.StreamPusher.utils.ALog;

final class ZoomStepTask implements Runnable {

	private final boolean zoomIn;
	private Camera2 capturer;

	ZoomStepTask(Camera2 capturer, boolean zoomIn) {
		this.capturer = capturer;
		this.zoomIn = zoomIn;
	}

	@Override
	public final void run() {
		if (capturer.camera == null) {
			return;
		}
		final Camera.Parameters parameters = capturer.camera.getParameters();
		if (parameters.isZoomSupported()) {
			int maxZoom = parameters.getMaxZoom();
			int currentZoom = parameters.getZoom();

			// Starting from the current index keeps it unchanged at a limit: with maxZoom 30 and
			// zoom 30, zooming in sets 30 again.
			int zoomStep = currentZoom;
			if (zoomIn && currentZoom < maxZoom) {
				zoomStep++;
			} else if (!zoomIn && currentZoom > 0) {
				zoomStep--;
			}

			parameters.setZoom(zoomStep);

			capturer.camera.setParameters(parameters);
		} else {
			ALog.i("VideoCapturerAndroid", "zoom not supported");
		}
	}

}

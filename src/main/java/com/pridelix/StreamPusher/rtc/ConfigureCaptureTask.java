/*
 * Runnable that passes a camera index and enabled flag to the capturer's configureCapture, so the
 * call happens on whichever thread runs it.
 */
package com.pridelix.StreamPusher.rtc;

final class ConfigureCaptureTask implements Runnable {

	private final int cameraIndex;
	private final boolean enabled;
	private Camera2 capturer;
	
	ConfigureCaptureTask(Camera2 capturer, int cameraIndex, boolean enabled) {
		this.capturer = capturer;
		this.cameraIndex = cameraIndex;
		this.enabled = enabled;
	}
	
	@Override
	public final void run() {
		capturer.configureCapture(cameraIndex, enabled);
	}

}

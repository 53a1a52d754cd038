/*
 * Runnable that runs one auto-focus pass on a given rectangle. It cancels any running focus, sets
 * the rectangle as focus and metering area where the camera supports those, and switches to auto
 * focus. It then hands the previous focus mode to a FocusRestoreCallback, which puts it back when
 * focusing ends.
 */
package com.pridelix.StreamPusher.rtc;

import android.graphics.Rect;
import android.hardware.Camera;

import com.pridelix.StreamPusher.utils.ALog;

import java.util.ArrayList;
import java.util.List;

final class FocusMeteringTask implements Runnable  {

	private final Rect focusArea;
	private Camera2 capturer;
	
	FocusMeteringTask(Camera2 capturer, Rect focusArea) {
		this.capturer = capturer;
		this.focusArea = focusArea;
	}
	
	@Override
	public final void run() {
		if (capturer.camera == null) {
			return;
		}
		Camera.Parameters parameters = capturer.camera.getParameters();
		List<String> supportedFocusModes = parameters.getSupportedFocusModes();
		// Without auto focus support the task returns before cancelling or changing anything.
		if (supportedFocusModes == null ||
				!supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
			ALog.i("VideoCapturerAndroid", "the camera don't support FOCUS_MODE_AUTO");
			return;
		}
		capturer.camera.cancelAutoFocus();
		
		ALog.i("VideoCapturerAndroid", "handleFocusMetering area : " + focusArea);
		
		if(parameters.getMaxNumFocusAreas() > 0){
			final List<Camera.Area> meteringAreas = new ArrayList<>();
			// The single area gets weight 1000, the top of the Camera.Area weight range, so it
			// alone drives focus.
			meteringAreas.add(new Camera.Area(focusArea, 1000));
			parameters.setFocusAreas(meteringAreas);
		} else {
			ALog.i("VideoCapturerAndroid", "focus areas not supported");
		}
		
		if(parameters.getMaxNumMeteringAreas() > 0){
			final List<Camera.Area> meteringAreas = new ArrayList<>();
			meteringAreas.add(new Camera.Area(focusArea, 1000));
			parameters.setMeteringAreas(meteringAreas);
		} else {
			ALog.i("VideoCapturerAndroid", "metering areas not supported");
		}
		// The mode is read before it is overwritten so the callback can restore it.
		final String currentFocusMode = parameters.getFocusMode();
		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		capturer.camera.setParameters(parameters);
		capturer.camera.autoFocus(new FocusRestoreCallback(this, currentFocusMode));
	}

}

/*
 * Camera auto-focus callback that, once focusing finishes, logs the outcome and resets the camera
 * to the focus mode it was built with.
 */
package com.pridelix.StreamPusher.rtc;

import android.hardware.Camera;

import com.pridelix.StreamPusher.utils.ALog;

final class FocusRestoreCallback implements Camera.AutoFocusCallback {

	private final String focusMode;
	
	FocusRestoreCallback(FocusMeteringTask task, String focusMode) {
		this.focusMode = focusMode;
	}
	
	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
		// The mode is restored whether or not success is true.
		ALog.i("VideoCapturerAndroid", " focus success :" + success);
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFocusMode(focusMode);
        camera.setParameters(parameters);
	}

}

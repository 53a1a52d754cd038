/*
 * Relays camera-level callbacks to the log and the event bus. Errors and freezes post the same
 * InfoEvent code with the camera's text in message. An opened camera posts a different code with
 * its numeric id as payload.
 */
package com.pridelix.StreamPusher.video;

import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.rtc.Camera2;
import com.pridelix.StreamPusher.utils.ALog;

/*
 * 回调转发(相机实际操作结果回调)
 */
final class CameraEventForwarder implements Camera2.CameraEventListener {

	CameraEventForwarder(VideoSource vs) {
	}

	@Override
	public final void onFirstFrameAvailable() {
		ALog.i("VideoSource", "onFirstFrameAvailable ...");
	}

	@Override
	public final void onCameraError(String error) {
		ALog.e("VideoSource", "onCameraError: " + error);
		BusEvent e = InfoEvent.obtain(3342);
		// message is filled before post() so that subscribers receive the error text together with
		// the event.
		e.message = error;
		e.post();
	}

	@Override
	public final void onCameraFreezed(String error) {
		ALog.e("VideoSource", "onCameraFreezed: " + error);
		BusEvent e = InfoEvent.obtain(3342);
		e.message = error;
		e.post();
	}

	@Override
	public final void onCameraOpened(int id) {
		ALog.i("VideoSource", "onCameraOpened cameraId:" + id);
		BusEvent e = InfoEvent.obtain(5306);
		e.payload = id;
		e.post();
	}
}

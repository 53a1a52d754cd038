/*
 * Receives capturer callbacks for a VideoSource. A successful start begins the preview. Each
 * texture frame updates the shared renderer state and is then either drawn on the surface view or,
 * when the frame buffer asks to skip, dropped through the preview helper.
 */
package com.pridelix.StreamPusher.video;

import com.pridelix.StreamPusher.rtc.CapturerObserver;
import com.pridelix.StreamPusher.utils.ALog;

final class CapturerFrameListener implements CapturerObserver {
	private VideoSource source;

	CapturerFrameListener(VideoSource vs) {
		source = vs;
	}

	@Override
	public final void onCapturerStarted(boolean success) {
		ALog.d("VideoSource", "onCapturerStarted " + success);
		if (success) {
			source.startPreview();
		}
	}

	@Override
	public final void onFrameCaptured(int width, int height, int rotation, float[] matrix, int texture) {
		source.rendererState.update(width, height, texture, rotation, matrix, source.previewHelper);
		// Set even for frames that are skipped below, because it is assigned before the skip
		// check.
		source.rendererState.frameAvailable = true;
		if (source.frameBuffer.shouldSkipRender()) {
			if (source.previewHelper != null) {
				// 本地资源取得随时扔掉
				source.previewHelper.dropFrame();
			}
		} else {
			source.surfaceView.renderFrame(source.rendererState);
		}
	}

	@Override
	public final void onByteBufferFrameCaptured() {
		ALog.d("VideoSource", "onByteBufferFrameCaptured ...");
	}
}

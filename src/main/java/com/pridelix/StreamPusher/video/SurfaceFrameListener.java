/*
 * Frame callback that offers every delivered sample to the VideoSurfaceEncoder's frameQueue, which
 * processFrame then polls and draws.
 */
package com.pridelix.StreamPusher.video;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.pool.PooledSample;

/*
 * 视频帧订阅接口
 */
final class SurfaceFrameListener extends FilterController.FrameCallback {
	
	private VideoSurfaceEncoder encoder;

	SurfaceFrameListener(VideoSurfaceEncoder encoder) {
		this.encoder = encoder;
	}
	
	@Override
	public final void onFrame(PooledSample frame) {
		encoder.frameQueue.offer(frame);
	}
}

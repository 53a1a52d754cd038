/*
 * Frame callback that feeds a VideoSwEncoder's frameQueue while keeping it short.
 */
package com.pridelix.StreamPusher.video;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.pool.PooledSample;

/*
 * 视频帧订阅接口
 */
final class SwFrameListener extends FilterController.FrameCallback {
	private VideoSwEncoder encoder;
	
	SwFrameListener(VideoSwEncoder encoder) {
		this.encoder = encoder;
	}
	
	@Override
	public final void onFrame(PooledSample frame) {
		// With more than one sample queued, the oldest is polled and recycled before the new one
		// is added; two queued plus one new still leaves two.
		if (encoder.frameQueue.size() > 1) {
			PooledSample f = (PooledSample) encoder.frameQueue.poll();
			f.recycle();
		}
		encoder.frameQueue.offer(frame);
	}

}

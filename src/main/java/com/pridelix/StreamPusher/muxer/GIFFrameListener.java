/*
 * Copies each filtered frame, with its length and flags, into a new pooled sample and queues it
 * for the GIF muxer. A frame is dropped whenever more than 5 are already waiting.
 */
package com.pridelix.StreamPusher.muxer;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.pool.PooledSample;

final class GIFFrameListener extends FilterController.FrameCallback {

	private GIFMuxer muxer;

	GIFFrameListener(GIFMuxer muxer) {
		this.muxer = muxer;
	}

	@Override
	public final void onFrame(PooledSample out) {
		if (muxer.frameQueue.size() <= 5) {
			int length = out.getLength();
			PooledSample obj = PooledSample
					.obtain2(length);
			System.arraycopy(out.getData(), 0, obj.getData(), 0, length);
			obj.setLength(length);
			obj.flags = out.flags;
			muxer.frameQueue.add(obj);
		}
	}
}

/*
 * Puts each filtered frame on the encoder's shared frame queue; when more than one is already
 * waiting, the oldest is polled and recycled first, so a slow encoder drops stale frames.
 */
package com.pridelix.StreamPusher.video;

import android.util.Log;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.pool.PooledSample;

final class EncoderFrameListener extends FilterController.FrameCallback {
	private VideoHwEncoder encoder;
	
	EncoderFrameListener(VideoHwEncoder encoder) {
		this.encoder = encoder;
	}
	
	@Override
	public final void onFrame(PooledSample sample) {
		if(this.encoder.frameQueue.size() > 1) {
			Log.e("VideoHwEncoder", "Drop yuv frame !");
			PooledSample captureSample = (PooledSample) this.encoder.frameQueue.poll();
			captureSample.recycle();
		}
		
		this.encoder.frameQueue.offer(sample);
	}

}

/*
 * Copies each encoded sample from the encoder into a new pooled sample and appends it to the
 * muxer's audio or video queue. A flags value of 10 selects audio, and a sample is queued only
 * while its stream is ready. When a queue already holds more than 20 samples, the new sample is
 * dropped.
 */
package com.pridelix.StreamPusher.muxer;

import com.pridelix.StreamPusher.Encoder;
import com.pridelix.StreamPusher.pool.PooledSample;

final class FFmpegFrameListener implements Encoder.OutputListener {

	private FFmpegMuxer muxer;

	FFmpegFrameListener(FFmpegMuxer muxer) {
		this.muxer = muxer;
	}

	@Override
	public final void onFrame(PooledSample out) {

		boolean isAudio = out.flags == 10;

		if (isAudio && muxer.isAudioReady()) {
			if (muxer.audioQueue.size() <= 20) {
				PooledSample obj = PooledSample
						.obtain2(out.getLength());
				System.arraycopy(out.getData(), 0, obj.getData(), 0,
						out.getLength());
				obj.setLength(out.getLength());
				obj.timestamp = out.timestamp;
				muxer.audioQueue.add(obj);
			}

		} else if (!isAudio && muxer.isVideoReady()) {
			if (muxer.videoQueue.size() <= 20) {
				int length = out.getLength();
				PooledSample obj = PooledSample
						.obtain2(length);
				System.arraycopy(out.getData(), 0, obj.getData(), 0,
						out.getLength());
				obj.setLength(length);
				obj.timestamp = out.timestamp;
				// Only video keeps its flags, because the muxer reads the value 1 as a key frame;
				// audio copies leave flags unset.
				obj.flags = out.flags;
				muxer.videoQueue.add(obj);
			}
		}
	}
}

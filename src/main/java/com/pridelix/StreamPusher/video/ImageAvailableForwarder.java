/*
 * Converts each ImageReader image into an I420 sample. The first plane's ABGR bytes are written
 * into a pooled buffer of the VideoSource's yuvSize, stamped with the image time, and passed to
 * the listener and the data sink. Any exception stops the source.
 */
package com.pridelix.StreamPusher.video;

import android.media.Image;
import android.media.ImageReader;

import com.pridelix.StreamPusher.pool.PooledSample;

import java.nio.ByteBuffer;

final class ImageAvailableForwarder implements android.media.ImageReader.OnImageAvailableListener {
	private VideoSource source;

	ImageAvailableForwarder(VideoSource vs) {
		source = vs;
	}

	@Override
	public final void onImageAvailable(ImageReader reader) {
		try {
			Image image = source.imageReader.acquireNextImage();
			Image.Plane plane = image.getPlanes()[0];
			ByteBuffer buffer = plane.getBuffer();
			int rowStride = plane.getRowStride();
			if (buffer == null) {
				image.close();
				return;
			}
			// Image timestamps are in nanoseconds; dividing by 1000 twice gives milliseconds, so
			// 5,000,000,000 ns becomes 5000 ms.
			long ts = image.getTimestamp() / 1000 / 1000;
			PooledSample fs = PooledSample.obtain2(source.yuvSize);
			// The write position is set to the full yuvSize before conversion, which marks the
			// whole buffer as filled.
			fs.setWritePos(source.yuvSize);
			source.converter.convertABGRToYUVI420(buffer, fs.getData(), rowStride, source.config.width, source.config.height);
			fs.timestamp = ts;
			
			if (source.listener != null) {
				source.listener.onFrame(fs);
			}

			if (source.dataSink != null && !source.dataSink.enabled) {
				source.dataSink.onFrame(fs);
			}
			image.close();
		} catch (Exception e) {
			source.setRunning(false);
			e.printStackTrace();
		}
	}
}

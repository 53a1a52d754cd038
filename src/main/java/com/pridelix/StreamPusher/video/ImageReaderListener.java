/*
 * Turns an image from the source's snapshot reader into a bitmap only when a capture was
 * requested. Under the bitmap lock it clears the request, stores the cropped bitmap on the source
 * and wakes one waiting thread; any exception aborts the capture.
 */
package com.pridelix.StreamPusher.video;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.ImageReader;

import java.nio.ByteBuffer;

final class ImageReaderListener implements ImageReader.OnImageAvailableListener {
	private VideoSource source;
	
	ImageReaderListener(VideoSource source) {
		this.source = source;
	}

	@Override
	public final void onImageAvailable(ImageReader reader) {
		Image image;
		try {
			image = source.snapshotReader.acquireNextImage();

			synchronized(source.bitmapLock) {
				if(source.captureRequested) {
					source.setCaptureRequested(false);
					
					int captureWidth = source.config.width;
					int captureHeight = source.config.height;
					
					Image.Plane[] planes = image.getPlanes();
					
					ByteBuffer buffer	= planes[0].getBuffer();
					int pixelStride	= planes[0].getPixelStride();
					int rowStride	= planes[0].getRowStride();
					// Padding bytes at the end of each row. For example, 4-byte pixels at width
					// 720 with row stride 2944 give 2944 - 2880 = 64, so the temporary bitmap is
					// 720 + 16 = 736 pixels wide.
					int rowPadding	= rowStride - pixelStride*captureWidth;

					// the plane rows may be padded, so copy into a wider bitmap and crop it
					Bitmap captureBmp = Bitmap.createBitmap(captureWidth + rowPadding/pixelStride, captureHeight, Bitmap.Config.ARGB_8888);
					captureBmp.copyPixelsFromBuffer(buffer);
					source.capturedBitmap = Bitmap.createBitmap(captureBmp, 0, 0, captureWidth, captureHeight);

					source.bitmapLock.notify();
				}
			}
			image.close();
		} catch(Exception e) {
			source.abortCapture(false);
			e.printStackTrace();
		}
	}

}

/*
 * Draws a texture through an OesFilter using direct vertex and texture-coordinate buffers built
 * once in the constructor. setSize forwards real size changes to the filter, and draw picks a
 * coordinate buffer by the rotated flag. release destroys the filter and nulls every buffer, so no
 * other method may be called afterwards.
 */
package com.pridelix.StreamPusher.video;

import android.graphics.Bitmap;

import com.pridelix.StreamPusher.filter.OesFilter;
import com.pridelix.StreamPusher.filter.base.GlFilter;
import com.pridelix.StreamPusher.filter.base.Rotation;
import com.pridelix.StreamPusher.filter.base.TextureCoords;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class FilterRenderer {
	private GlFilter filter;
	private int width = 0;
	private int height = 0;
	private int outWidth = 0;
	private int outHeight = 0;
	private boolean rotated = false;
	private FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;
	private FloatBuffer flippedTexCoordBuffer;
	public FilterRenderer(boolean rotated, float scaleX) {
		filter = new OesFilter(scaleX);
		// Each float takes four bytes, so the array length is shifted left by two (8 floats give
		// 32 bytes). Native byte order is what GL expects when it reads a direct buffer.
		vertexBuffer = ByteBuffer.allocateDirect(TextureCoords.vertexData.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// position(0) rewinds after put so that GL reads from the first value.
		vertexBuffer.put(TextureCoords.vertexData).position(0);
		texCoordBuffer = ByteBuffer.allocateDirect(TextureCoords.textureData.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
		texCoordBuffer.put(TextureCoords.getRotatedCoords(Rotation.NORMAL, false, true)).position(0);
		flippedTexCoordBuffer = ByteBuffer.allocateDirect(TextureCoords.textureData.length << 2).order(ByteOrder.nativeOrder()).asFloatBuffer();
		flippedTexCoordBuffer.put(TextureCoords.getRotatedCoords(Rotation.NORMAL, false, true)).position(0);
		filter.init();
		this.rotated = rotated;
		// When rotated, the orientation is handed to the filter through setRotation rather than
		// encoded in the coordinate buffers.
		if (this.rotated) {
			filter.setRotation(Rotation.NORMAL, true, false);
		}
	}

	public final synchronized void release() {
		if (filter != null) {
			filter.destroy();
			filter = null;
		}
		if (vertexBuffer != null) {
			vertexBuffer.clear();
			vertexBuffer = null;
		}
		if (texCoordBuffer != null) {
			texCoordBuffer.clear();
			texCoordBuffer = null;
		}
		if (flippedTexCoordBuffer != null) {
			flippedTexCoordBuffer.clear();
			flippedTexCoordBuffer = null;
		}
	}
	
	public final void setSize(int srcW, int srcH, int dstW, int dstH) {
		// The filter is told only when one of the four sizes actually changes, so calling this
		// every frame costs a comparison. The destination size becomes the filter's output size
		// and the source size its display size.
		if (this.width != srcW || this.height != srcH || this.outWidth != dstW || this.outHeight != dstH) {
			this.width = srcW;
			this.height = srcH;
			this.outWidth = dstW;
			this.outHeight = dstH;
			filter.onOutputSizeChanged(dstW, dstH);
			filter.onDisplaySizeChanged(width, height);
		}
	}
	public final void setWatermark(Bitmap bitmap) {
		filter.setBitmap(bitmap);
	}
	/**
	 * Returns the filter's onDrawFrame result unchanged; the rotated flag fixed in the constructor
	 * selects which coordinate buffer is used.
	 */
	public final int draw(int texture) {
		if (rotated) {
			return filter.onDrawFrame(texture, vertexBuffer, texCoordBuffer);
		}
		return filter.onDrawFrame(texture, vertexBuffer, flippedTexCoordBuffer);
	}
}

/*
 * A Decoder subclass holding a RandomAccessFile slot; its stop runs the base shutdown and then
 * clears that file reference.
 */
package com.pridelix.StreamPusher.video;

import android.media.MediaCodec;

import com.pridelix.StreamPusher.Decoder;
import com.pridelix.StreamPusher.sdk.SPSurfaceView;

import java.io.RandomAccessFile;

public final class FileRecorder extends Decoder {
	private RandomAccessFile recordFile;
	
	public FileRecorder(VideoConfig config, SPSurfaceView sv) {
		new MediaCodec.BufferInfo();
		recordFile = null;
	}
	
	@Override
	public final synchronized void stop() {
		super.stop();
		try {
			// Clearing after super.stop() keeps the reference until the base shutdown has
			// returned.
			recordFile = null;
		} catch (Exception e) {
			
		}
	}
	
}

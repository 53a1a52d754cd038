/*
 * Writes video frames into a GIF file through native calls. startMuxer installs a GIFFrameListener
 * on the effects chain, and prepare opens the file only when video is ready. writeFrame drains
 * queued frames while checking elapsed time against the limit, and stopMuxer detaches the listener
 * and closes the file. Without video, a progress event carrying the file path is posted instead.
 */
package com.pridelix.StreamPusher.muxer;

import com.pridelix.StreamPusher.BaseMuxer;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.ProgressEvent;
import com.pridelix.StreamPusher.pool.PooledSample;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Records video frames into a GIF file.
 */
public class GIFMuxer extends BaseMuxer {
	Queue frameQueue = new ConcurrentLinkedQueue();

	public GIFMuxer(String path) {
		// The extension is always appended to the given path.
		super(path + ".gif");
	}

	private native void initRecorder(String path, int width, int height, int fps);

	private native void closeRecorder();

	private native void writeHeader();

	private native void writePacket(byte[] buffer, int length);

	private native void writeTrailer();

	@Override
	protected final void prepare() {
		if (isVideoReady()) {
			initRecorder(path, videoConfig.width, videoConfig.height,
					videoConfig.frameRate);
			writeHeader();
		}
	}

	@Override
	protected final void writeFrame() {
		while (!frameQueue.isEmpty()) {
			PooledSample obj = (PooledSample) frameQueue
					.poll();
			if (obj == null) {
				return;
			}
			// Elapsed time is checked before each frame; once the limit is reached, the muxer
			// stops and this frame is not written.
			long current = elapsedMs();
			if (checkSizeLimit(current)) {
				stopMuxer();
				return;
			}
			// Publishes the elapsed time into the shared static duration.
			BaseMuxer.duration = current;
			writePacket(obj.getData(), obj.getLength());
			videoDuration++;
			obj.recycle();
		}
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
		}
	}

	@Override
	protected final void onStart() {
		if (frameQueue == null) {
			frameQueue = new ConcurrentLinkedQueue();
		}
		frameCallback = new GIFFrameListener(this);
		if (isVideoReady()) {
			effects.setFrameListener(frameCallback);
		}
	}

	/**
	 * Starts the muxer and resets its counters.
	 */
	@Override
	public synchronized final void startMuxer() {
		if (finished) {
			return;
		}
		onStart();
		super.startMuxer();
		// finished marks the muxer as running, so a second start returns early.
		finished = true;
		BaseMuxer.startTimeBase = 0;
		BaseMuxer.duration = 0;
		videoDuration = 0;
		size = 0;

		// Posted after the start and the resets, so the muxer still counts as running and
		// stopMuxer still cleans up.
		if (!isVideoReady()) {
			BusEvent event = ProgressEvent.obtain(5553);
			event.message = "No video data!";
			event.payload = file.getAbsolutePath();
			event.post();
			return;
		}
	}

	@Override
	public synchronized final void stopMuxer() {
		if (finished) {
			if (effects != null) {
				effects.setFrameListener(null);
			}
			super.stopMuxer();
			// Trailer and close run only when video is ready, matching prepare, which opens the
			// recorder only then.
			if (isVideoReady()) {
				writeTrailer();
				closeRecorder();
			}

			if (frameQueue != null) {
				frameQueue.clear();
				frameQueue = null;
			}
			finishRecord();
			finished = false;
		}
	}
}

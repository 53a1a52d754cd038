/*
 * Encodes H.264 from GL textures. onStart creates a MediaCodec whose input Surface is wrapped in
 * an EGL surface sharing the SPSurfaceView's context. start2 sets startPending so that the first
 * processFrame builds the filter and subscribes to frameSink. Each later processFrame applies any
 * pending bitrate change, drains encoder output into one pooled sample, and draws one queued
 * texture into the codec surface. Frames reach frameQueue through SurfaceFrameListener, and stop
 * unsubscribes and releases whatever is still queued.
 */
package com.pridelix.StreamPusher.video;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Surface;

import com.pridelix.StreamPusher.Encoder;
import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.rtc.EglCore;
import com.pridelix.StreamPusher.rtc.EglCore2;
import com.pridelix.StreamPusher.rtc.TextureHelper;
import com.pridelix.StreamPusher.rtc.VideoRenderer;
import com.pridelix.StreamPusher.sdk.SPSurfaceView;
import com.pridelix.StreamPusher.utils.ALog;

import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class VideoSurfaceEncoder extends Encoder {
	private static final String AVC_MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
	private MediaCodec codec;
	private MediaCodec.BufferInfo bufferInfo;
	private SPSurfaceView surfaceView;
	private VideoConfig config;
	private ByteBuffer[] outputBuffers;
	private boolean startPending;
	private EglCore2 eglCore;
	private TextureHelper textureHelper;
	private MagicFilterRenderer filter;
	private Surface inputSurface;
	/**
	 * Filled by SurfaceFrameListener on the producer side and polled by processFrame. Because the
	 * queue is a raw type, every read casts to PooledSample.
	 */
	protected ConcurrentLinkedQueue frameQueue;
	/**
	 * Guards codec creation in onStart and teardown in onStop so that the two never interleave.
	 */
	private Object codecLock;
	private FilterController.FrameCallback frameListener;

	public VideoSurfaceEncoder(VideoConfig config, SPSurfaceView sv) {
		super();
		this.codec = null;
		this.bufferInfo = new MediaCodec.BufferInfo();
		this.surfaceView = null;
		this.config = null;
		this.outputBuffers = null;
		this.startPending = false;
		this.filter = null;
		this.frameQueue = null;
		this.codecLock = new Object();
		this.frameListener = new SurfaceFrameListener(this);
		super.threadName = "VideoSurfaceEncoder";
		this.config = config;
		this.surfaceView = sv;
		this.frameQueue = new ConcurrentLinkedQueue();
	}
	
	/**
	 * An IllegalStateException from the codec becomes INFO_TRY_AGAIN_LATER, which ends the drain
	 * loop as if no output were ready.
	 */
	private int dequeueOutput(long timeoutUs) {
		try {
			return codec.dequeueOutputBuffer(bufferInfo, timeoutUs);
		} catch (IllegalStateException e) {
			ALog.e("VideoSurfaceEncoder", "dequeueOutputBuffer Exception ", e);
			return MediaCodec.INFO_TRY_AGAIN_LATER;
		}
	}

	/**
	 * Finds a 00 00 00 01 start code whose next byte has low five bits equal to 5 (an IDR slice)
	 * and returns the start code's index, or -1 if there is none. The scan begins at 4 to skip the
	 * leading start code, and i + 4 < len keeps data[i + 4] in bounds. Bytes holding an SPS at 0
	 * and an IDR start code at 20 give 20.
	 */
	static int findIdrStart(byte[] data, int len) {
		for (int i = 4; i + 4 < len; i++) {
			if (data[i] == 0x00 && data[i + 1] == 0x00 && data[i + 2] == 0x00 && data[i + 3] == 0x01
					&& (data[i + 4] & 0x1F) == 5) {
				return i;
			}
		}
		return -1;
	}
	
	private void drainEncodedFrames() {
		// collect all pending encoder output into one sample
		PooledSample fs = PooledSample.obtain2(config.width * config.height);
		byte[] data = fs.getData();

		// The first dequeue waits up to 2000 µs (2 ms); later ones use 0 so that they take only
		// output that is already ready.
		int index = dequeueOutput(2 * 1000);
		int wpos = 0;
		while (index >= 0) {
			ByteBuffer outputBuffer = outputBuffers[index];
			outputBuffer.position(bufferInfo.offset);

			outputBuffer.get(data, wpos, bufferInfo.size);
			wpos += bufferInfo.size;
			try {
				codec.releaseOutputBuffer(index, false);
			} catch (IllegalStateException e) {
				ALog.e("VideoSurfaceEncoder", "releaseOutputBuffer Exception ", e);
			}
			index = dequeueOutput(0);
		}

		// A negative index ends the loop. On buffers-changed, the cached array used for index
		// lookups is refreshed.
		if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			outputBuffers = codec.getOutputBuffers();
		} else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			ALog.e("VideoSurfaceEncoder", codec.getOutputFormat().toString());
		}

		fs.setWritePos(wpos);
		if (wpos == 0) {
			fs.recycle();
			return;
		}
		// Output is expected in Annex-B form: a four-byte start code, with the NAL type in the low
		// five bits of the fifth byte.
		if (data[0] == 0x00 && data[1] == 0x00 && data[2] == 0x00 && data[3] == 0x01) {
			// SPS or PPS present in the stream.
			int nal = data[4] & 0x1F;
			if (nal == 7 || nal == 8) {
				ALog.d("VideoSurfaceEncoder", "SPS or PPS present in the stream.");
				// When an SPS (7) or PPS (8) leads the sample, everything before the IDR start
				// code is removed by shifting the rest to the front. An IDR at 30 in 500 bytes
				// leaves 470 bytes. Without an IDR, the whole sample is dropped.
				int idr = findIdrStart(data, wpos);
				if (idr < 0) {
					fs.recycle();
					return;
				}
				wpos -= idr;
				System.arraycopy(data, idr, data, 0, wpos);
				fs.setWritePos(wpos);
				nal = 5;
			}
			if (nal == 5) {
				// NALU type 5 indicates an IDR frame which is regarded as a key
				// frame.
				started = false;
			}
			// While the inherited started flag is still true, samples are discarded until an IDR
			// clears it, so the delivered output begins at a key frame.
			if (started) {
				ALog.d("VideoSurfaceEncoder", "waiting key frame");
				fs.recycle();
				return;
			}
			// flags 1 marks a key frame. The timestamp is the time of draining taken from
			// Encoder.elapsedMillis, not the codec's presentation time.
			fs.flags = nal == 5 ? 1 : 0; // 是否关键帧
			fs.timestamp = Encoder.elapsedMillis();
			
			if (errorListener != null) {
				errorListener.onFrame(fs);
			}

			if (listener != null) {
				listener.onFrame(fs);
			}

		} else {
			ALog.e("VideoSurfaceEncoder", "NAL units are not preceeded by 0x00000001");
			BusEvent e = InfoEvent.obtain(3345);
			e.message = "Video encoding failed";
			e.post();
		}
	}

	@Override
	public final synchronized boolean isReady() {
		// Readiness is taken from a new VideoHwEncoder built from the same config.
		return new VideoHwEncoder(config).isReady();
	}

	@Override
	public final synchronized void start2() {
		ALog.d("VideoSurfaceEncoder", "start ...");
		// Filter creation and frameSink subscription are deferred to the encoder thread's first
		// processFrame, where eglCore is made current.
		startPending = true;
		super.start2();
	}

	@Override
	public final synchronized void stop() {
		super.stop();
		if (frameSink != null) {
			// Unsubscribing first stops new frames from arriving. Each queued sample then has its
			// VideoRenderer.Frame released before the sample is recycled.
			frameSink.setFrameCallback((FilterController.FrameCallback) null);
		}
		for (Object obj : frameQueue) {
			PooledSample f = (PooledSample) obj;
			VideoRenderer.releaseFrame((VideoRenderer.Frame) f.payload);
			f.recycle();
		}
		frameQueue.clear();
	}

	@SuppressLint("NewApi")
	@Override
	protected final void onStart() {
		ALog.d("VideoSurfaceEncoder", "createCodec ...");
		// COLOR_FormatSurface means the input comes from a Surface rather than byte buffers, and
		// an I-frame interval of 1 asks for a key frame every second.
		MediaFormat format = MediaFormat.createVideoFormat(AVC_MIME, config.width, config.height);
		format.setInteger(MediaFormat.KEY_BIT_RATE, config.bitrate);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, config.frameRate);
		format.setInteger("color-format", MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		// create codec inside
		synchronized (codecLock) {
			// If a codec already exists, onStart returns early and keeps the first codec and its
			// EGL objects.
			if (codec != null) {
				return;
			}
			try {
				codec = MediaCodec.createEncoderByType(AVC_MIME);
				codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
				EglCore2.EglContext2 sharedContext = (EglCore2.EglContext2) surfaceView.getEglContext();
				eglCore = new EglCore2(sharedContext, EglCore.RECORDABLE_CONFIG);
				// MediaCodec requires the input surface to be created after configure and before
				// start.
				inputSurface = codec.createInputSurface();
				eglCore.createSurface(inputSurface);
				textureHelper = new TextureHelper();

				codec.start();
				codec.getInputBuffers();
				// The output buffer array is cached here for drainEncodedFrames, which refreshes
				// it on INFO_OUTPUT_BUFFERS_CHANGED.
				outputBuffers = codec.getOutputBuffers();
			} catch (Exception e) {
				ALog.e("VideoSurfaceEncoder", "MediaCodec.createEncoderByType Exception ", e);
				BusEvent ev = InfoEvent.obtain(3343);
				ev.message = "create video encoder exception";
				ev.post();
			}
		}
	}

	@Override
	protected final void onStop() {
		ALog.d("VideoSurfaceEncoder", "releaseCodec ...");
		synchronized (codecLock) {
			if (codec != null) {
				try {
					codec.stop();
					codec.release();
				} catch (Exception e) {
					ALog.e("VideoSurfaceEncoder", "stop exception ", e);
				}
				// The codec is nulled even if stop or release throws, so the next onStart can
				// create a fresh one.
				codec = null;
			}
			// Teardown order is codec, filter, texture helper, EGL core, then the input surface.
			if (filter != null) {
				filter.release();
				filter = null;
			}
			if (textureHelper != null) {
				textureHelper.release();
				textureHelper = null;
			}
			if (eglCore != null) {
				eglCore.release();
				eglCore = null;
			}
			if (inputSurface != null) {
				inputSurface.release();
				inputSurface = null;
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected final void processFrame() {
		// init filter when started
		if (startPending) {
			// The EGL context must be current on this thread before the filter's GL setup runs.
			eglCore.makeCurrent();
			if (filter == null) {
				filter = new MagicFilterRenderer(config);
				filter.initFilter();
				filter.setSize(config.width, config.height, config.width, config.height);
			}
			if (frameSink != null) {
				frameListener.enabled = true;
				frameSink.setFrameCallback(frameListener);
			}
			startPending = false;
		}
		// adjust encoder bitrate
		if (Encoder.enabled) {
			// setParameters with PARAMETER_KEY_VIDEO_BITRATE needs API 19. Below that, the new
			// value stays only in config.
			if (Build.VERSION.SDK_INT >= 19) {
				Bundle params = new Bundle();
				params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, config.bitrate);
				codec.setParameters(params);
			} else {
				ALog.i("VideoSurfaceEncoder", "Ignore adjust video bitrate,This functionality is only available on Android API 19+");
			}
			// Encoder.enabled is static, so it is shared by every Encoder. Clearing it after
			// applying the bitrate makes each request one-shot.
			Encoder.enabled = false;
		}

		// collect encoded output
		drainEncodedFrames();

		// render raw frame or wait for next
		PooledSample rawFrame = (PooledSample) frameQueue.poll();
		// Sleeping 1 ms keeps the loop from spinning while no frame is waiting.
		if (rawFrame == null) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException ex) {
			}
			return;
		}
		VideoRenderer.Frame frame = (VideoRenderer.Frame) rawFrame.payload;
		try {
			// Drawing goes into the codec's EGL surface, and swapBuffers submits it as encoder
			// input. The frame and sample are released below even if drawing fails.
			filter.setSize(config.width, config.height, config.width, config.height);
			filter.drawFrame(frame.textureId);
			eglCore.swapBuffers();
		} catch (RuntimeException e) {
			ALog.e("VideoSurfaceEncoder", "drawByFilter failed", e);
		}
		VideoRenderer.releaseFrame(frame);
		rawFrame.recycle();
	}

	@Override
	protected final void onBitrateChange(int newBitrate) {
		super.onBitrateChange(newBitrate);
		// The new bitrate is stored and then flagged with Encoder.enable(); the next processFrame
		// pushes it to the codec.
		config.bitrate = newBitrate;
		Encoder.enable();
	}
	
}

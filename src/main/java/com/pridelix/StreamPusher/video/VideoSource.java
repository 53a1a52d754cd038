/*
 * Drives a camera preview onto an SPSurfaceView's GL surface and passes the filtered frames on to
 * listeners. The view calls RenderCallback.renderFrame on its render thread to run the filter
 * chain, draw watermark overlays, draw to the screen and serve snapshot requests. onFrameAvailable
 * then hands the frame's texture to the frame listener, or converts it to I420 through drawFrame
 * for the data sink. setSurfaceView must run before startPreview, because startPreview needs the
 * EglCore it creates; stop releases everything that setSurfaceView and startPreview built.
 * rendererState is the one frame record shared by rendering and delivery, and access to the
 * listener fields is guarded by the inherited lock.
 */
package com.pridelix.StreamPusher.video;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.ImageReader;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.Surface;

import com.pridelix.StreamPusher.FilterController;
import com.pridelix.StreamPusher.FilterController.FrameCallback;
import com.pridelix.StreamPusher.display.DisplayRotation;
import com.pridelix.StreamPusher.eventbus.BusEvent;
import com.pridelix.StreamPusher.eventbus.InfoEvent;
import com.pridelix.StreamPusher.filter.gl.GlFilter;
import com.pridelix.StreamPusher.pool.PooledSample;
import com.pridelix.StreamPusher.rtc.Camera2;
import com.pridelix.StreamPusher.rtc.CameraNames;
import com.pridelix.StreamPusher.rtc.CapturerObserver;
import com.pridelix.StreamPusher.rtc.EglCore;
import com.pridelix.StreamPusher.rtc.EglCore2;
import com.pridelix.StreamPusher.rtc.PreviewHelper;
import com.pridelix.StreamPusher.rtc.RenderTarget;
import com.pridelix.StreamPusher.rtc.SurfaceUtils;
import com.pridelix.StreamPusher.rtc.TextureRenderer;
import com.pridelix.StreamPusher.rtc.VideoRenderer;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.sdk.SPSurfaceView;
import com.pridelix.StreamPusher.utils.ALog;
import com.pridelix.StreamPusher.utils.FrameAbandoner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.List;

public final class VideoSource extends FilterController {
	SharedPreferences preferences;

	private EglCore eglCore = null;
	private SurfaceUtils.RendererCallback rendererCallback;
	private RenderTarget renderer = null;
	private TextureRenderer textureRenderer = null;

	private long lastFrameTime;
	/**
	 * Direct plane buffers, allocated once in startPreview from the sizes computed in the
	 * constructor; only argbBuffer is read or written in the code shown.
	 */
	private ByteBuffer yBuffer = null;
	private ByteBuffer uBuffer = null;
	private ByteBuffer vBuffer = null;
	private ByteBuffer argbBuffer = null;
	/**
	 * I420 frame size, width*height*3/2; for 1280x720 that is 1382400 bytes.
	 */
	int yuvSize = 0;
	private int ySize = 0;
	private int uSize = 0;
	private int vSize = 0;
	private int argbSize = 0;
	private RandomAccessFile debugDumpFile = null;

	/**
	 * Display rotation in degrees from loadMirrorSetting; 90 and 270 select the portrait
	 * preference key, any other value the landscape one; -1 until loaded.
	 */
	int cameraRotation = -1;
	boolean mirrorFlipped = false;
	FrameAbandoner frameBuffer = null;
	private final Object previewLock = new Object();
	private final Object viewLock = new Object();

	private SPManager.FilterType filterType = SPManager.FilterType.values()[0];
	private VideoFilterChain filterChain = null;
	private MagicFilterRenderer primaryRenderer = null;
	Camera2 camera;
	private Camera2.CameraEventListener cameraEventListener;
	private GlFilter filterConfig = null;
	private List filterList = null;

	private WatermarkRenderer imageSource = null;
	private FilterRenderer primaryBitmapFilter = null;
	private FilterRenderer secondaryBitmapFilter = null;
	private Bitmap lastBitmap = null;
	private float scale = 1.0f;
	/**
	 * Frame record shared with the render callback: renderFrame replaces its textureId with the
	 * texture to push, and onFrameAvailable delivers or releases it.
	 */
	VideoRenderer.Frame rendererState;
	private long lastCaptureTime = 0;
	YuvConvertor yuvConvertor = null;
	private boolean renderStarted = false;
	private boolean textStarted = false;

	VideoConfig config;
	boolean imageReaderEnabled = true;
	ImageReader imageReader = null;
	private Surface previewSurface = null;
	private EglCore2 eglWindow = null;
	private MagicFilterRenderer yuvRenderer = null;
	private boolean hasDataListener = false;
	SPSurfaceView surfaceView;
	PreviewHelper previewHelper;
	private Camera2.CameraFrameCallback cameraFrameCallback;
	private CapturerObserver captureCallback;

	/**
	 * Snapshot handshake: takeSnapshot sets captureRequested and waits on bitmapLock, and
	 * renderFrame fills capturedBitmap and notifies.
	 */
	boolean captureRequested = false;
	Object bitmapLock = new Object();
	Bitmap capturedBitmap = null;

	ImageReader snapshotReader = null;
	private Surface snapshotSurface = null;
	private HandlerThread snapshotThread = null;
	private EglCore2 snapshotWindow = null;
	private MagicFilterRenderer snapshotRenderer = null;
	private TextureRenderer snapshotTextureRenderer = null;

	/**
	 * Called on the view's render thread for each frame, with w and h as the target size and v as
	 * the flip flag. It lazily builds the filter chain, draws the filtered camera texture, stacks
	 * watermark overlays, draws the result to the screen and serves any pending snapshot. It
	 * returns the texture that was drawn on screen.
	 */
	private int renderFrame(int w, int h, boolean v) {
		rendererState.hasOverlay = false;
		if (filterChain == null) {
			filterChain = new VideoFilterChain(config);
			filterChain.setCustomFilter(filterConfig);
			filterChain.setFilterList(filterList);
			filterChain.initRenderer();
		}
		// A filter type change is applied here, on the GL thread, rather than in setFilterType,
		// because the chain must be touched where its GL context is current.
		if (filterType.ordinal() != filterChain.getFilterType()) {
			int result = filterChain.setFilterType(filterType.ordinal(),
					surfaceView.getContext());
			// A return of -1 means the chain rejected the type: an info event 3346 is posted and
			// the type reverts to NONE, so the rejected filter is not retried every frame.
			if (result == -1) {
				BusEvent event = InfoEvent.create(3346);
				event.message = "The current filter not support !";
				event.post();
				filterType = SPManager.FilterType.NONE;
				filterChain.setFilterType(filterType.ordinal(),
						surfaceView.getContext());
			}
			filterChain.setLevel(filterType.getLevel());
		}

		filterChain.setSizes(config.width, config.height, config.width,
				config.height);

		// The sampling matrix is rotated by the frame's rotation before filtering, so filteredTex
		// is upright and has the mirror flag applied.
		int filteredTex = filterChain.drawFrame(rendererState.textureId, mirrorFlipped,
				SurfaceUtils.rotateMatrix(rendererState.samplingMatrix, rendererState.rotation));
		int texId = filteredTex;
		// texture handed on with the frame when it differs from the preview one
		int pushTex = -1;
		// Overlays are drawn only once a watermark renderer exists, which happens in
		// setColorAdjust or setOverlay.
		if (imageSource != null) {
			lastBitmap = imageSource.getOverlayBitmap();
			if (lastBitmap != null) {
				// When v is set, the secondary filter draws the overlay onto the displayed
				// texture. The primary filter keeps an unflipped overlay for the pushed frame, so
				// both are given the new bitmap.
				if (v) {
					if (secondaryBitmapFilter == null) {
						secondaryBitmapFilter = new FilterRenderer(v, scale);
					}
					lastFrameTime = System.currentTimeMillis();
					// The watermark bitmap is re-uploaded at most once per 1000 ms; with frames at
					// 1000 and 1500 ms only the first uploads, and a frame at 2001 ms uploads
					// again.
					if (lastFrameTime - lastCaptureTime > 1000) {
						lastCaptureTime = lastFrameTime;
						secondaryBitmapFilter.setWatermark(lastBitmap);
						if (primaryBitmapFilter != null) {
							primaryBitmapFilter.setWatermark(lastBitmap);
						}
					}
					secondaryBitmapFilter.setSize(config.width, config.height,
							config.width, config.height);
					texId = secondaryBitmapFilter.draw(texId);
				} else {
					if (primaryBitmapFilter == null) {
						primaryBitmapFilter = new FilterRenderer(v, scale);
					}
					lastFrameTime = System.currentTimeMillis();
					if (lastFrameTime - lastCaptureTime > 1000) {
						lastCaptureTime = lastFrameTime;
						primaryBitmapFilter.setWatermark(lastBitmap);
					}
					primaryBitmapFilter.setSize(config.width, config.height,
							config.width, config.height);
					texId = primaryBitmapFilter.draw(texId);
					rendererState.hasOverlay = true;
				}
			}

			// When a flipped frame is shown and some consumer wants frames, a second overlay is
			// drawn onto the unflipped filteredTex. This keeps the pushed frame unmirrored while
			// the screen gets the flipped one.
			if (v && (lastBitmap != null)
					&& (frameListener != null || hasDataListener)) {
				if (primaryBitmapFilter == null) {
					primaryBitmapFilter = new FilterRenderer(!v, scale);
					primaryBitmapFilter.setWatermark(lastBitmap);
				}
				primaryBitmapFilter.setSize(config.width, config.height,
						config.width, config.height);
				pushTex = primaryBitmapFilter.draw(filteredTex);
				rendererState.hasOverlay = true;
			}
		}

		if (primaryRenderer == null) {
			primaryRenderer = new MagicFilterRenderer(config);
			primaryRenderer.initFilter();
		}
		primaryRenderer.setSize(w, h, config.width, config.height);
		primaryRenderer.setFlipped(v);
		primaryRenderer.drawFrame(texId);
		// pushTex stays -1 unless the separate unflipped overlay was drawn, so consumers usually
		// receive the same texture that was shown.
		if (pushTex == -1) {
			rendererState.textureId = texId;
		} else {
			rendererState.textureId = pushTex;
		}

		// The snapshot path depends on what initSnapshot set up: a pixel readback into argbBuffer,
		// or a draw onto the snapshot ImageReader surface. With neither, the request is ignored
		// and takeSnapshot times out.
		if (captureRequested) {
			float[] matrix = rendererState.samplingMatrix;
			// The readback fills argbBuffer with width*height*4 bytes, and the Bitmap is built and
			// published under bitmapLock so that the waiting takeSnapshot wakes with it.
			if (snapshotTextureRenderer != null) {
				argbBuffer.rewind();
				snapshotTextureRenderer.readPixels(argbBuffer, config.width,
						config.height, config.width, texId, matrix);
				synchronized (bitmapLock) {
					ByteBuffer byteBuffer = argbBuffer;
					byteBuffer.rewind();
					Bitmap bitmap = Bitmap.createBitmap(config.width,
							config.height, Bitmap.Config.ARGB_8888);
					bitmap.copyPixelsFromBuffer(byteBuffer);
					capturedBitmap = bitmap;
					bitmapLock.notify();
				}
			} else if (snapshotReader != null) { // using ImageReader
				snapshotWindow.makeCurrent();
				if (snapshotRenderer == null) {
					snapshotRenderer = new MagicFilterRenderer(config);
					snapshotRenderer.initFilter();
				}
				try {
					snapshotRenderer.setSize(config.width, config.height,
							config.width, config.height);
					snapshotRenderer.setFlipped(v);
					snapshotRenderer.drawFrame(texId);
					snapshotWindow.swapBuffers();
				} catch (RuntimeException e) {
					ALog.e("VideoSource", "drawByFilter failed", e);
				}
				snapshotWindow.detachCurrent();
			} else {
				return texId;
			}
			surfaceView.switchCurrent();
		}
		return texId;
	}

	/**
	 * Sends one frame to the data consumers. On KitKat and later with imageReaderEnabled it draws
	 * the texture into an RGBA ImageReader surface, whose image callback goes to
	 * ImageAvailableForwarder. Otherwise it reads pixels back and converts them to I420 on the
	 * caller's thread.
	 */
	private void drawFrame(int textureId, float[] transformMatrix, long timestamp) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& imageReaderEnabled) {
			// The ImageReader, its EGL window surface and the renderer are created on the first
			// frame and then reused; stopPreview releases them.
			if (imageReader == null) {
				imageReader = ImageReader.newInstance(config.width,
						config.height, PixelFormat.RGBA_8888, 2);
				previewSurface = imageReader.getSurface();

				if (yuvConvertor == null) {
					yuvConvertor = new YuvConvertor();
				}
				imageReader.setOnImageAvailableListener(
						new ImageAvailableForwarder(this), null);
				eglWindow = new EglCore2(
						(EglCore2.EglContext) surfaceView.getEglContext(), EglCore.DEFAULT_CONFIG);
				eglWindow.createSurface(previewSurface);
				eglWindow.makeCurrent();

				if (yuvRenderer == null) {
					yuvRenderer = new MagicFilterRenderer(config);
					yuvRenderer.initFilter();
					yuvRenderer.setSize(config.width, config.height,
							config.width, config.height);
				}
			} else {
				eglWindow.makeCurrent();
			}

			try {
				yuvRenderer.setSize(config.width, config.height, config.width,
						config.height);
				yuvRenderer.drawFrame(textureId);
				eglWindow.swapBuffers();
			} catch (RuntimeException e) {
				ALog.e("VideoSource", "drawByFilter failed", e);
			}
			// The window surface's context is detached and the view's context made current again,
			// so that later GL calls on this thread target the preview.
			eglWindow.detachCurrent();
			surfaceView.switchCurrent();
		} else {
			// Readback path: ABGR pixels are read into argbBuffer and converted into a pooled
			// sample of yuvSize bytes, with the write position set so the whole frame counts as
			// valid.
			argbBuffer.rewind();
			if (textureRenderer == null) {
				textureRenderer = new TextureRenderer(
						surfaceView.getEglContext(), false);
			}
			textureRenderer.readPixels(argbBuffer, config.width, config.height,
					config.width, textureId, transformMatrix);
			surfaceView.switchCurrent();

			if (yuvConvertor == null) {
				yuvConvertor = new YuvConvertor();
			}

			argbBuffer.rewind();
			PooledSample sample = PooledSample.obtain2(yuvSize);
			sample.setWritePos(yuvSize);
			yuvConvertor.convertABGRToI420(argbBuffer.array(), sample.getData(),
					argbSize, config.width, config.height, config.width,
					config.height);
			sample.timestamp = timestamp;

			if (statusListener != null) {
				statusListener.onFrame(sample);
			}
			// The frame listener gets this converted sample only when it is not enabled; enabled
			// listeners get the texture payload in onFrameAvailable instead.
			if (frameListener != null && (!frameListener.enabled)) {
				frameListener.onFrame(sample);
			}
			return;
		}
	}

	// reads the stored mirror flag for the current rotation and camera
	void loadMirrorSetting() {
		cameraRotation = DisplayRotation.getRotation();
		// For example, rotation 90 with profile 1 reads "camera_portrait_rotation_flip_1", and
		// rotation 0 reads "camera_landscape_rotation_flip_1"; a missing key means no mirroring.
		String key = (cameraRotation != 90 && cameraRotation != 270 ? "camera_landscape_rotation_flip_"
				: "camera_portrait_rotation_flip_") + config.profile;
		preferences = surfaceView.getContext().getSharedPreferences("ws_config", 0);
		if (preferences != null) {
			mirrorFlipped = preferences.getBoolean(key, false);
		}
	}

	/**
	 * Bridges the surface view's renderer callbacks to this source; renderFrame and
	 * onFrameAvailable are the only callbacks that do work, the rest just log.
	 */
	public final class RenderCallback implements SurfaceUtils.RendererCallback {
		private VideoSource source = VideoSource.this;

		@Override
		public final int renderFrame(int w, int h, boolean v) {
			return this.source.renderFrame(w, h, v);
		}

		@Override
		public final void onFirstFrameRendered() {
			ALog.i("VideoSource", "onFirstFrameRendered ...");
		}

		@Override
		public final void onSurfaceCreated() {
			ALog.i("VideoSource", "onSurfaceCreated ..." + Thread.currentThread());
		}

		@Override
		public final void onSurfaceDestroyed() {
			ALog.i("VideoSource", "onSurfaceDestroyed ..." + Thread.currentThread());
		}

		@Override
		public final void onFrameAvailable() {
			// Holding the lock keeps frameListener and hasDataListener from changing between the
			// checks below and the delivery.
			synchronized (this.source.lock) {
				int textureId = 0;
				float[] matrix = null;
				// With no frame listener, the frame goes to the data sink alone, if one is set,
				// and is then released here.
				if (this.source.frameListener == null) {
					if (this.source.hasDataListener) {
						textureId = this.source.rendererState.textureId;
						matrix = this.source.rendererState.samplingMatrix;
						this.source.drawFrame(textureId, matrix, 0L);
					}
					VideoRenderer.releaseFrame(this.source.rendererState);
					return;
				}

				// An enabled listener receives rendererState itself as the sample payload, and the
				// frame is not released here, so freeing it is left to the listener's side.
				if (this.source.frameListener.enabled) {
					if (this.source.hasDataListener) {
						textureId = this.source.rendererState.textureId;
						matrix = this.source.rendererState.samplingMatrix;
						this.source.drawFrame(textureId, matrix, 0L);
					}

					PooledSample sample = PooledSample.obtain2(1);
					sample.payload = this.source.rendererState;
					sample.timestamp = 0L;
					if (this.source.frameListener != null) {
						this.source.frameListener.onFrame(sample);
					}
					return;
				}
			}

			// handling the case that frameListener is not enabled
			int textureId = this.source.rendererState.textureId;
			float[] matrix = this.source.rendererState.samplingMatrix;
			// Reached only when a listener is set but not enabled: the frame is converted through
			// drawFrame even without a data sink, and then released.
			this.source.drawFrame(textureId, matrix, 0L);
			VideoRenderer.releaseFrame(this.source.rendererState);
		}

		public final VideoSource getVideoSource() {
			return this.source;
		}
	}

	/**
	 * Needs the CAMERA permission (event 3342 is posted if it is missing), an EglCore from
	 * setSurfaceView and no running camera; otherwise it logs and returns.
	 */
	private void startPreview() {
		ALog.d("VideoSource", "startPreview ...");
		if (androidx.core.content.ContextCompat.checkSelfPermission(surfaceView.getContext(), "android.permission.CAMERA") != 0) {
			ALog.e("VideoSource", "Without permission to open camera !");

			BusEvent event = InfoEvent.create(3342);
			event.message = "Without permission to open camera !";
			event.post();
			return;
		}

		// The buffers are allocated only once: stopPreview clears them but keeps them, so a
		// restart reuses the same memory.
		if (yBuffer == null) {
			yBuffer = ByteBuffer.allocateDirect(ySize);
			uBuffer = ByteBuffer.allocateDirect(uSize);
			vBuffer = ByteBuffer.allocateDirect(vSize);
			argbBuffer = ByteBuffer.allocateDirect(argbSize);
		}
		synchronized (previewLock) {
			if (eglCore == null) {
				ALog.e("VideoSource", "Egl has already been released!");
				return;
			}
			if (camera != null) {
				ALog.e("VideoSource", "Camera has already been started!");
				return;
			}
			previewHelper = PreviewHelper.create("preview helper",
					eglCore.getEglContext());
			camera = Camera2.create(
					CameraNames.getDeviceName(config.profile),
					cameraEventListener = new CameraEventForwarder(this), true);

			// A failure in configure or startCapture is only logged, so the camera is still kept
			// and handed to the view as its proxy.
			try {
				camera.configure(config);
				camera.startCapture(config.orientation, config.rotationDegrees,
						config.frameRate, previewHelper, surfaceView.getContext(),
						captureCallback = new CapturerFrameListener(this));
			} catch (Exception e) {
				ALog.e("VideoSource", "startCapture exception ", e);
			}
			surfaceView.setCameraProxy(camera);
		}
	}

	/**
	 * Tears down the camera and everything built during rendering, while keeping the EGL core and
	 * the view; stop releases those afterwards.
	 */
	private void stopPreview() {
		ALog.d("VideoSource", "stopPreview ...");
		synchronized (previewLock) {
			if (camera != null) {
				try {
					// Any exception from stopping or disposing the camera is swallowed, so the GL
					// teardown below still runs.
					camera.stopCapture();
					camera.dispose();
					camera = null;
				} catch (Exception e) {
				}
			}
			if (previewHelper != null) {
				previewHelper.release();
				previewHelper = null;
			}
			if (surfaceView != null) {
				surfaceView.setCameraProxy(null);
			}
		}

		if (filterChain != null) {
			filterChain.release();
			filterChain = null;
		}

		if (primaryRenderer != null) {
			primaryRenderer.release();
			primaryRenderer = null;
		}
		if (yuvRenderer != null) {
			yuvRenderer.release();
			yuvRenderer = null;
		}
		if (eglWindow != null) {
			eglWindow.release();
			eglWindow = null;
		}
		if (imageReader != null) {
			imageReader.close();
			imageReader = null;
		}
		if (previewSurface != null) {
			previewSurface.release();
			previewSurface = null;
		}
		if (yBuffer != null) {
			yBuffer.clear();
			uBuffer.clear();
			vBuffer.clear();
			argbBuffer.clear();
		}
		ALog.d("VideoSource", "stopPreview done ...");
	}

	public VideoSource(VideoConfig config) {
		this.config = config;
		// For 640x480: ySize 307200, uSize and vSize 76800 each, argbSize 307200<<2 = 1228800.
		yuvSize = config.width * config.height * 3 / 2;
		ySize = config.width * config.height;
		uSize = config.width * config.height / 4;
		vSize = config.width * config.height / 4;
		argbSize = config.width * config.height << 2;

		// A missing or unwritable dump file is ignored and leaves debugDumpFile null; stop closes
		// it if it was opened.
		try {
			File f = new File(Environment.getExternalStorageDirectory(), "test.yuv");
			debugDumpFile = new RandomAccessFile(f, "rw");
		}
		catch (FileNotFoundException fnf) {}
		frameBuffer = new FrameAbandoner(config.frameRate);
		rendererState = new VideoRenderer.Frame();
	}

	/**
	 * Asks the running camera for a frame through a forwarder created once; without a camera this
	 * does nothing.
	 */
	@Override
	public final synchronized void start5() {
		synchronized (previewLock) {
			if (camera != null) {
				if (cameraFrameCallback == null) {
					cameraFrameCallback = new CameraSwitchForwarder(this);
				}
				camera.requestFrame(cameraFrameCallback);
			}
		}
	}

	/**
	 * Creates a fresh EglCore for the view, installs the render callback and starts the preview. A
	 * null view is rejected before any state changes.
	 */
	@Override
	public final synchronized void setSurfaceView(SPSurfaceView view) {
		synchronized (viewLock) {
			if (view == null) {
				ALog.e("VideoSource", "Invalid view!");
				return;
			}
			ALog.d("VideoSource", "setDisplayPreview ... " + this);

			surfaceView = view;
			eglCore = EglCore.create();
			try {
				surfaceView.init(eglCore.getEglContext(), rendererCallback = new RenderCallback());
			} catch (Exception e) {
				ALog.e("VideoSource", "init exception ", e);
			}
			surfaceView.setScalingType(SurfaceUtils.ScalingType.SCALE_ASPECT_FIT);
			// Profile 1 is shown mirrored on screen; this is separate from the stored mirror flag
			// used when filtering.
			surfaceView.setMirror(config.profile == 1);
			
		}
		 // startPreview runs after viewLock is released; it takes previewLock itself.
		 startPreview();
		ALog.d("VideoSource", "setDisplayPreview done ... " + this);
	}

	/**
	 * Full shutdown: preview first, then the EGL core, then the view and the dump file, so that no
	 * render objects outlive the context they were made in.
	 */
	@Override
	public final synchronized void stop() {
		ALog.d("VideoSource", "close ... " + this);
		stopPreview();

		synchronized (viewLock) {
			if (eglCore != null) {
				eglCore.release();
				eglCore = null;
			}
			if (surfaceView != null) {
				surfaceView.release();
			}
			try {
				if (debugDumpFile != null) {
					debugDumpFile.close();
				}
				debugDumpFile = null;
			} catch (Exception e) {
			}
		}
		ALog.d("VideoSource", "close done... " + this);
	}

	/**
	 * Stops only the preview, keeping the EGL core and the view, so reset() can start it again.
	 */
	@Override
	public final synchronized void release() {
		ALog.i("VideoSource", "stop ...");
		stopPreview();
	}

	/**
	 * Inverts the stored mirror flag for the current orientation and profile, applies it to
	 * mirrorFlipped and writes it back with a synchronous commit; nothing happens if
	 * loadMirrorSetting never ran.
	 */
	@Override
	public final synchronized void pause() {
		String cam = cameraRotation == 90 || cameraRotation == 270 ? "camera_portrait_rotation_flip_"
				: "camera_landscape_rotation_flip_";
		String ck = cam + config.profile;
		if (preferences != null) {
			mirrorFlipped = !preferences.getBoolean(ck, false);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putBoolean(ck, this.mirrorFlipped);
			edit.commit();
		}
	}

	/**
	 * Undoes setColorAdjust: it stops the overlay renderer and drops both overlay filters when no
	 * bitmap remains, then clears renderStarted so setColorAdjust can run again.
	 */
	@Override
	public final synchronized void resume() {
		if (!renderStarted) {
			return;
		}
		if (imageSource != null) {
			imageSource.release();
		}
		if (imageSource != null) {
			lastBitmap = imageSource.getOverlayBitmap();
			if (lastBitmap == null) {
				if (primaryBitmapFilter != null) {
					primaryBitmapFilter.release();
					primaryBitmapFilter = null;
				}
				if (secondaryBitmapFilter != null) {
					secondaryBitmapFilter.release();
					secondaryBitmapFilter = null;
				}
			}
		}
		renderStarted = false;
	}

	/**
	 * Undoes setOverlay in the same way, based on textStarted: the time watermark is refreshed and
	 * the overlay filters are dropped when the renderer no longer yields a bitmap.
	 */
	@Override
	public final synchronized void flush() {
		if (!textStarted) {
			return;
		}
		if (imageSource != null) {
			imageSource.refreshTimeWatermark();
			lastBitmap = imageSource.getOverlayBitmap();
			if (lastBitmap == null) {
				if (primaryBitmapFilter != null) {
					primaryBitmapFilter.release();
					primaryBitmapFilter = null;
				}
				if (secondaryBitmapFilter != null) {
					secondaryBitmapFilter.release();
					secondaryBitmapFilter = null;
				}
			}
		}
		textStarted = false;
	}

	/**
	 * Runs once until resume clears renderStarted; it starts the time watermark and sets the scale
	 * used by overlay filters created later.
	 */
	@Override
	public final synchronized void setColorAdjust(float alpha, float red,
			float brightness, int darkCorner, float fov) {
		if (renderStarted) {
			return;
		}
		renderStarted = true;
		scale = fov;
		if (imageSource == null) {
			imageSource = new WatermarkRenderer(config);
		}
		imageSource.startTimeWatermark(alpha, red, brightness, darkCorner);
	}

	/**
	 * Runs once until flush clears textStarted; it sets the logo and its placement, and v becomes
	 * the scale for overlay filters created later.
	 */
	@Override
	public final synchronized void setOverlay(String imagePath, float x, float y,
			float fov, float aov, float v) {
		if (textStarted) {
			return;
		}
		textStarted = true;
		scale = v;
		if (imageSource == null) {
			imageSource = new WatermarkRenderer(config);
		}
		imageSource.setLogo(imagePath, x, y, fov, aov);
	}

	@Override
	public final void setFilters(List filterList) {
		this.filterList = filterList;
		if (filterChain != null) {
			filterChain.setFilterList(filterList);
		}
	}

	@Override
	public final void setFilter(GlFilter filter) {
		filterConfig = filter;
		if (filterChain != null) {
			filterChain.setCustomFilter(filterConfig);
		}
	}

	/**
	 * A different type is only stored, and renderFrame applies it together with its level on the
	 * next frame. Passing the current type again pushes its level straight to the chain.
	 */
	@Override
	public final void setFilterType(SPManager.FilterType filterType) {
		if (this.filterType != filterType) {
			this.filterType = filterType;
			return;
		}

		if (filterChain != null) {
			filterChain.setLevel(this.filterType.getLevel());
		}
	}

	/**
	 * Resets the frame rate limiter before swapping in the listener, under the same lock that
	 * onFrameAvailable holds.
	 */
	@Override
	public final void setDataListener(FrameCallback callback) {
		ALog.d("VideoSource", "setDataListener " + callback);
		synchronized (lock) {
			frameBuffer.setFrameRate(config.frameRate);
			frameListener = callback;
		}
		ALog.d("VideoSource", "setDataListener done ...");
	}

	public final synchronized void setCameraOption(int option, boolean val) {
		synchronized (previewLock) {
			if (camera != null) {
				camera.setOption(option, val);
			}
		}
	}

	@Override
	public final synchronized void setIntensity(int intensity) {
		synchronized (previewLock) {
			if (camera != null) {
				camera.setIntensity(intensity);
			}
		}
	}

	/**
	 * Level 1 turns the torch on; any other value turns the flash off.
	 */
	@Override
	public final synchronized void setLevel(int level) {
		synchronized (previewLock) {
			if (camera != null) {
				camera.setFlashMode(level == 1 ? "torch" : "off");
			}
		}
	}

	/**
	 * hasDataListener tracks whether a sink is set, so rendering and onFrameAvailable know whether
	 * to run drawFrame.
	 */
	@Override
	public final void setDataSink(FrameCallback statusListener) {
		synchronized (lock) {
			this.statusListener = statusListener;
			hasDataListener = statusListener != null;
		}
	}

	@Override
	public final synchronized void reset() {
		ALog.i("VideoSource", "start ...");
		startPreview();
	}

	/**
	 * Must run before takeSnapshot and while a view is set. On KitKat and later with
	 * imageReaderEnabled it creates an RGBA ImageReader and its EGL surface; otherwise it creates
	 * a pixel readback renderer. Repeat calls reuse what exists.
	 */
	public final void initSnapshot() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& imageReaderEnabled) {
			if (snapshotReader == null) {
				snapshotReader = ImageReader.newInstance(config.width,
						config.height, PixelFormat.RGBA_8888, 2);
				snapshotSurface = snapshotReader.getSurface();
				Handler handler;
				// The image listener runs on the calling thread's looper if it has one; otherwise
				// a dedicated handler thread is started, which releaseSnapshot quits.
				if (Looper.myLooper() != null) {
					handler = new Handler(Looper.myLooper());
				} else {
					snapshotThread = new HandlerThread(
							"ImageReaderListenerThread");
					snapshotThread.start();
					handler = new Handler(snapshotThread.getLooper());
				}
				snapshotReader.setOnImageAvailableListener(
						new ImageReaderListener(this), handler);

				snapshotWindow = new EglCore2(
						(EglCore2.EglContext) surfaceView.getEglContext(), EglCore.DEFAULT_CONFIG);
				snapshotWindow.createSurface(snapshotSurface);
			}
			return;
		}

		if (snapshotTextureRenderer == null) {
			snapshotTextureRenderer = new TextureRenderer(
					surfaceView.getEglContext(), true);
		}
	}

	/**
	 * GL objects are released first and the view's context is restored before the reader and
	 * surface they draw into are closed.
	 */
	public final void releaseSnapshot() {
		if (snapshotWindow != null) {
			snapshotWindow.release();
			snapshotWindow = null;
		}
		if (snapshotRenderer != null) {
			snapshotRenderer.release();
			snapshotRenderer = null;
		}
		if (snapshotTextureRenderer != null) {
			snapshotTextureRenderer.release();
			snapshotTextureRenderer = null;
		}
		if (surfaceView != null) {
			surfaceView.switchCurrent();
		}
		if (snapshotReader != null) {
			snapshotReader.close();
			snapshotReader = null;
		}
		if (snapshotSurface != null) {
			snapshotSurface.release();
			snapshotSurface = null;
		}
		if (snapshotThread != null) {
			snapshotThread.quit();
			snapshotThread = null;
		}
	}

	/**
	 * Blocks for up to 2000 ms while the render thread serves the request. It returns null when no
	 * camera is running, or when no bitmap was set in time.
	 */
	public final Bitmap takeSnapshot() {
		if (camera == null) {
			return null;
		}
		try {
			synchronized (bitmapLock) {
				captureRequested = true;
				bitmapLock.wait(2000);
				captureRequested = false;
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// The bitmap is taken and the field cleared, so a later call never gets the same snapshot
		// again.
		Bitmap bitmap = capturedBitmap;
		capturedBitmap = null;
		return bitmap;
	}
}

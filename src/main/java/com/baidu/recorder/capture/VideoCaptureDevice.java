/*
 * Drives a camera preview through OpenGL and feeds the same frames to recording outputs. When the
 * preview surface is created, it opens the camera whose facing matches, builds an EGL window
 * surface and renderers, binds a SurfaceTexture to the renderer's texture and starts the preview.
 * Each camera frame then calls onFrameAvailable, which renders through drawFrame: into an
 * offscreen framebuffer, onto the screen and, while recording, into a pixel readback for the frame
 * sink and into the encoder's input surface. surfaceDestroyed undoes the setup, and destroy
 * releases the shared GlContext last.
 */
package com.baidu.recorder.capture;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.Matrix;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.baidu.recorder.api.SessionStateListener;
import com.baidu.recorder.engine.RecorderEngine;
import com.baidu.recorder.encoder.VideoEncoder;
import com.baidu.recorder.media.gl.CameraParams;
import com.baidu.recorder.media.gl.CameraRenderer;
import com.baidu.recorder.media.gl.EglSurface;
import com.baidu.recorder.media.gl.GlContext;
import com.baidu.recorder.media.gl.GlUtils;
import com.baidu.recorder.media.gl.filter.PixelReader;
import com.baidu.recorder.media.gl.filter.TextureRenderer;

import java.io.IOException;

@SuppressLint({"NewApi"})
public class VideoCaptureDevice
  implements SurfaceTexture.OnFrameAvailableListener, Camera.AutoFocusCallback, SurfaceHolder.Callback
{
  private SurfaceTexture surfaceTexture;
  private Camera camera;
  private int fps;
  private RecorderEngine frameSink;
  private final float[] textureMatrix = new float[16];
  private final float[] previewMatrix = new float[16];
  private int cameraTexture = -1;
  // Holds a Camera.CameraInfo facing value, since openCamera matches it against cameraInfo.facing;
  // 1 (front) turns on mirroring and disables the torch.
  private int facing = 0;
  // EGL surface over the encoder's input Surface, set through setSurface; while it is null, the
  // encoder draw is skipped.
  private EglSurface previewEncoder = null;
  // Uses System.nanoTime units like frameTime; each frame's timestamp is frameTime minus this
  // value.
  private long startTime = 0L;
  // Starts true, so frames go to the sink and encoder as soon as those are set.
  private volatile boolean recording = true;
  private int width = 0;
  private int height = 0;
  private int surfaceWidth = 0;
  private int surfaceHeight = 0;
  // Camera preview size, with width and height swapped in portrait so it matches the rotated
  // image.
  private Camera.Size previewSize = null;
  private int frameRate = 0;
  // Set once initGl has built the EGL surface and renderers; drawFrame drops frames while it is
  // false.
  private volatile boolean glReady = false;
  private volatile boolean previewing = false;
  private boolean portrait = false;
  private long frameTime = 0L;
  private long frameCount = 0L;
  private long frameIntervalNs = 0L;
  private CameraRenderer renderer = null;
  private TextureRenderer filter = null;
  private Context context = null;
  private int textureId = -1;
  private int oesTextureId = -1;
  private PixelReader overlayFilter = null;
  private EglSurface encoder;
  private volatile VideoEncoder videoEncoder;
  private SessionStateListener sessionListener = null;
  private String focusMode = "auto";
  private GlContext glContext;
  
  public VideoCaptureDevice(VideoEncoder videoEncoder, int width, int height, int frameRate, int facing, boolean portrait, Context context)
  {
    this.context = context;
    this.glContext = new GlContext(null, 1);
    this.videoEncoder = videoEncoder;
    this.recording = true;
    this.glReady = false;
    this.width = width;
    this.height = height;
    this.surfaceWidth = 0;
    this.surfaceHeight = 0;
    this.frameRate = frameRate;
    // frameRate must be nonzero: 30 gives 33333333 ns, while zero makes this long division throw
    // ArithmeticException.
    this.frameIntervalNs = (1000000000L / frameRate);
    this.facing = facing;
    this.portrait = portrait;
    this.renderer = new CameraRenderer(context);
    this.filter = new TextureRenderer();
    this.overlayFilter = new PixelReader();
  }
  
  // scales the source to fill the target aspect ratio, optionally mirrored and flipped
  private void updateMatrix(int srcWidth, int dstWidth, int srcHeight, int dstHeight, boolean mirror, boolean flip)
  {
    Matrix.setIdentityM(this.previewMatrix, 0);
    float srcAspect = (float) srcWidth / srcHeight;
    float dstAspect = (float) dstWidth / dstHeight;
    // Example: a 1280x720 source (1.78) drawn into a 1080x1920 view (0.5625) scales x by about
    // 3.16, so the image fills the height and its sides extend past the view.
    if (srcAspect > dstAspect) {
      Matrix.scaleM(this.previewMatrix, 0, srcAspect / dstAspect, 1.0F, 1.0F);
    } else if (srcAspect < dstAspect) {
      Matrix.scaleM(this.previewMatrix, 0, 1.0F, dstAspect / srcAspect, 1.0F);
    }
    Matrix.scaleM(this.previewMatrix, 0, mirror ? -1.0F : 1.0F, flip ? -1.0F : 1.0F, 1.0F);
  }
  
  private void initGl(SurfaceHolder holder)
  {
    // Runs once per GL lifetime; releaseGl clears glReady so a later surfaceCreated can build it
    // again.
    if (this.glReady) {
      return;
    }
    this.glReady = true;
    this.encoder = new EglSurface(this.glContext, holder.getSurface(), false);
    // The surface must be current before the renderers initialise, so their GL objects belong to
    // this context.
    this.encoder.makeCurrent();
    this.renderer.init();
    this.filter.init();
    this.overlayFilter.init();
    this.cameraTexture = this.renderer.getTextureId();
    // The SurfaceTexture receives camera frames into the renderer's texture and calls
    // onFrameAvailable for each one.
    this.surfaceTexture = new SurfaceTexture(this.cameraTexture);
    this.surfaceTexture.setOnFrameAvailableListener(this);
  }
  
  private void createTexture(int textureWidth, int textureHeight)
  {
    // Any previous pair is deleted first, so recreating at a new preview size does not leak GL
    // objects.
    if ((this.oesTextureId != -1) || (this.textureId != -1)) {
      deleteTextures();
    }
    this.oesTextureId = GlUtils.createTexture(3553, textureWidth, textureHeight);
    // textureId holds the framebuffer built around oesTextureId; drawFrame renders into it and
    // then samples oesTextureId.
    this.textureId = GlUtils.createFramebuffer(this.oesTextureId, 3553);
  }
  
  private void drawFrame(int viewWidth, int viewHeight)
  {
    if (!this.glReady)
    {
      Log.d("VideoCaptureDevice", "Skipping drawFrame after shutdown");
      return;
    }
    // Any exception is printed and the frame dropped, so it never propagates into the
    // SurfaceTexture callback.
    try
    {
      this.encoder.makeCurrent();
      // updateTexImage latches the newest camera frame and needs this context current.
      this.surfaceTexture.updateTexImage();
      this.surfaceTexture.getTransformMatrix(this.textureMatrix);
      this.renderer.setTransformMatrix(this.textureMatrix);
      this.renderer.drawToFramebuffer(this.cameraTexture, this.textureId);
      this.filter.setViewport(viewWidth, viewHeight);
      // On-screen draw: not mirrored or flipped, and scaled to fill the surface size that
      // surfaceChanged recorded.
      updateMatrix(this.previewSize.width, viewWidth, this.previewSize.height, viewHeight, false, false);
      this.filter.setMatrix(this.previewMatrix);
      this.filter.draw(this.oesTextureId, 0);
      this.encoder.swapBuffers();
      if (this.recording)
      {
        // Nanoseconds since startTime: the sink gets it divided by 1000 (microseconds), and the
        // encoder surface gets it unchanged.
        long timestamp = this.frameTime - this.startTime;
        int outputWidth;
        // Portrait swaps the configured size, so width 1280 and height 720 give a 720x1280 output.
        if (this.portrait) {
          outputWidth = this.height;
        } else {
          outputWidth = this.width;
        }
        int outputHeight;
        if (this.portrait) {
          outputHeight = this.width;
        } else {
          outputHeight = this.height;
        }
        if (this.frameSink != null)
        {
          this.overlayFilter.setViewport(outputWidth, outputHeight);
          // The sink copy is mirrored for facing 1 and flipped vertically, unlike the encoder draw
          // below.
          updateMatrix(this.previewSize.width, outputWidth, this.previewSize.height, outputHeight, this.facing == 1, true);
          this.overlayFilter.setMatrix(this.previewMatrix);
          this.overlayFilter.drawTexture(this.oesTextureId);
          byte[] pixels = this.overlayFilter.readPixels();
          this.frameSink.pushVideoFrame(pixels, pixels.length, timestamp / 1000L);
        }
        if ((this.previewEncoder != null) && (this.videoEncoder != null))
        {
          this.previewEncoder.makeCurrent();
          this.filter.setViewport(outputWidth, outputHeight);
          updateMatrix(this.previewSize.width, outputWidth, this.previewSize.height, outputHeight, this.facing == 1, false);
          this.filter.setMatrix(this.previewMatrix);
          this.filter.draw(this.oesTextureId, 0);
          // Pending encoder output is drained before swapBuffers submits this frame.
          this.videoEncoder.drainOutput();
          this.previewEncoder.setPresentationTime(timestamp);
          this.previewEncoder.swapBuffers();
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
    }
  }
  
  private void releaseGl()
  {
    if (!this.glReady) {
      return;
    }
    Log.d("VideoCaptureDevice", "Destroying gl context...");
    this.glReady = false;
    if (this.surfaceTexture != null)
    {
      this.surfaceTexture.setOnFrameAvailableListener(null);
      this.surfaceTexture.release();
      this.surfaceTexture = null;
    }
    if (this.encoder != null)
    {
      this.encoder.release();
      this.encoder = null;
    }
    if (this.renderer != null) {
      this.renderer.release();
    }
    if ((this.filter != null) && (this.filter.isInitialized())) {
      this.filter.release();
    }
    if ((this.overlayFilter != null) && (this.overlayFilter.isInitialized())) {
      this.overlayFilter.release();
    }
  }
  
  private void startPreview()
  {
    if (this.previewing) {
      return;
    }
    try
    {
      if (this.camera != null)
      {
        Log.d("VideoCaptureDevice", "starting camera preview");
        // Needs surfaceTexture to exist; previewing is set only after startPreview succeeds, and
        // an IOException from setPreviewTexture becomes a RuntimeException.
        this.camera.setPreviewTexture(this.surfaceTexture);
        this.camera.startPreview();
        this.previewing = true;
      }
    }
    catch (IOException ioException)
    {
      throw new RuntimeException(ioException);
    }
  }
  
  private void stopPreview()
  {
    if (!this.previewing) {
      return;
    }
    if (this.camera != null)
    {
      Log.d("VideoCaptureDevice", "stop camera preview");
      this.previewing = false;
      this.camera.stopPreview();
    }
  }
  
  private void deleteTextures()
  {
    if (this.oesTextureId != -1)
    {
      GlUtils.deleteTexture(this.oesTextureId);
      this.oesTextureId = -1;
    }
    if (this.textureId != -1)
    {
      GlUtils.deleteFramebuffer(this.textureId);
      this.textureId = -1;
    }
  }
  
  public int getWidth()
  {
    return this.width;
  }
  
  public void setColorParams(float first, float second, float third)
  {
    this.renderer.setColorParams(first, second, third);
  }
  
  public void setFacing(int facing)
  {
    if (this.facing == facing) {
      return;
    }
    // The old camera is closed before the new one opens; if opening fails, facing keeps its old
    // value and no camera stays open.
    releaseCamera();
    if (openCamera(this.width, this.height, this.frameRate, facing, this.portrait) && this.glReady)
    {
      // The new camera's preview size can differ, so the framebuffer texture is rebuilt at that
      // size with the GL surface current.
      this.encoder.makeCurrent();
      this.renderer.setPreviewSize(this.previewSize.width, this.previewSize.height);
      createTexture(this.previewSize.width, this.previewSize.height);
    }
  }
  
  public void focusAt(int x, int y)
  {
    // Ignored unless a camera is open and previewing; x and y are mapped against the surface size
    // from surfaceChanged.
    if ((this.camera != null) && (this.previewing))
    {
      Camera.Parameters parameters = this.camera.getParameters();
      CameraParams.setFocusArea(parameters, this.focusMode, x, y, this.surfaceWidth, this.surfaceHeight);
      // Any running autofocus is cancelled before the new focus area applies; autoFocus failures
      // are logged rather than thrown, and results arrive in onAutoFocus.
      this.camera.cancelAutoFocus();
      this.camera.setParameters(parameters);
      try
      {
        this.camera.autoFocus(this);
      }
      catch (Throwable throwable)
      {
        Log.e("VideoCaptureDevice", "Touch to auto focus failed!");
      }
    }
  }
  
  public void setStartTime(long startTime)
  {
    this.startTime = startTime;
  }
  
  public void setSurface(Surface surface)
  {
    if (surface != null) {
      // The encoder surface is built on the same glContext as the window surface, so it can draw
      // the same textures.
      this.previewEncoder = new EglSurface(this.glContext, surface, true);
    } else {
      this.previewEncoder = null;
    }
  }
  
  public void setEncoder(VideoEncoder videoEncoder)
  {
    this.videoEncoder = videoEncoder;
  }
  
  public void setSessionListener(SessionStateListener sessionListener)
  {
    this.sessionListener = sessionListener;
  }
  
  public void setFrameSink(RecorderEngine frameSink)
  {
    this.frameSink = frameSink;
  }
  
  public void setTorch(boolean enabled)
  {
    if ((this.camera != null) && (this.facing != 1))
    {
      String mode = enabled ? "torch" : "off";
      Camera.Parameters parameters = this.camera.getParameters();
      CameraParams.setFlashMode(parameters, mode);
      this.camera.setParameters(parameters);
    }
  }
  
  public synchronized boolean openCamera(int width, int height, int frameRate, int facing, boolean portrait)
  {
    // An already open camera is reused as is: the size, facing and rate arguments are ignored and
    // the result is true.
    if (this.camera != null) {
      return true;
    }
    Log.i("VideoCaptureDevice", String.format("Calling openCamera with resolution [%dx%d].", new Object[] { Integer.valueOf(width), Integer.valueOf(height) }));
    // frameRate and portrait are stored even when no camera opens.
    this.frameRate = frameRate;
    this.portrait = portrait;
    Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
    int cameraCount = Camera.getNumberOfCameras();
    try
    {
      // The first camera with a matching facing is opened; with no match the method returns false
      // without calling the session listener.
      for (int cameraId = 0; cameraId < cameraCount; cameraId++)
      {
        Camera.getCameraInfo(cameraId, cameraInfo);
        if (cameraInfo.facing == facing)
        {
          this.camera = Camera.open(cameraId);
          break;
        }
      }
      if (this.camera == null) {
        return false;
      }
      this.facing = facing;
      Log.i("VideoCaptureDevice", "Current camera Id was set to " + facing);
      Camera.Parameters parameters = this.camera.getParameters();
      Camera.Size size = CameraParams.choosePreviewSize(parameters, width, height);
      this.width = width;
      this.height = height;
      if (portrait)
      {
        // Portrait rotates the display by 90 degrees and swaps the chosen size's sides into
        // previewSize.
        parameters.set("orientation", "portrait");
        this.camera.setDisplayOrientation(90);
        this.previewSize = this.camera.new Size(size.height, size.width);
      }
      else
      {
        parameters.set("orientation", "landscape");
        this.camera.setDisplayOrientation(0);
        this.previewSize = this.camera.new Size(size.width, size.height);
      }
      // The rate is passed times 1000, the unit the Camera API's fps ranges use, so frameRate 30
      // becomes 30000.
      this.fps = CameraParams.chooseFpsRange(parameters, 1000 * frameRate);
      parameters.setRecordingHint(true);
      this.camera.setParameters(parameters);
      // The first openCamera runs before initGl creates the SurfaceTexture, so there preview
      // starts in surfaceCreated; on a camera switch it starts here.
      if (this.surfaceTexture != null) {
        startPreview();
      }
      String config = size.width + "x" + size.height + " @" + this.fps / 1000.0F + "fps";
      Log.i("VideoCaptureDevice", "Camera config: " + config);
      return true;
    }
    catch (Throwable throwable)
    {
      throwable.printStackTrace();
      // Any failure releases a partly set-up camera, clears the field and reports error -5 to the
      // session listener.
      try
      {
        if (this.camera != null) {
          this.camera.release();
        }
      }
      catch (Throwable releaseError)
      {
        releaseError.printStackTrace();
      }
      this.camera = null;
      if (this.sessionListener != null) {
        this.sessionListener.onSessionError(-5);
      }
      return false;
    }
  }
  
  public int getHeight()
  {
    return this.height;
  }
  
  public void setRecording(boolean recording)
  {
    this.recording = recording;
  }
  
  public boolean setZoom(int zoom)
  {
    // No camera counts as success; false means zoom is unsupported, outside 0..getMaxZoom(), or
    // rejected by setParameters.
    if (this.camera == null) {
      return true;
    }
    Camera.Parameters parameters = this.camera.getParameters();
    if (!parameters.isZoomSupported()) {
      return false;
    }
    if ((zoom <= parameters.getMaxZoom()) && (zoom >= 0))
    {
      try
      {
        parameters.setZoom(zoom);
        this.camera.setParameters(parameters);
        return true;
      }
      catch (Exception exception)
      {
        exception.printStackTrace();
      }
    }
    return false;
  }
  
  public void releaseCamera()
  {
    if (this.camera != null)
    {
      stopPreview();
      this.camera.release();
      this.camera = null;
      Log.d("VideoCaptureDevice", "releaseCamera -- done");
    }
  }
  
  public void setFilterEnabled(boolean enabled)
  {
    if (this.renderer != null) {
      this.renderer.setFilterEnabled(enabled);
    }
  }
  
  public void destroy()
  {
    // GL surfaces and renderers are released before the GlContext they were built on.
    releaseGl();
    if (this.glContext != null)
    {
      this.glContext.release();
      this.glContext = null;
    }
    this.previewEncoder = null;
  }
  
  public boolean hasMultipleCameras()
  {
    return Camera.getNumberOfCameras() > 1;
  }
  
  public int getMaxZoom()
  {
    // -1 means no open camera, and 0 means zoom is unsupported.
    if (this.camera == null) {
      return -1;
    }
    Camera.Parameters parameters = this.camera.getParameters();
    if (!parameters.isZoomSupported()) {
      return 0;
    }
    return parameters.getMaxZoom();
  }
  
  public void onAutoFocus(boolean success, Camera camera)
  {
    Log.d("VideoCaptureDevice", success ? "Auto-Focus succeeded!" : "Auto-Focus failed!");
  }
  
  public void onFrameAvailable(SurfaceTexture texture)
  {
    // Stamped on arrival with nanoTime, the clock startTime must also use for timestamps to be
    // meaningful.
    this.frameTime = System.nanoTime();
    this.frameCount = (this.frameCount + 1L);
    drawFrame(this.surfaceWidth, this.surfaceHeight);
  }
  
  public void surfaceChanged(SurfaceHolder holder, int format, int surfaceWidth, int surfaceHeight)
  {
    Log.d("VideoCaptureDevice", "In surfaceChanged() holder=" + holder);
    // These sizes set the on-screen viewport in drawFrame and the focus area mapping in focusAt.
    this.surfaceWidth = surfaceWidth;
    this.surfaceHeight = surfaceHeight;
    Log.d("VideoCaptureDevice", "surfaceChanged fmt=" + format + " size=" + surfaceWidth + "x" + surfaceHeight + " holder=" + holder);
  }
  
  public void surfaceCreated(SurfaceHolder holder)
  {
    Log.d("VideoCaptureDevice", "In surfaceCreated() holder=" + holder);
    // If no camera opens, GL setup and preview are skipped for this surface.
    if (!openCamera(this.width, this.height, this.frameRate, this.facing, this.portrait)) {
      return;
    }
    initGl(holder);
    // openCamera starts preview only once a SurfaceTexture exists, and initGl creates it just
    // above.
    startPreview();
    this.renderer.setPreviewSize(this.previewSize.width, this.previewSize.height);
    createTexture(this.previewSize.width, this.previewSize.height);
  }
  
  public void surfaceDestroyed(SurfaceHolder holder)
  {
    Log.d("VideoCaptureDevice", "In surfaceDestroyed() holder=" + holder);
    // Teardown order: preview and camera first, then the GL surface and renderers, then the
    // textures.
    stopPreview();
    releaseCamera();
    releaseGl();
    deleteTextures();
  }
}

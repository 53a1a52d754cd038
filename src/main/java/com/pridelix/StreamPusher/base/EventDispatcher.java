/*
 * Holds one push session's settings, copied from an SPConfig or left at their defaults. Alongside
 * them are static helpers for OpenGL ES 2.0 shader, program and texture setup, a network-type
 * label, and a direct float buffer builder. Other static methods feed PusherBase's static report
 * state: addDataAmount adds to PusherBase.sessionId, which PushStopReport prints as the data
 * amount. sendReport formats a report via copy() and then calls PusherBase.init(). SDK type and
 * version should therefore be set before any report is sent, because every report reads them.
 */
package com.pridelix.StreamPusher.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.opengl.GLES20;
import android.opengl.GLUtils;
import android.util.Log;

import com.pridelix.StreamPusher.sdk.SPConfig;
import com.pridelix.StreamPusher.sdk.SPManager;
import com.pridelix.StreamPusher.sdk.SPSurfaceView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class EventDispatcher
{
  public String rtmpUrl;
  public SPSurfaceView surfaceView;
  public boolean cameraManualFocus = false;
  public int fps;
  public boolean varFramerate;
  public SPManager.VideoResolution videoResolution;
  public SPManager.VideoRatio videoRatio;
  public int videoBitrate;
  public int encoderMode;
  public int decoderMode;
  public int audioPlayMode;
  public int cameraId;
  public int audioSampleRate = 44100;
  public int audioChannels = 1;
  /**
   * 16 / 8 is the number of bytes per 16-bit sample, so the default is 44100 × 1 × 2 = 88200, i.e.
   * bytes per second of 16-bit PCM.
   */
  public int audioBitrate = 44100 * 1 * 16 / 8;
  public boolean hasAudio = true;
  public boolean hasVideo = true;
  public String appId;
  public String authKey;
  public boolean isRecording = false;
  public boolean isPreviewing = false;
  public long maxRecordFileSize = 5242880L;
  public long maxRecordDuration = 10000L;
  public long gifMaxRecordDuration = 6000L;
  public SPManager.VideoType recordVideoType = SPManager.VideoType.TYPE_SHORT_VIDEO;
  
  public EventDispatcher() {}
  
  public EventDispatcher(SPConfig config)
  {
    this.rtmpUrl = config.getRtmpUrl();
    this.surfaceView = config.getSurfaceView();
    this.cameraManualFocus = config.isCameraManualFocusMode();
    this.videoResolution = config.getVideoResolution();
    this.videoRatio = config.getVideoRatio();
    this.fps = config.getFps();
    this.varFramerate = config.isVarFramerate();
    this.videoBitrate = config.getVideoBitrate();
    this.encoderMode = config.getEncoderMode();
    this.decoderMode = config.getDecoderMode();
    this.audioPlayMode = config.getAudioPlayMode();
    this.cameraId = config.getCameraId();
    this.hasAudio = config.isHasAudio();
    this.hasVideo = config.isHasVideo();
    this.audioSampleRate = config.getAudioSampleRate();
    // audioChannels is not read from the config and stays 1, so a 48000 Hz sample rate gives 48000
    // × 1 × 2 = 96000.
    this.audioBitrate = (this.audioSampleRate * this.audioChannels * 16 / 8);
    this.appId = config.getAppId();
    this.authKey = config.getAuthKey();
    this.maxRecordFileSize = config.getMaxRecordFileSize();
    this.maxRecordDuration = config.getMaxRecordDuration();
    this.gifMaxRecordDuration = config.getGIFMaxRecordDuration();
    this.recordVideoType = config.getRecordVideoType();
  }
  
  /**
   * Returns the new shader id, or 0 after logging the compiler's info log when compilation fails;
   * createProgram treats 0 as its failure signal.
   */
  private static int compileShader(String source, int type)
  {
    int[] status = new int[1];
    int shader = GLES20.glCreateShader(type);
    GLES20.glShaderSource(shader, source);
    GLES20.glCompileShader(shader);
    // 35713 = GL_COMPILE_STATUS
    GLES20.glGetShaderiv(shader, 35713, status, 0);
    if (status[0] == 0)
    {
      Log.e("Load Shader Failed", "Compilation\n" + GLES20.glGetShaderInfoLog(shader));
      return 0;
    }
    return shader;
  }
  
  /**
   * Reads only one pending error per call, and any nonzero code becomes a RuntimeException tagged
   * with op, so call it right after the GL step being checked.
   */
  public static void checkGlError(String op)
  {
    int error = GLES20.glGetError();
    if (error != 0) {
      throw new RuntimeException(op + ": GLES20 error: " + error);
    }
  }
  
  public static int createProgram(String vertexSource, String fragmentSource)
  {
    int[] status = new int[1];
    // 35633 is GL_VERTEX_SHADER and, below, 35632 is GL_FRAGMENT_SHADER.
    int vertexShader = compileShader(vertexSource, 35633);
    if (vertexShader == 0)
    {
      Log.d("Load Program", "Vertex Shader Failed");
      return 0;
    }
    int fragmentShader = compileShader(fragmentSource, 35632);
    if (fragmentShader == 0)
    {
      Log.d("Load Program", "Fragment Shader Failed");
      return 0;
    }
    int program = GLES20.glCreateProgram();
    GLES20.glAttachShader(program, vertexShader);
    GLES20.glAttachShader(program, fragmentShader);
    GLES20.glLinkProgram(program);
    // 35714 = GL_LINK_STATUS
    GLES20.glGetProgramiv(program, 35714, status, 0);
    // Any compile or link failure returns 0, so callers must check for 0 before using the program.
    if (status[0] <= 0)
    {
      Log.d("Load Program", "Linking Failed");
      return 0;
    }
    // Deleting after attach and link only flags the shaders; GL frees them once the program itself
    // is deleted.
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(fragmentShader);
    return program;
  }
  
  /**
   * Creates a new texture name on each call and uploads the bitmap as level 0. 3553 is
   * GL_TEXTURE_2D; 10240 and 10241 are the mag and min filters, set to GL_LINEAR (9729); 10242 and
   * 10243 are the S and T wraps, set to GL_CLAMP_TO_EDGE (33071). The texture is still bound on
   * return, and its id is textures[0].
   */
  public static int[] loadTexture(Bitmap bitmap, int textureId, boolean recycle)
  {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    GLES20.glBindTexture(3553, textures[0]);
    GLES20.glTexParameterf(3553, 10240, 9729.0F);
    GLES20.glTexParameterf(3553, 10241, 9729.0F);
    GLES20.glTexParameterf(3553, 10242, 33071.0F);
    GLES20.glTexParameterf(3553, 10243, 33071.0F);
    GLUtils.texImage2D(3553, 0, bitmap, 0);
    return textures;
  }
  
  /**
   * Returns "no", "wifi", "2G", "3G", "4G" or an empty string; it is synchronized on the class, so
   * concurrent callers run one at a time.
   */
  public static synchronized String getNetworkType(Context context)
  {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (connectivityManager == null) {
      return "no";
    }
    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
    if ((activeNetworkInfo == null) || (!activeNetworkInfo.isAvailable())) {
      return "no";
    }
    // 1 = TYPE_WIFI
    NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(1);
    // Wi-Fi wins whenever it is connected or connecting, even if mobile data is also up.
    if (wifiInfo != null)
    {
      NetworkInfo.State wifiState = wifiInfo.getState();
      if ((wifiState != null) && ((wifiState == NetworkInfo.State.CONNECTED) || (wifiState == NetworkInfo.State.CONNECTING))) {
        return "wifi";
      }
    }
    // 0 = TYPE_MOBILE
    NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(0);
    if (mobileInfo != null)
    {
      NetworkInfo.State mobileState = mobileInfo.getState();
      String subtypeName = mobileInfo.getSubtypeName();
      if ((mobileState != null) && ((mobileState == NetworkInfo.State.CONNECTED) || (mobileState == NetworkInfo.State.CONNECTING)))
      {
        // The generation comes from the active network's subtype, using Android's TelephonyManager
        // network-type codes, e.g. 13 (LTE) gives "4G" and 8 (HSDPA) gives "3G".
        switch (activeNetworkInfo.getSubtype())
        {
        case 1: 
        case 2: 
        case 4: 
        case 7: 
        case 11: 
          return "2G";
        case 3: 
        case 5: 
        case 6: 
        case 8: 
        case 9: 
        case 10: 
        case 12: 
        case 14: 
        case 15: 
          return "3G";
        case 13: 
          return "4G";
        default: 
          // Unlisted codes fall back to the subtype name, and names other than these three give an
          // empty string rather than "no".
          if ((subtypeName.equalsIgnoreCase("TD-SCDMA")) || (subtypeName.equalsIgnoreCase("WCDMA")) || (subtypeName.equalsIgnoreCase("CDMA2000"))) {
            return "3G";
          }
          return "";
        }
      }
    }
    return "no";
  }
  
  public static FloatBuffer toFloatBuffer(float[] bf)
  {
    // Each float takes 4 bytes, so 8 floats take 32 bytes; direct, native-order storage is the
    // form GLES20 attribute pointers read.
    ByteBuffer buffer = ByteBuffer.allocateDirect(bf.length * 4);
    buffer.order(ByteOrder.nativeOrder());
    FloatBuffer bfuf = buffer.asFloatBuffer();
    bfuf.put(bf);
    bfuf.position(0);
    return bfuf;
  }
  
  public static void addDataAmount(int length) {
    // Adds to a running total that PushStopReport prints as amt_of_data_tll_stop.
    PusherBase.sessionId += length;
  }
  
  public static void sendReport(PusherBase report) {
    // Formatting runs before PusherBase.init(), so the report reads the static fields as they
    // stood before init.
    report.copy();
    PusherBase.init();
  }
  
  public static void setSdkType(String value) {
    // Every report class here prints this as sdk_type, and setSdkVersion's value as sdk_ver.
    PusherBase.platform = value;
  }
  
  public static void setSdkVersion(String value) {
    PusherBase.sdkVersion = value;
  }
}

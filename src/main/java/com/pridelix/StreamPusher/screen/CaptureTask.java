/*
 * Converts the newest ImageReader frame into a Bitmap on the screenshot thread and passes it to
 * the shot's listener. It chains itself through scheduleCapture with a falling count. On the last
 * frame it reports finish and releases the state it shares with MediaProjectionShot.
 */
package com.pridelix.StreamPusher.screen;

import android.graphics.Bitmap;
import android.media.Image;
import android.util.Log;

import java.nio.ByteBuffer;

final class CaptureTask implements Runnable{
    private MediaProjectionShot shot;
    private final int captureCount;
    CaptureTask(MediaProjectionShot shot, int captureCount){
        this.shot = shot;
        this.captureCount = captureCount;
    }
    @Override
    public final void run() {
        Bitmap bitmap = null;
        Image image = shot.imageReader.acquireLatestImage();
        if (image != null) {
            int width = image.getWidth();
            int height = image.getHeight();
            //format为PixelFormat.RGBA_8888
            Image.Plane[] planes = image.getPlanes();
            ByteBuffer buffer = planes[0].getBuffer();
            //每个像素的间距
            int pixelStride = planes[0].getPixelStride();
            int rowStride = planes[0].getRowStride();
            // Rows carry bytes past the visible pixels. For example, width 1080, pixelStride 4 and
            // rowStride 4352 give 32, so the bitmap below is 1080 + 32/4 = 1088 pixels wide,
            // matching the buffer layout copyPixelsFromBuffer reads.
            int rowPadding = rowStride - pixelStride * width;
            Bitmap rowBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
            rowBitmap.copyPixelsFromBuffer(buffer);
            // 右侧预留了行距, 因此对屏幕截图需要裁减
            bitmap = Bitmap.createBitmap(rowBitmap, 0, 0, width, height);
            rowBitmap.recycle();
            image.close();
        }
        // If no frame is ready yet, it reschedules with the same count, so the frame is not
        // counted as delivered.
        if(bitmap == null){
            Log.i("MediaProjectionShot", "capture nothing , retry again");
            shot.scheduleCapture(captureCount);
            return;
        }

        Log.i("MediaProjectionShot", "capture success , retain "+(captureCount - 1)+" bitmap to capture");
        if (shot.listener != null) {
            shot.listener.onScreenCaptured(bitmap);
        }

        // On the last frame it notifies finish, then quits the thread and releases display, reader
        // and projection. Nulling handlerThread lets a later scheduleCapture start a fresh thread.
        if(captureCount == 1){
            if (shot.listener != null) {
                shot.listener.onScreenCaptureFinish();
            }
            if(shot.handlerThread != null){
                shot.handlerThread.quit();
                shot.handlerThread = null;
            }

            if(shot.virtualDisplay != null){
                shot.virtualDisplay.release();
                shot.virtualDisplay = null;
            }
            if (shot.imageReader != null) {
                shot.imageReader.close();
            }

            if(shot.mediaProjection != null){
                shot.mediaProjection.stop();
                shot.mediaProjection = null;
            }
            return;
        }

        shot.scheduleCapture(captureCount - 1);
    }
}

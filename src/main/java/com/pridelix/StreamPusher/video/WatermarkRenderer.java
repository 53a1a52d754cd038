/*
 * Composes a frame-sized ARGB overlay bitmap that holds a clock text, a logo image, or both.
 * startTimeWatermark sizes and places the clock and starts a Timer whose WatermarkTask redraws the
 * overlay every second. setLogo decodes a file or asset image and draws it scaled and placed.
 * Position and size arguments are fractions of config.width and config.height, clamped to keep the
 * item inside the frame. refCount counts the items sharing the overlay; release and
 * refreshTimeWatermark decrement it, recycling the overlay at zero and otherwise redrawing what
 * remains.
 */
package com.pridelix.StreamPusher.video;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;

import com.pridelix.StreamPusher.utils.ALog;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 绘制水印 Bitmap
 */
public final class WatermarkRenderer {

    /**
     * 底图
     */
    private Bitmap overlayBitmap = null;
    /**
     * 视频 logo
     */
    Bitmap logoBitmap = null;
    /**
     * 时间字符串
     */
    Bitmap timeBitmap = null;

    /**
     * Draws into overlayBitmap; WatermarkTask reads this and the other package-visible fields
     * (paint, timeText, scales, positions) from the timer thread.
     */
    Canvas canvas = null;
    private Canvas timeCanvas = null;

    /**
     * Non-null means the clock is active; WatermarkTask and refreshTimeWatermark draw the clock
     * only while it is set, and release clears it.
     */
    SimpleDateFormat dateFormat = null;

    private Timer timer;
    private TimerTask timerTask;

    // time text 位置，大小信息
    float posX;
    float posY;
    float timeScaleX;
    float timeScaleY;

    // logo 位置，大小信息
    float logoX;
    float logoY;
    float logoScaleX;
    float logoScaleY;

    String timeText;
    Paint paint;

    private int textColor;
    private float textWidth;

    private float textHeight;
    private VideoConfig config;
    /**
     * Counts the watermark items sharing overlayBitmap; each startTimeWatermark call and each
     * setLogo call that gets past its null check adds one.
     */
    private AtomicInteger refCount;

    public WatermarkRenderer(VideoConfig config) {

        this.refCount = new AtomicInteger();
        this.config = config;
        this.refCount.set(0);
    }

    /**
     * Measures the text with a 32-pixel bold paint and rounds width and height up to whole pixels
     * (150.3 becomes 151, 150.0 stays 150). timeBitmap is created only on the first call, so later
     * texts are drawn into the size measured then. The bitmap is cleared with CLEAR before each
     * draw, then SRC is set so the text replaces pixels.
     */
    final void drawTimeText(String timeText) {
        float timeWidth = 0;
        float timeheight = 0;
        final int fontSize = 32;

        Paint timePaint = new Paint();

        timePaint.setTypeface(Typeface.create(Typeface.DEFAULT_BOLD, Typeface.BOLD));
        timePaint.setColor(textColor);
        timePaint.setTextSize(fontSize);
        timePaint.setAntiAlias(true);
        timePaint.setFilterBitmap(true);

        timeWidth = timePaint.measureText(timeText);
        Paint.FontMetrics fontMetrics = timePaint.getFontMetrics();
        timeheight = fontMetrics.descent - fontMetrics.ascent;

        int bitMapCreateTimeWidth = 0;
        int bitMapCreateTimeHeight = 0;
        if(timeWidth % 1 == 0)
            bitMapCreateTimeWidth = (int)timeWidth;
        else
            bitMapCreateTimeWidth =  1+(int)timeWidth;
        if(timeheight % 1 == 0)
            bitMapCreateTimeHeight = (int)timeheight;
        else
            bitMapCreateTimeHeight = 1+(int)timeheight;

        if (null == timeBitmap) {
            timeBitmap = Bitmap.createBitmap(bitMapCreateTimeWidth,bitMapCreateTimeHeight, Bitmap.Config.ARGB_8888);
            timeCanvas = new Canvas(timeBitmap);
        }

        timePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        timeCanvas.drawPaint(timePaint);
        timePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // ascent is negative, so leading minus ascent places the baseline below the top edge; the
        // first term centres the rounding slack, which is under one pixel.
        timeCanvas.drawText(timeText, 0, (bitMapCreateTimeHeight - timeheight) / 2 + (fontMetrics.leading - fontMetrics.ascent) , timePaint);
        timeCanvas.save();
    }


    public final Bitmap getOverlayBitmap() {
        return overlayBitmap;
    }

    /**
     * 添加视频上显示时间
     *
     * @param offsetX
     * @param offsetY
     * @param textWidthRate
     */
    public final void startTimeWatermark(float offsetX, float offsetY,
                                         float textWidthRate,  int textColor) {

        if (null == overlayBitmap) {
            overlayBitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(overlayBitmap);
            paint = new Paint();
        }

        if (null == dateFormat) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            timeText = dateFormat.format(new Date(System.currentTimeMillis()));
        }

        // Example with config.width 1280 and textWidthRate 0.25: textWidth is 320. offsetX 0.9
        // gives 1152 + 320 > 1280, so x becomes 1280 - 320 - 5 = 955, leaving a 5-pixel margin.
        textWidth = textWidthRate * config.width;
        ALog.e("VideoDrawWaterMark", "string timeStr = " + timeText +" , width = " + textWidth);

        float xoffset = 0;
        if((offsetX * config.width) + textWidth > config.width)
            xoffset = config.width - textWidth - 5;
        else
            xoffset = offsetX * config.width;

        // 画时间
        drawTimeText(timeText);

        // 算出微调量
        timeScaleX = textWidth / timeBitmap.getWidth();
        // timeScaleX maps the rendered text width to textWidth. textHeight keeps the bitmap's
        // aspect ratio, so timeScaleY comes out equal to timeScaleX and the clock scales
        // uniformly.
        textHeight = textWidth * timeBitmap.getHeight() / timeBitmap.getWidth();
        timeScaleY = textHeight / timeBitmap.getHeight();

        float yoffset = 0;
        // Unlike x, the bottom clamp leaves no margin: text that would pass the bottom edge is
        // placed flush with it.
        if((offsetY * config.height) + textHeight > config.height) {
            yoffset = config.height - textHeight;
        } else
            yoffset = offsetY * config.height;

        posX = xoffset;
        posY = yoffset;
        // drawTimeText reads this field, so the colour takes effect from the next redraw,
        // beginning with the timer's first run.
        this.textColor = textColor;
        ALog.e("VideoDrawWaterMark", "watermarktime mXTime = " + posX + " , " + "mYTime = " + posY);

        // 累加水印用到的引用个数
        refCount.incrementAndGet();
        // The first run is immediate (delay 0) and later runs follow every 1000 ms on the Timer's
        // own thread.
        timer = new Timer();
        timerTask = new WatermarkTask(this);
        // 1秒刷新一次
        timer.schedule(timerTask, 0,  1000);
    }

    /**
     *
     * @param logoPath
     * @param xoffset
     * @param yoffset
     * @param displayWidth
     * @param displayHeight
     */
    public final void setLogo(String logoPath, float xoffset, float  yoffset,
                              float displayWidth,  float displayHeight){

        ALog.e("VideoDrawWaterMark", "logo path = " + logoPath + " display w = " + displayWidth);
        if (logoPath.startsWith("file://")) {
            logoPath = logoPath.substring(7);

            logoBitmap = BitmapFactory.decodeFile(logoPath);

        } else if (logoPath.startsWith("assets://")) {
            logoPath = logoPath.substring(9);
            InputStream is = null;
            try {
                AssetManager assetManager = config.context.getAssets();
                is = assetManager.open(logoPath);
                logoBitmap = BitmapFactory.decodeStream(is);

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Returns before counting a reference when no logo bitmap is present, for example after a
        // failed decode.
        if(logoBitmap == null)
            return;

        if (null == overlayBitmap) {
            overlayBitmap = Bitmap.createBitmap(config.width, config.height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(overlayBitmap);
            paint = new Paint();
        }

        // 累加引用个数
        refCount.incrementAndGet();
        // 清理画板
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Clearing the whole overlay also erases any clock text until WatermarkTask's next run
        // redraws both.
        canvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

        // Example with width 1280, xoffset 0.9 and displayWidth 0.2: 1152 + 256 > 1280, so x
        // becomes 1280 - 256 - 3 = 1021. The bottom clamp uses a 2-pixel margin instead.
        xoffset = (xoffset * config.width + displayWidth * config.width >config.width) ?
                config.width - displayWidth * config.width - 3: xoffset * config.width;
        yoffset = (yoffset * config.height + displayHeight * config.height > config.height) ?
                config.height - displayHeight * config.height - 2 : yoffset * config.height;

        int width = logoBitmap.getWidth();
        int height = logoBitmap.getHeight();
        ALog.e("VideoDrawWaterMark", "logo width = " + width + " , height = " + height);

        displayWidth = displayWidth * config.width;
        displayHeight = displayHeight * config.height;
        ALog.e("VideoDrawWaterMark", "logo display_width = " + displayWidth + " , dispalyHeight = " + displayHeight);

        logoX = xoffset;
        logoY = yoffset;
        // Each scale maps the decoded bitmap's pixel size to the display size, so a 128-pixel-wide
        // logo shown 256 pixels wide gets logoScaleX 2.
        logoScaleX = displayWidth / width;
        logoScaleY = displayHeight / height;

        ALog.e("VideoDrawWaterMark", "xoffset = " + logoX + " , yoffset = " + logoY + " , XScaleLogo = " + logoScaleX + " , YScaleLogo" + logoScaleY);

        // Scaling comes before translation, so logoX and logoY are the logo's top-left corner in
        // frame pixels.
        Matrix  logoMatrix = new Matrix();
        logoMatrix.postScale(logoScaleX, logoScaleY);
        logoMatrix.postTranslate(logoX, logoY);
        // draw logo on canvas
        canvas.drawBitmap(logoBitmap, logoMatrix,null);
    }

    /**
     * Stops the clock timer, then drops one reference. At zero the overlay, canvas, paint and time
     * bitmap are recycled or nulled. Otherwise, if a logo exists, the overlay is cleared and only
     * the logo is redrawn, which removes the clock. Nulling dateFormat turns off clock drawing in
     * the other methods.
     */
    public final void release() {
        // 销毁添加的时间
        if (timer != null) {
            // cancle timer
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            // destroy timer task
            timerTask = null;
        }

        // destroy watermark bitmap
        if (refCount.decrementAndGet() == 0 && overlayBitmap != null){
            overlayBitmap.recycle();
            overlayBitmap = null;

            canvas = null;
            paint = null;

            if (timeBitmap != null) {
                timeBitmap.recycle();
                timeBitmap = null;
            }
        } else {
            // redraw only the watermark logo
            if (null != logoBitmap) {
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                canvas.drawPaint(paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                Matrix  logoMatrix = new Matrix();
                logoMatrix.postScale(logoScaleX, logoScaleY);
                logoMatrix.postTranslate(logoX, logoY);
                // draw logo on canvas
                canvas.drawBitmap(logoBitmap, logoMatrix,null);
            }
        }

        if (null != dateFormat)
            dateFormat = null;
    }

    /**
     * Despite its name, this removes the logo: it recycles logoBitmap and drops that item's
     * reference. If that was the last reference the overlay is released. Otherwise, while the
     * clock is active, the overlay is cleared and only the current time is redrawn. Nothing
     * happens when no logo is loaded.
     */
    public final void refreshTimeWatermark() {
        // 释放视频 logo Bitmap
        if (logoBitmap != null) {
            logoBitmap.recycle();
            logoBitmap = null;

            if (null != overlayBitmap) {
                // 释放引用
                if (refCount.decrementAndGet() == 0) {
                    // 最后一个引用，释放 bitmap
                    overlayBitmap.recycle();
                    overlayBitmap = null;

                    canvas = null;
                    paint = null;
                    return;
                }

                if (null != dateFormat && null != overlayBitmap) {

                    Date date = new Date(System.currentTimeMillis());
                    timeText = dateFormat.format(date);

                    // 清理画布
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawPaint(paint);
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

                    drawTimeText(timeText);

                    // 添加时间 bitmap
                    Matrix  timeMatrix = new Matrix();
                    timeMatrix.postScale(timeScaleX,timeScaleY);
                    timeMatrix.postTranslate(posX, posY);
                    canvas.drawBitmap(timeBitmap, timeMatrix, null);
                }
            }
        }

    }

}

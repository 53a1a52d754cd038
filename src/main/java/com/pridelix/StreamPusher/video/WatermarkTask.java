/*
 * Runs on the renderer's Timer thread. While the renderer's dateFormat is set, it formats the
 * current time, clears the overlay canvas and redraws the clock text at its stored scale and
 * position. It then draws the logo on top if one is loaded. All of this works directly on the
 * renderer's package-visible fields.
 */
package com.pridelix.StreamPusher.video;

import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.util.Date;
import java.util.TimerTask;

final class WatermarkTask extends TimerTask {

    private WatermarkRenderer owner;

    WatermarkTask(WatermarkRenderer owner){
        super();

        this.owner = owner;
    }

    @Override
    public final void run() {

        // release sets dateFormat to null, so a run after that draws nothing.
        if (owner.dateFormat != null) {

            Date date = new Date(System.currentTimeMillis());
            owner.timeText = owner.dateFormat.format(date);

            // 清理画布
            owner.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            owner.canvas.drawPaint(owner.paint);
            owner.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));

            owner.drawTimeText(owner.timeText);

            // 添加时间 bitmap
            Matrix  timeMatrix = new Matrix();
            timeMatrix.postScale(owner.timeScaleX,owner.timeScaleY);
            timeMatrix.postTranslate(owner.posX, owner.posY);
            owner.canvas.drawBitmap(owner.timeBitmap, timeMatrix,null);

            // logo 绘制在时间之后，重叠的时候时间会被logo覆盖
            if (null != owner.logoBitmap) {
                Matrix  logoMatrix = new Matrix();
                logoMatrix.postScale(owner.logoScaleX, owner.logoScaleY);
                logoMatrix.postTranslate(owner.logoX, owner.logoY);
                owner.canvas.drawBitmap(owner.logoBitmap, logoMatrix,null);
            }

        }
    }

}

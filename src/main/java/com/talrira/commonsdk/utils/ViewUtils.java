/*
 * Renders views into bitmaps and changes a view's visibility only when it differs. Group capture
 * draws the group directly onto a new canvas, while single-view capture goes through the view's
 * drawing cache and a JPEG round trip.
 */
package com.talrira.commonsdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.orhanobut.logger.Logger;

import java.io.ByteArrayOutputStream;

public class ViewUtils {

    private static final float CAST_QUALITY = 0.6f;

    /**
     * 根据group view生成bitmap
     */
    public static Bitmap createBitmapFromGroup(ViewGroup group) {
        int height = 0;

        //累加所有子View的高度
        for (int i = 0, size = group.getChildCount(); i < size; i++) {
            // Height is the sum of child heights, so children must already be laid out; if it
            // totals 0, Bitmap.createBitmap throws because it rejects zero dimensions.
            height += group.getChildAt(i).getHeight();
        }

        //宽度无效时使用屏幕宽度
        int width = group.getWidth();

        width = width>0?width: ScreenUtils.getScreenWidth();

        // ARGB_4444 takes 2 bytes per pixel; the canvas is filled with a solid color first so
        // transparent parts of the group get a background.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.parseColor("#f2f7fa"));

        group.draw(canvas);
        return bitmap;
    }

    /**
     * 根据view生成bitmap
     */
    public static Bitmap createViewBitmap(View view, boolean isDestroyCacheAfterCreateBitmap) {
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();

        if (null == bitmap || bitmap.isRecycled()) {
            return null;
        }

        // 压缩bitmap
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Encodes at quality 60 (0.6 * 100) and decodes into a new bitmap, so the result stays
        // valid after destroyDrawingCache and loses any transparency; the drawing cache stays
        // enabled either way.
        bitmap.compress(Bitmap.CompressFormat.JPEG, (int) (CAST_QUALITY * 100), bos);
        byte[] bytes = bos.toByteArray();

        if (isDestroyCacheAfterCreateBitmap) {
            view.destroyDrawingCache();
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 设置View的显示情况
     * @param view 要设置的view
     * @param visibility 要设置的显示情况
     */
    public static void setViewVisibility(View view, int visibility) {
        if(null == view) {
            Logger.d("ViewUtils", "dest view is null!!!");
        } else {
            if(view.getVisibility() != visibility) {
                view.setVisibility(visibility);
            }
        }
    }
}

/*
 * Encodes a string as a QR code with ZXing and paints the bit matrix into an opaque
 * black-and-white ARGB_8888 bitmap of the requested size. Empty input and encoding failures both
 * return null.
 */
package com.talrira.commonsdk.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

/**
 * 二维码工具类
 */
public class QRCodeUtils {

    /**
     * 方法：创建二维码图片
     *
     * @param info       要转的信息
     * @param width      图片宽度
     * @param height     图片高度
     * @param margin     边距
     */
    public static Bitmap createQrCode(String info, int width, int height, int margin) {
        try {
            // Null or empty content returns null before any encoding work is done.
            if (info == null || "".equals(info) || info.length() < 1)
                return null;

            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            // Hints: error correction level L, UTF-8 content, and a margin clamped so that, say,
            // -2 becomes 0.
            hints.put(EncodeHintType.ERROR_CORRECTION,
                    ErrorCorrectionLevel.L);
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.MARGIN, margin<=0?0:margin);
            BitMatrix matrix = new MultiFormatWriter().encode(info, BarcodeFormat.QR_CODE, width, height, hints);

            // 将二维码矩阵转化为一维像素数组（黑白）
            int[] pixels = new int[width * height];
            // Row-major fill: cell (x, y) lands at y*width + x, so with width 200 the cell (3, 2)
            // goes to index 403; set cells become opaque black, the rest opaque white.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            // 生成图片
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Stride equals width because the array stores rows back to back with no padding.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

}

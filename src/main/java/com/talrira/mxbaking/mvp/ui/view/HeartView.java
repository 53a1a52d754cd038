/*
 * Builds an image of a heart tinted with a given color, centered on a border image, with a value
 * printed in red on top, and shows it as this view's image. The decoded bitmaps, the canvas and
 * both paints are static, so every instance shares them. setColorAndDrawables records which
 * resources to use, then setColor asks createHeart for the bitmap and wraps it in a drawable. Both
 * setDrawable overloads show a single image instead, from a resource or from a URL loaded through
 * Glide.
 */
package com.talrira.mxbaking.mvp.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;

public class HeartView
        extends AppCompatImageView {
    /**
     * Decoded heart image shared by all instances; it is decoded again when the asking view's
     * resource id differs from sHeartResId.
     */
    private static Bitmap sHeart;
    private static Bitmap sHeartBorder;
    /**
     * Resource id that sHeart was decoded from, compared on each createHeart call to tell whether
     * the cache can be reused.
     */
    private static int sHeartResId;
    private static int sHeartBorderResId;
    private static final Paint sPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private static final Paint mTextPaint = new Paint();
    /**
     * createHeart attaches this shared canvas to each new bitmap and detaches it before returning.
     */
    private static final Canvas sCanvas = new Canvas();

    /**
     * Returns null instead of throwing when the ARGB_8888 allocation runs out of memory, so
     * callers must check for null.
     */
    static private Bitmap createBitmapSafely(int width, int height) {
        try {
            return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Output size equals the border bitmap. Decoded images stay cached until a view asks for a
     * different resource id.
     */
    public Bitmap createHeart(int color,String pkValue) {

        if (sHeart == null || sHeartResId != mHeartResId) {
            sHeart = BitmapFactory.decodeResource(getResources(), mHeartResId);
            sHeartResId = mHeartResId;
        }

        if (sHeartBorder == null || sHeartBorderResId != mHeartBorderResId) {
            sHeartBorder = BitmapFactory.decodeResource(getResources(), mHeartBorderResId);
            sHeartBorderResId = mHeartBorderResId;
        }

        Bitmap heart = sHeart;
        Bitmap heartBorder = sHeartBorder;
        // The output takes the border's size, so only the part of the heart that fits inside the
        // border is kept.
        Bitmap bitmap = createBitmapSafely(heartBorder.getWidth(), heartBorder.getHeight());
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = sCanvas;

        canvas.setBitmap(bitmap);

        final Paint paint = sPaint;

        // The border is drawn before the color filter is set, so only the heart gets tinted.
        canvas.drawBitmap(heartBorder,0,0,paint);

        // SRC_ATOP keeps the heart's alpha and replaces its color, so transparent pixels stay
        // transparent.
        paint.setColorFilter(new PorterDuffColorFilter(color,
                PorterDuff.Mode.SRC_ATOP));

        // Draw the heart

        canvas.drawBitmap(heart, (heartBorder.getWidth() - heart.getWidth()) / 2.0f,
                (heartBorder.getHeight() - heart.getHeight()) / 2.0f,paint);

        // Draw the value text

        mTextPaint.setStrokeWidth(3);
        // Text settings are set again on every call because the paint is static and shared.
        mTextPaint.setTextSize(60);
        mTextPaint.setColor(Color.RED);

        mTextPaint.setTextAlign(Paint.Align.LEFT);

        Rect bounds = new Rect();
        // String.valueOf turns a null pkValue into the text "null" rather than throwing.
        mTextPaint.getTextBounds(String.valueOf(pkValue), 0, String.valueOf(pkValue).length(), bounds);

        // Centers the text on the border bitmap. A 200x200 bitmap with 80x40 text bounds gives
        // x=60 and y=120.
        int x = heartBorder.getWidth() / 2 - bounds.width() / 2;
        int y = heartBorder.getHeight() / 2 + bounds.height() / 2;
        canvas.drawText(String.valueOf(pkValue), x, y, mTextPaint);
        Logger.t("HeartView").d("createHeart =============== " + "  ");
        // Clearing the filter keeps the shared paint from tinting the border on the next call.
        paint.setColorFilter(null);

        // Detaching the canvas means the returned bitmap is no longer referenced by the static
        // canvas.
        canvas.setBitmap(null);

        return bitmap;
    }

    public void setColor(int color,String pkValue) {
        final Bitmap bitmap = createHeart(color,pkValue);
        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setColorAndDrawables(int color, int HeartResId, int HeartBorderResId,String pkValue) {

        // Nulling the static cache forces createHeart to decode again; the comparison is against
        // this view's previous ids.
        if(HeartResId!= mHeartResId){
            sHeart = null;
        }

        if(HeartBorderResId!= mHeartBorderResId){
            sHeartBorder = null;
        }

        // The ids must be stored before setColor, because createHeart reads them.
        mHeartResId= HeartResId;

        mHeartBorderResId = HeartBorderResId;

        setColor(color,pkValue);
    }

    /**
     * Used until setColorAndDrawables is called; both fields start with the same id.
     */
    private int mHeartResId = 2131623950;
    private int mHeartBorderResId = 2131623950;

    public void setDrawable(int resId) {

        // Decodes directly without touching the static cache, so createHeart's cached images are
        // unaffected.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        setImageDrawable(new BitmapDrawable(getResources(), bitmap));
    }

    public void setDrawable(String imageUrl){

        Logger.t("HeartView").d("setDrawable resourcePath is : ============ " + imageUrl);

        // DiskCacheStrategy.DATA keeps the original downloaded data on disk, and into(this) puts
        // the loaded image on this view.
        Glide.with(getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .into(this);
    }

    public HeartView(Context context) {
        super(context);
    }

    public HeartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final String TAG = "HeartView";
}

/*
 * Places TransformImageView's bitmap under the rect passed to setCropRect and crops from it. The
 * first rect that arrives with a bitmap present fits the image and centres it at getMinScale. Each
 * later rect animates the matrix through setImageToWrapCropBounds. postScale caps zoom, and
 * cropAndSaveImage maps the rect back into bitmap pixels before compressing to mImageOutputUri.
 */
package com.talrira.mxbaking.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.talrira.mxbaking.crop.core.callback.CropResultCallback;
import com.talrira.mxbaking.crop.ucrop.view.TransformImageView;

import java.io.OutputStream;

/**
 * Keeps the image covering the crop rect the overlay shows, and writes the part under that rect
 * to the output uri.
 */
public class CusCropImageView extends TransformImageView {

    public interface CropBoundsChangeListener {
        void onCropAspectRatioChanged(float cropRatio);
    }

    private final RectF mCropRect = new RectF();
    /**
     * Width over height. A value of 0 means the ratio is taken from the bitmap, and a value of 0
     * or less is never sent to the listener.
     */
    private float mTargetAspectRatio;
    /**
     * Zoom cap as a multiple of the cover scale: with a minimum of 0.5 and the default 10, zoom
     * stops at 5.
     */
    private float mMaxScaleMultiplier = 10.0f;
    private long mImageToWrapCropBoundsAnimDuration = 500;
    private int mMaxResultImageSizeX, mMaxResultImageSizeY;
    private CropBoundsChangeListener mCropBoundsChangeListener;
    private ValueAnimator mWrapAnimator;
    /**
     * Set by the first fit in setCropRect and never reset in this class, so every later rect is
     * wrapped to rather than refitted.
     */
    private boolean mImagePlaced;

    public CusCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropBoundsChangeListener(CropBoundsChangeListener listener) {
        mCropBoundsChangeListener = listener;
    }

    /**
     * 0 takes the ratio of the image once it is loaded.
     */
    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        // Before load there is no bitmap, so a 0 stays 0 until onImageLoaded calls this again; a
        // 1200x800 bitmap then gives 1.5.
        if (mTargetAspectRatio == 0 && mBitmap != null) {
            mTargetAspectRatio = (float) mBitmap.getWidth() / mBitmap.getHeight();
        }
        if (mCropBoundsChangeListener != null && mTargetAspectRatio > 0) {
            mCropBoundsChangeListener.onCropAspectRatioChanged(mTargetAspectRatio);
        }
    }

    public float getTargetAspectRatio() {
        return mTargetAspectRatio;
    }

    public void setMaxScaleMultiplier(float maxScaleMultiplier) {
        mMaxScaleMultiplier = maxScaleMultiplier;
    }

    public void setImageToWrapCropBoundsAnimDuration(long duration) {
        mImageToWrapCropBoundsAnimDuration = duration;
    }

    public void setMaxResultImageSizeX(int maxResultImageSizeX) {
        mMaxResultImageSizeX = maxResultImageSizeX;
    }

    public void setMaxResultImageSizeY(int maxResultImageSizeY) {
        mMaxResultImageSizeY = maxResultImageSizeY;
    }

    /**
     * The overlay's crop rect, in this view's coordinates: a new image is fitted to it, centred;
     * a placed one is moved and scaled just enough to cover it.
     */
    public void setCropRect(RectF cropRect) {
        // Copies the values, so later edits to the caller's rect leave this one alone. With no
        // bitmap yet, the rect is only kept for onImageLoaded.
        mCropRect.set(cropRect);
        if (mBitmap != null && mImagePlaced) {
            setImageToWrapCropBounds();
        } else if (mBitmap != null) {
            mImagePlaced = true;
            mCurrentImageMatrix.reset();
            float scale = getMinScale();
            mCurrentImageMatrix.postScale(scale, scale);
            // E.g. a 1000x500 bitmap and a 300x300 rect: scale max(0.3, 0.6) = 0.6 gives a 600x300
            // image, shifted by (cx - 300, cy - 150). It then overhangs the rect by 150 px on each
            // side and fills its height exactly.
            mCurrentImageMatrix.postTranslate(mCropRect.centerX() - mBitmap.getWidth() * scale / 2,
                    mCropRect.centerY() - mBitmap.getHeight() * scale / 2);
            setImageMatrix(mCurrentImageMatrix);
        }
    }

    @Override
    protected void onImageLoaded() {
        setTargetAspectRatio(mTargetAspectRatio);
        // Places an image whose rect came before the bitmap. If the listener has already answered
        // the ratio with a new rect through setCropRect, the image is placed and this step is
        // skipped.
        if (!mImagePlaced && !mCropRect.isEmpty()) setCropRect(mCropRect);
    }

    private float getMinScale() {
        // The larger ratio is the least scale that covers the rect on both axes; every caller
        // checks mBitmap first.
        return Math.max(mCropRect.width() / mBitmap.getWidth(), mCropRect.height() / mBitmap.getHeight());
    }

    @Override
    public void postScale(float deltaScale, float px, float py) {
        // A step past the cap is dropped whole, not clamped: at 4.8 with a cap of 5, a 1.1 step
        // (5.28) does nothing. Shrinking below cover is allowed and is undone by the wrap on
        // release.
        if (mBitmap != null && getCurrentScale() * deltaScale <= getMinScale() * mMaxScaleMultiplier) {
            super.postScale(deltaScale, px, py);
        }
    }

    /**
     * Scales the image up to cover the crop rect and moves it so no gap shows inside the rect,
     * animated over the set duration.
     */
    public void setImageToWrapCropBounds() {
        if (mBitmap == null || mCropRect.isEmpty()) return;
        Matrix target = new Matrix(mCurrentImageMatrix);
        float minScale = getMinScale();
        if (getCurrentScale() < minScale) {
            // Scales about the rect's centre to exactly the cover scale; going from 0.4 to 0.6 is
            // a factor of 1.5.
            float delta = minScale / getCurrentScale();
            target.postScale(delta, delta, mCropRect.centerX(), mCropRect.centerY());
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        target.mapRect(image);
        // Shifts each axis only by the gap that shows. An image whose left edge sits 20 px inside
        // the rect gives min(0, -20) = -20, which moves it 20 px left.
        target.postTranslate(Math.min(0, mCropRect.left - image.left) + Math.max(0, mCropRect.right - image.right),
                Math.min(0, mCropRect.top - image.top) + Math.max(0, mCropRect.bottom - image.bottom));
        float[] from = new float[9], to = new float[9], now = new float[9];
        mCurrentImageMatrix.getValues(from);
        target.getValues(to);
        cancelAllAnimations();
        mWrapAnimator = ValueAnimator.ofFloat(0, 1).setDuration(mImageToWrapCropBoundsAnimDuration);
        mWrapAnimator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            for (int i = 0; i < 9; i++) now[i] = from[i] + (to[i] - from[i]) * f;
            mCurrentImageMatrix.setValues(now);
            setImageMatrix(mCurrentImageMatrix);
        });
        mWrapAnimator.start();
    }

    public void cancelAllAnimations() {
        if (mWrapAnimator != null) mWrapAnimator.cancel();
    }

    /**
     * Cuts the part of the decoded image under the crop rect, shrinks it to the max result size
     * when both limits are set, and compresses it into the output uri.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat compressFormat, int compressQuality, CropResultCallback callback) {
        try {
            if (mBitmap == null) throw new IllegalStateException("No image to crop");
            cancelAllAnimations();
            RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mCurrentImageMatrix.mapRect(image);
            float scale = getCurrentScale();
            // E.g. image.left -150, rect.left 0 and scale 0.6 give round(150 / 0.6) = 250; a rect
            // starting left of the image clamps to 0.
            int left = Math.max(0, Math.round((mCropRect.left - image.left) / scale));
            int top = Math.max(0, Math.round((mCropRect.top - image.top) / scale));
            // The rect's width in bitmap pixels, cut to what lies right of left: 300 / 0.6 = 500,
            // so left 250 on a 1000 px bitmap keeps 500.
            int width = Math.min(mBitmap.getWidth() - left, Math.round(mCropRect.width() / scale));
            int height = Math.min(mBitmap.getHeight() - top, Math.round(mCropRect.height() / scale));
            Bitmap cropped = Bitmap.createBitmap(mBitmap, left, top, width, height);
            // Taking the smaller ratio keeps the aspect: 500x500 with limits 200x400 gives f = 0.4
            // and a 200x200 result.
            if (mMaxResultImageSizeX > 0 && mMaxResultImageSizeY > 0
                    && (width > mMaxResultImageSizeX || height > mMaxResultImageSizeY)) {
                float f = Math.min((float) mMaxResultImageSizeX / width, (float) mMaxResultImageSizeY / height);
                cropped = Bitmap.createScaledBitmap(cropped, Math.round(width * f), Math.round(height * f), true);
            }
            try (OutputStream out = getContext().getContentResolver().openOutputStream(mImageOutputUri)) {
                cropped.compress(compressFormat, compressQuality, out);
            }
            callback.onSuccess(mImageOutputUri, left, top, cropped.getWidth(), cropped.getHeight());
        } catch (Exception e) {
            callback.onError(e);
        }
    }
}

/*
 * Loads an image from a content Uri into an ImageView and exposes one shared Matrix that scale and
 * translate calls keep composing onto. setImageUri stores the output Uri, then posts a two-pass
 * decode: a bounds-only pass sizes the image, and a second pass decodes it sampled down by powers
 * of two. After that, onImageLoaded runs and then the listener. postScale and postTranslate both
 * change mCurrentImageMatrix and reapply it, and getCurrentScale reads the scale back out of it.
 */
package com.talrira.mxbaking.crop.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows the image to crop through a matrix that subclasses scale and move. The image is decoded
 * after the current message, so the listener hears of it once the screen has set itself up.
 */
public class TransformImageView extends AppCompatImageView {

    public interface TransformListener {

        void onLoadComplete();

        void onLoadFailure(@NonNull Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    protected final Matrix mCurrentImageMatrix = new Matrix();
    protected TransformListener mTransformImageListener;
    protected Bitmap mBitmap;
    protected Uri mImageOutputUri;
    /**
     * The decoded bitmap is sampled down until both sides fit; 0 keeps the full size.
     */
    private int mMaxBitmapSize;

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix is only honoured with ScaleType.MATRIX, so without this the postScale
        // and postTranslate calls would not move the picture.
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformListener listener) {
        mTransformImageListener = listener;
    }

    public void setMaxBitmapSize(int maxBitmapSize) {
        mMaxBitmapSize = maxBitmapSize;
    }

    public void setImageUri(@NonNull Uri imageUri, @NonNull Uri outputUri) {
        mImageOutputUri = outputUri;
        post(() -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                decode(imageUri, options);
                options.inJustDecodeBounds = false;
                options.inSampleSize = 1;
                // Doubles the sample size until the longer side, integer-divided by it, is no
                // larger than the limit; for example, 4000x3000 with a limit of 1000 goes 1, 2, 4
                // and stops at 4, giving about 1000x750.
                while (mMaxBitmapSize > 0 && Math.max(options.outWidth, options.outHeight) / options.inSampleSize > mMaxBitmapSize) {
                    options.inSampleSize *= 2;
                }
                Bitmap bitmap = decode(imageUri, options);
                // A null result from the full decode is turned into an exception so it reaches
                // onLoadFailure like any other error.
                if (bitmap == null) throw new IOException("Cannot decode " + imageUri);
                mBitmap = bitmap;
                setImageBitmap(bitmap);
                // Subclass placement runs before onLoadComplete, so the listener sees the bitmap
                // already positioned.
                onImageLoaded();
                if (mTransformImageListener != null) mTransformImageListener.onLoadComplete();
            } catch (Exception e) {
                if (mTransformImageListener != null) mTransformImageListener.onLoadFailure(e);
            }
        });
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Called once the bitmap is shown; subclasses place it here.
     */
    protected void onImageLoaded() {
    }

    /**
     * MSCALE_X equals the zoom only because this class applies uniform scales and translations,
     * never rotation; for example, postScale(2) then postScale(1.5) reads back 3.
     */
    public float getCurrentScale() {
        float[] values = new float[9];
        mCurrentImageMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    public void postScale(float deltaScale, float px, float py) {
        mCurrentImageMatrix.postScale(deltaScale, deltaScale, px, py);
        setImageMatrix(mCurrentImageMatrix);
        if (mTransformImageListener != null) mTransformImageListener.onScale(getCurrentScale());
    }

    public void postTranslate(float deltaX, float deltaY) {
        mCurrentImageMatrix.postTranslate(deltaX, deltaY);
        setImageMatrix(mCurrentImageMatrix);
    }
}

/*
 * mCropViewRect is the only crop rect: setupCropBounds fits it to the ratio, and corner drags edit
 * it in place. Every change goes through onCropRectChanged, which rebuilds the dimming path,
 * reports the rect and redraws. The style setters store values without invalidating, so they show
 * from the next draw.
 */
package com.talrira.mxbaking.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Dims everything outside the crop rect and draws its frame and grid. The rect is the largest one
 * of the target ratio centred in the view; with freestyle crop on, its corners can be dragged.
 */
public class CusOverlayView extends View {

    public interface OverlayViewChangeListener {
        void onCropRectUpdated(RectF cropRect);
    }

    private final RectF mCropViewRect = new RectF();
    private final Path mDimmedPath = new Path();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 30 dp in pixels. It is the corner hit radius, and twice it is the smallest width or height a
     * drag can leave; at density 2 these are 60 px and 120 px.
     */
    private final float mTouchThreshold;
    private float mTargetAspectRatio;
    private boolean mIsFreestyleCropEnabled, mCircleDimmedLayer, mShowCropFrame, mShowCropGrid;
    private int mDimmedColor, mCropGridRowCount, mCropGridColumnCount;
    private int mCurrentTouchCorner = -1;
    private OverlayViewChangeListener mCallback;

    public CusOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mTouchThreshold = 30 * getResources().getDisplayMetrics().density;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener callback) {
        mCallback = callback;
    }

    public void setTargetAspectRatio(float targetAspectRatio) {
        mTargetAspectRatio = targetAspectRatio;
        if (getWidth() > 0) setupCropBounds();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs only on a changed layout, so other relayouts keep a dragged freestyle rect.
        if (changed) setupCropBounds();
    }

    private void setupCropBounds() {
        // With no positive ratio, the old rect stays and the listener is not called.
        if (mTargetAspectRatio <= 0) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Fits the ratio inside the padded area: in 1080x1600 at 1.5, the width is min(1080, 2400)
        // = 1080 and the height 720. At 0.5 it is min(1080, 800) = 800 by 1600.
        float cropWidth = Math.min(width, height * mTargetAspectRatio);
        float cropHeight = cropWidth / mTargetAspectRatio;
        float left = getPaddingLeft() + (width - cropWidth) / 2, top = getPaddingTop() + (height - cropHeight) / 2;
        mCropViewRect.set(left, top, left + cropWidth, top + cropHeight);
        onCropRectChanged();
    }

    private void onCropRectChanged() {
        mDimmedPath.reset();
        // Circle mode dims around a circle whose diameter is the rect's shorter side, but the
        // listener still gets the full rect.
        if (mCircleDimmedLayer) {
            mDimmedPath.addCircle(mCropViewRect.centerX(), mCropViewRect.centerY(),
                    Math.min(mCropViewRect.width(), mCropViewRect.height()) / 2, Path.Direction.CW);
        } else {
            mDimmedPath.addRect(mCropViewRect, Path.Direction.CW);
        }
        // Passes the live object, which corner drags later change in place;
        // CusCropImageView.setCropRect copies it.
        if (mCallback != null) mCallback.onCropRectUpdated(mCropViewRect);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // DIFFERENCE keeps only what lies outside the path, so the colour fills around the crop
        // shape.
        canvas.clipPath(mDimmedPath, Region.Op.DIFFERENCE);
        canvas.drawColor(mDimmedColor);
        canvas.restore();
        if (mShowCropGrid) {
            for (int i = 1; i <= mCropGridRowCount; i++) {
                float y = mCropViewRect.top + mCropViewRect.height() * i / (mCropGridRowCount + 1);
                canvas.drawLine(mCropViewRect.left, y, mCropViewRect.right, y, mGridPaint);
            }
            for (int i = 1; i <= mCropGridColumnCount; i++) {
                float x = mCropViewRect.left + mCropViewRect.width() * i / (mCropGridColumnCount + 1);
                canvas.drawLine(x, mCropViewRect.top, x, mCropViewRect.bottom, mGridPaint);
            }
        }
        if (mShowCropFrame) canvas.drawRect(mCropViewRect, mFramePaint);
    }

    /**
     * Freestyle only: a touch near a corner (0 top-left, 1 top-right, 2 bottom-right, 3
     * bottom-left) moves it within the view; other touches go on to the image below.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsFreestyleCropEnabled) return false;
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentTouchCorner = -1;
                float[] corners = {mCropViewRect.left, mCropViewRect.top, mCropViewRect.right, mCropViewRect.top,
                        mCropViewRect.right, mCropViewRect.bottom, mCropViewRect.left, mCropViewRect.bottom};
                for (int i = 0; i < 4; i++) {
                    // All four corners are checked and the last one in range is kept, so if two
                    // corners are near, the higher number wins.
                    if (Math.hypot(x - corners[i * 2], y - corners[i * 2 + 1]) < mTouchThreshold) mCurrentTouchCorner = i;
                }
                // Only a corner hit claims the gesture; any other down passes to the image below.
                return mCurrentTouchCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentTouchCorner < 0) return false;
                float min = mTouchThreshold * 2;
                x = Math.max(getPaddingLeft(), Math.min(x, getWidth() - getPaddingRight()));
                y = Math.max(getPaddingTop(), Math.min(y, getHeight() - getPaddingBottom()));
                // Corners 0 and 3 move the left edge and corners 1 and 2 the right, never closer
                // than twice the threshold to the other edge. With threshold 60 and right at 500,
                // a drag to 480 stops at 380.
                if (mCurrentTouchCorner == 0 || mCurrentTouchCorner == 3) mCropViewRect.left = Math.min(x, mCropViewRect.right - min);
                else mCropViewRect.right = Math.max(x, mCropViewRect.left + min);
                // Corners 0 and 1 move the top edge and corners 2 and 3 the bottom, so freestyle
                // drags can leave the target ratio.
                if (mCurrentTouchCorner < 2) mCropViewRect.top = Math.min(y, mCropViewRect.bottom - min);
                else mCropViewRect.bottom = Math.max(y, mCropViewRect.top + min);
                // Through CusUCropView's wiring, each move reaches setCropRect, which restarts the
                // wrap animation.
                onCropRectChanged();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mCurrentTouchCorner = -1;
                return false;
        }
        return false;
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        mIsFreestyleCropEnabled = freestyleCropEnabled;
    }

    public void setDimmedColor(int dimmedColor) {
        mDimmedColor = dimmedColor;
    }

    public void setCircleDimmedLayer(boolean circleDimmedLayer) {
        mCircleDimmedLayer = circleDimmedLayer;
    }

    public void setShowCropFrame(boolean showCropFrame) {
        mShowCropFrame = showCropFrame;
    }

    public void setCropFrameColor(int color) {
        mFramePaint.setColor(color);
    }

    public void setCropFrameStrokeWidth(int width) {
        mFramePaint.setStrokeWidth(width);
    }

    public void setShowCropGrid(boolean showCropGrid) {
        mShowCropGrid = showCropGrid;
    }

    public void setCropGridRowCount(int rowCount) {
        mCropGridRowCount = rowCount;
    }

    public void setCropGridColumnCount(int columnCount) {
        mCropGridColumnCount = columnCount;
    }

    public void setCropGridColor(int color) {
        mGridPaint.setColor(color);
    }

    public void setCropGridStrokeWidth(int width) {
        mGridPaint.setStrokeWidth(width);
    }
}

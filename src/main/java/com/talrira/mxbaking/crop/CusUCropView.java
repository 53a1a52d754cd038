package com.talrira.mxbaking.crop;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The crop image with the overlay above it: the image tells the overlay the target ratio, and the
 * overlay tells the image the crop rect it fits itself to.
 */
public class CusUCropView extends FrameLayout {

    private final CusGestureCropImageView mGestureCropImageView;
    private final CusOverlayView mViewOverlay;

    public CusUCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureCropImageView = new CusGestureCropImageView(context, null);
        mViewOverlay = new CusOverlayView(context, null);
        // Order matters: the overlay is added last, so it draws above the image and sees touches
        // first.
        addView(mGestureCropImageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mViewOverlay, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // These two links form a loop: the image's ratio sets the overlay rect, and that rect
        // places the image.
        mGestureCropImageView.setCropBoundsChangeListener(mViewOverlay::setTargetAspectRatio);
        mViewOverlay.setOverlayViewChangeListener(mGestureCropImageView::setCropRect);
    }

    public CusGestureCropImageView getCropImageView() {
        return mGestureCropImageView;
    }

    public CusOverlayView getOverlayView() {
        return mViewOverlay;
    }
}

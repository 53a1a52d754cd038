/*
 * Adds grid spacing around RecyclerView items and, when a Drawable is given, paints it as
 * dividers. getItemOffsets works out each item's left, right and top inset from the parent width,
 * the spacing and the column count. It carries a flag from one call to the next, so a middle
 * column's result depends on which item was measured just before. onDraw paints only when the
 * constructor received a Drawable: first strips below each child, then strips to their right.
 */
package com.talrira.commonres.view.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 分割库<br/>
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap in pixels between columns and between rows; it also pushes each drawn divider away from
     * its child.
     */
    private int mSizeGridSpacingPx;
    /**
     * Column count; it must be non-zero, because getItemOffsets divides by it with integer
     * division.
     */
    private int mGridSize;
    private Drawable mDividerDrawable;

    /**
     * Set after a first-column item, so the next item takes the reduced left inset.
     */
    private boolean mNeedLeftSpacing = false;

    public DividerGridItemDecoration(int gridSpacingPx, int gridSize) {
        this.mSizeGridSpacingPx = gridSpacingPx;
        this.mGridSize = gridSize;
    }

    public DividerGridItemDecoration(Drawable mDividerDrawable, int gridSpacingPx, int gridSize) {
        this.mSizeGridSpacingPx = gridSpacingPx;
        this.mGridSize = gridSize;
        this.mDividerDrawable = mDividerDrawable;
    }

    /**
     * Draws a strip as wide as the Drawable's intrinsic width, starting one spacing beyond each
     * visible child's right margin and reaching one spacing past its top and bottom margins.
     * mDividerDrawable must be non-null, which onDraw checks before calling this.
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View        child  = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            final int left   = child.getRight() + params.rightMargin + mSizeGridSpacingPx;
            final int right  = left + mDividerDrawable.getIntrinsicWidth();
            final int top    = child.getTop() - params.topMargin - mSizeGridSpacingPx;
            final int bottom = child.getBottom() + params.bottomMargin + mSizeGridSpacingPx;

            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(c);
        }
    }

    /**
     * Draws a strip as tall as the Drawable's intrinsic height, one spacing below each visible
     * child and widened by one spacing on both sides. Like drawHorizontal, it needs a non-null
     * Drawable.
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        if (parent.getChildCount() == 0) {
            return;
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left   = child.getLeft() - params.leftMargin - mSizeGridSpacingPx;
            final int right  = child.getRight() + params.rightMargin + mSizeGridSpacingPx;
            final int top    = child.getBottom() + params.bottomMargin + mSizeGridSpacingPx;
            final int bottom = top + mDividerDrawable.getIntrinsicHeight();

            mDividerDrawable.setBounds(left, top, right, bottom);
            mDividerDrawable.draw(c);
        }


    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float width      = (float) parent.getWidth();
        // Example: width 1000, spacing 10 and 4 columns give itemMargin (1000 - 30) / 4 = 242
        // after truncation and minusNum 250 - 242 = 8. Positions 0 to 3 then get left/right insets
        // of 0/8, 2/5, 5/2 and 8/0.
        int   itemMargin = (int) ((width - (mSizeGridSpacingPx * (mGridSize - 1))) / mGridSize);

        int minusNum = parent.getWidth() / mGridSize - itemMargin;
        int pos      = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        if (pos < mGridSize) {
            outRect.top = 0;
        } else {
            outRect.top = mSizeGridSpacingPx;
        }

        if (pos % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = minusNum;
            mNeedLeftSpacing = true;
        } else if ((pos + 1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = minusNum;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - minusNum;
            if ((pos + 2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - minusNum;
            } else {
                outRect.right = mSizeGridSpacingPx / 2;
            }
        } else if ((pos + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - minusNum;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (null != mDividerDrawable) {
            drawVertical(c, parent);
            drawHorizontal(c, parent);
        }
    }

    public void setmGridSize(int mGridSize) {
        this.mGridSize = mGridSize;
    }


}

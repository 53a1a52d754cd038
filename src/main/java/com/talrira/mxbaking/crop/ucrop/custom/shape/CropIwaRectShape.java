/*
 * A rectangular crop shape whose mask hands back the bitmap it receives unchanged, since a
 * rectangular crop needs no extra masking.
 */
package com.talrira.mxbaking.crop.ucrop.custom.shape;

import android.graphics.Bitmap;

import com.talrira.mxbaking.crop.ucrop.custom.config.CropIwaConfig;

public class CropIwaRectShape extends CropIwaShape {

    public CropIwaRectShape(CropIwaConfig config) {
        super(config);
    }

    @Override
    public CropIwaShapeMask createMask() {
        return new RectShapeMask();
    }

    /**
     * Holds no state, so each createMask call returns a new but equivalent mask.
     */
    private static class RectShapeMask implements CropIwaShapeMask {

        @Override
        public Bitmap applyMaskTo(Bitmap bitmap) {
            // does not do anything, because every shape is rectangle by default
            return bitmap;
        }

    }
}

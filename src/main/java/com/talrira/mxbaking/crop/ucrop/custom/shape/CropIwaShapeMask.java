package com.talrira.mxbaking.crop.ucrop.custom.shape;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * Serializable, so a mask can be passed along with crop options between components.
 */
public interface CropIwaShapeMask extends Serializable {

	/** Applies the mask to the bitmap and returns the result. */
	Bitmap applyMaskTo(Bitmap bitmap);

}

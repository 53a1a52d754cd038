package com.talrira.mxbaking.crop.core.callback;

import android.net.Uri;

/**
 * Told once per crop: the written output and the cropped area (offset and size in the decoded
 * image), or the error that stopped it.
 */
public interface CropResultCallback {

    /**
     * offsetX and offsetY locate the crop's top-left corner, and imageWidth and imageHeight give
     * the crop's size.
     */
    void onSuccess(Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight);

    void onError(Throwable e);
}

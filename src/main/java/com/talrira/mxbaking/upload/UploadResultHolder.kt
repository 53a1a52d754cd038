/*
 * Keeps one nullable image upload callback, which starts as null.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.upload.callback.ImageUploadCallback

class UploadResultHolder {

    private var result: ImageUploadCallback? = null

}

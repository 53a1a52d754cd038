/*
 * Singleton function object whose invoke call builds a new ImageUploader every time.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.upload.core.ImageUploader

object ImageUploaderFactory : () -> ImageUploader {
    override fun invoke(): ImageUploader {
        return ImageUploader()
    }
}

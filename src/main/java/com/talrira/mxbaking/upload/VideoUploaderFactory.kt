/*
 * Singleton function object whose invoke call builds a new VideoUploader every time.
 */
package com.talrira.mxbaking.upload

import com.talrira.mxbaking.upload.core.VideoUploader

object VideoUploaderFactory : () -> VideoUploader {
    override fun invoke(): VideoUploader {
        return VideoUploader()
    }
}

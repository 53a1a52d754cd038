package com.talrira.commonsdk.utils

import android.graphics.Bitmap
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import top.zibin.luban.OnCompressListener
import java.io.File
import java.io.IOException

/**
 * Writes a picked image again as a JPEG (quality 80) in the cache dir, off the main thread, and
 * reports the new file (or the error) to the listener from that thread.
 */
object ImageCompressUtil {
    fun compress(path: String?, listener: OnCompressListener) {
        // onStart runs on the caller's thread; onSuccess and onError run on the IO pool thread.
        listener.onStart()
        ThreadUtils.getIoPool().execute {
            val bitmap = ImageUtils.getBitmap(path)
            // The output name comes from the source name, so compressing the same file again
            // overwrites the earlier result.
            val file = File(Utils.getApp().cacheDir, "compress_${File(path.orEmpty()).nameWithoutExtension}.jpg")
            if (bitmap != null && ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, 80, true)) {
                listener.onSuccess(file)
            } else {
                listener.onError(IOException("cannot compress $path"))
            }
        }
    }
}

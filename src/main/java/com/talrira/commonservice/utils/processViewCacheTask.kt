/*
 * Renders a view to a bitmap, saves it as a PNG in the given file, and passes the file's path to
 * the callback on the main dispatcher.
 */
package com.talrira.commonservice.utils

import android.graphics.Bitmap
import android.view.View
import com.talrira.commonsdk.utils.ViewUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun processViewCacheTask(
    view: View,
    cacheFile: File,
    callback: (String?) -> Unit
) {
    try {
        val bitmap = ViewUtils.createViewBitmap(view, false)
        val fos = FileOutputStream(cacheFile)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
        fos.close()

        withContext(Dispatchers.Main) {
            processViewCacheCallback(
                callback,
                cacheFile
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // Unlike success, the null result arrives on the caller's dispatcher, without switching to
        // Main.
        callback(null)
    }

}

/*
 * Loads a drawable resource from the application, saves its bitmap as a named file in a fixed
 * folder on external storage, and reports the outcome to the callback on the main dispatcher.
 * Every failure path goes through the false callback, and success goes through the toast-and-true
 * callback.
 */
package com.talrira.commonservice.utils

import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Environment
import com.talrira.commonsdk.base.AppConfig
import com.talrira.commonsdk.utils.FileOperateUtils
import com.talrira.mediagallery.zoompreview.view.ImageSaveUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun saveDrawableResToLocalTask(
    drawableRes: Int,
    fileName: String?,
    cb: (Boolean) -> Unit
) {
    // The theme-aware lookup exists only from Lollipop on, so older versions use the overload
    // without a theme.
    val drawable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        AppConfig.getApplication().resources.getDrawable(drawableRes, AppConfig.getApplication().theme)
    } else {
        AppConfig.getApplication().resources.getDrawable(drawableRes)
    } as? BitmapDrawable
    // Drawables that are not BitmapDrawable, such as vector or shape drawables, become null
    // through the safe cast and are reported as false.
    if (drawable == null) {
        withContext(Dispatchers.Main) { drawableResNotFound(cb) }
        return
    }
    val dir = File(Environment.getExternalStorageDirectory(), FileOperateUtils.DIR_NAME)
    if (!dir.exists()) dir.mkdir()
    val dest = File(dir, fileName)
    // An existing file with the same name is kept, yet success is still reported.
    // A failed write is reported as a failure, like a missing drawable.
    if (!dest.exists() && !ImageSaveUtils.saveBitmapToFile(AppConfig.getApplication(), drawable.bitmap, dest)) {
        withContext(Dispatchers.Main) { drawableResNotFound(cb) }
        return
    }
    withContext(Dispatchers.Main) {
        drawableResSaved(cb)
    }
}
